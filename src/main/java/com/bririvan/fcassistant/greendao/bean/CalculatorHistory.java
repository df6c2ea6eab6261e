/*
 * Plain data holder for one saved calculator result: a constructor that fills every field at once,
 * a no-argument constructor, and a getter and setter per field with no checks or conversion. All
 * values except create_time are kept as strings, so any arithmetic on them needs the caller to
 * parse them first.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * 计算器计算记录
 */
public class CalculatorHistory {

    /**
     * String identifier; nothing in this class generates or checks it, so uniqueness depends on
     * the caller.
     */
    private String c_id;

    private String shouliao_name;
    private String tree_type;
    /**
     * Primitive long, unlike the boxed times in ShouLiao, so an unset value reads as 0 rather than
     * null.
     */
    private long create_time;
    private String shouliao_receive;
    private String shouliao_provide;
    /**
     * Numeric-looking values from here through total_price are stored as text, exactly as given to
     * the constructor or setters.
     */
    private String length;
    private String total_count;
    private String total_volume;
    private String baifenbi;
    private String pingjunjing;
    private String total_price;
    private String save_pics;

    /**
     * Arguments are assigned by position; since all but create_time are strings, swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public CalculatorHistory(String c_id, String shouliao_name,
                             String tree_type, long create_time,
                             String shouliao_receive,
                             String shouliao_provide, String length,
                             String total_count,
                             String total_volume,
                             String baifenbi, String pingjunjing,
                             String total_price, String save_pics) {
        this.c_id = c_id;
        this.shouliao_name = shouliao_name;
        this.tree_type = tree_type;
        this.create_time = create_time;
        this.shouliao_receive = shouliao_receive;
        this.shouliao_provide = shouliao_provide;
        this.length = length;
        this.total_count = total_count;
        this.total_volume = total_volume;
        this.baifenbi = baifenbi;
        this.pingjunjing = pingjunjing;
        this.total_price = total_price;
        this.save_pics = save_pics;
    }

    /**
     * Leaves every string field null and create_time at 0 until setters fill them.
     */
    public CalculatorHistory() {
    }

    public String getC_id() {
        return this.c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getShouliao_name() {
        return this.shouliao_name;
    }

    public void setShouliao_name(String shouliao_name) {
        this.shouliao_name = shouliao_name;
    }

    public String getTree_type() {
        return this.tree_type;
    }

    public void setTree_type(String tree_type) {
        this.tree_type = tree_type;
    }

    /**
     * Returns 0 when the record was built with the empty constructor and never given a time.
     */
    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getShouliao_receive() {
        return this.shouliao_receive;
    }

    public void setShouliao_receive(String shouliao_receive) {
        this.shouliao_receive = shouliao_receive;
    }

    public String getShouliao_provide() {
        return this.shouliao_provide;
    }

    public void setShouliao_provide(String shouliao_provide) {
        this.shouliao_provide = shouliao_provide;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTotal_count() {
        return this.total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_volume() {
        return this.total_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public String getBaifenbi() {
        return this.baifenbi;
    }

    public void setBaifenbi(String baifenbi) {
        this.baifenbi = baifenbi;
    }

    public String getPingjunjing() {
        return this.pingjunjing;
    }

    public void setPingjunjing(String pingjunjing) {
        this.pingjunjing = pingjunjing;
    }

    public String getTotal_price() {
        return this.total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getSave_pics() {
        return this.save_pics;
    }

    /**
     * Stored as given, with no format check, like every other setter in this class.
     */
    public void setSave_pics(String save_pics) {
        this.save_pics = save_pics;
    }

}
