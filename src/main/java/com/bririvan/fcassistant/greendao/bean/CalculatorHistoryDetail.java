/*
 * Data holder for one calculator history line: a nullable Long id plus six String fields, read and
 * written through plain getters and setters with no checks or conversion.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * Entity mapped to table "CALCULATOR_HISTORY_DETAIL".
 */
public class CalculatorHistoryDetail {

    /**
     * Boxed, so it is null after the no-argument constructor.
     */
    private Long c_d_id;
    private String shouliao_id;
    /**
     * Diameter, count, volume and both prices are stored as text, so any arithmetic has to parse
     * them first, and nothing here validates their format.
     */
    private String diameter;
    private String count;
    private String volume;
    private String unit_price;
    private String total_price;

    public CalculatorHistoryDetail() {
    }

    /**
     * Assigns every argument as given, nulls included; argument order matches field order, and
     * since six arguments are Strings a swapped pair still compiles.
     */
    public CalculatorHistoryDetail(Long c_d_id, String shouliao_id, String diameter, String count, String volume, String unit_price, String total_price) {
        this.c_d_id = c_d_id;
        this.shouliao_id = shouliao_id;
        this.diameter = diameter;
        this.count = count;
        this.volume = volume;
        this.unit_price = unit_price;
        this.total_price = total_price;
    }

    public Long getC_d_id() {
        return c_d_id;
    }

    public void setC_d_id(Long c_d_id) {
        this.c_d_id = c_d_id;
    }

    public String getShouliao_id() {
        return shouliao_id;
    }

    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public String getDiameter() {
        return diameter;
    }

    public void setDiameter(String diameter) {
        this.diameter = diameter;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

}
