/*
 * A mutable bean of nine String values, a list of CaijiExcelItemBean groups and a list of image
 * strings, each read and written through a plain getter and setter with no checks. Totals and
 * averages are held as strings, so any rounding or formatting happens before they are set, and any
 * arithmetic on them needs parsing first. No field has an initial value, so every getter, the two
 * list getters included, returns null until its setter is called.
 */
package com.bririvan.fcassistant.bean;

import java.util.List;

public class CaijiExcelBean {
    private String shouliao_baifenbi;
    private String shouliao_pingjunjng;
    private String shouliao_name;
    private String shouliao_date;
    private String shouliao_receive;
    private String shouliao_provide;
    private String shouliao_total_count;
    private String shouliao_total_volume;
    private String shouliao_total_price;


    /**
     * setItems keeps the caller's list reference, so later changes to that list show up through
     * getItems.
     */
    private List<CaijiExcelItemBean> items;

    /**
     * Works the same way as items: the list is stored exactly as passed and may be null.
     */
    private List<String> images;

    public String getShouliao_baifenbi() {
        return shouliao_baifenbi;
    }

    public void setShouliao_baifenbi(String shouliao_baifenbi) {
        this.shouliao_baifenbi = shouliao_baifenbi;
    }

    public String getShouliao_pingjunjng() {
        return shouliao_pingjunjng;
    }

    public void setShouliao_pingjunjng(String shouliao_pingjunjng) {
        this.shouliao_pingjunjng = shouliao_pingjunjng;
    }

    public String getShouliao_name() {
        return shouliao_name;
    }

    public void setShouliao_name(String shouliao_name) {
        this.shouliao_name = shouliao_name;
    }

    public String getShouliao_date() {
        return shouliao_date;
    }

    public void setShouliao_date(String shouliao_date) {
        this.shouliao_date = shouliao_date;
    }

    public String getShouliao_receive() {
        return shouliao_receive;
    }

    public void setShouliao_receive(String shouliao_receive) {
        this.shouliao_receive = shouliao_receive;
    }

    public String getShouliao_provide() {
        return shouliao_provide;
    }

    public void setShouliao_provide(String shouliao_provide) {
        this.shouliao_provide = shouliao_provide;
    }

    public String getShouliao_total_count() {
        return shouliao_total_count;
    }

    public void setShouliao_total_count(String shouliao_total_count) {
        this.shouliao_total_count = shouliao_total_count;
    }

    public String getShouliao_total_volume() {
        return shouliao_total_volume;
    }

    public void setShouliao_total_volume(String shouliao_total_volume) {
        this.shouliao_total_volume = shouliao_total_volume;
    }

    public String getShouliao_total_price() {
        return shouliao_total_price;
    }

    public void setShouliao_total_price(String shouliao_total_price) {
        this.shouliao_total_price = shouliao_total_price;
    }

    public List<CaijiExcelItemBean> getItems() {
        return items;
    }

    public void setItems(List<CaijiExcelItemBean> items) {
        this.items = items;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
