/*
 * Header record with a string id, a name, two party strings and two timestamps, exposed through
 * getters and setters that store values unchanged.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * 收料单主表
 */
public class ShouLiao {

    /**
     * ShouLiaoDetail carries a field with the same name, which is how its rows can point back to
     * one of these records.
     */
    private String shouliao_id;
    private String shouliao_name;
    /**
     * Boxed Long, so both timestamps may be null; unboxing either into a long without a check
     * throws NullPointerException.
     */
    private Long create_time;
    /**
     * Set independently of create_time; nothing here keeps it at or after the creation time.
     */
    private Long last_edit_time;
    private String shouliao_receive;
    private String shouliao_provide;

    public ShouLiao(String shouliao_id, String shouliao_name, Long create_time, Long last_edit_time,
                    String shouliao_receive, String shouliao_provide) {
        this.shouliao_id = shouliao_id;
        this.shouliao_name = shouliao_name;
        this.create_time = create_time;
        this.last_edit_time = last_edit_time;
        this.shouliao_receive = shouliao_receive;
        this.shouliao_provide = shouliao_provide;
    }

    /**
     * Leaves all six fields null.
     */
    public ShouLiao() {
    }

    public String getShouliao_id() {
        return this.shouliao_id;
    }

    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public String getShouliao_name() {
        return this.shouliao_name;
    }

    public void setShouliao_name(String shouliao_name) {
        this.shouliao_name = shouliao_name;
    }

    public Long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Long getLast_edit_time() {
        return this.last_edit_time;
    }

    public void setLast_edit_time(Long last_edit_time) {
        this.last_edit_time = last_edit_time;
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
}
