/*
 * Line-level record with an optional numeric id, the string shouliao_id it belongs under, a tree
 * type name, a length, a diameter and two timestamps; getters and setters store values unchanged.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * 收料单细表
 */
public class ShouLiaoDetail {

    /**
     * Boxed Long, so a new record can have a null id until one is assigned.
     */
    private Long id;

    private String shouliao_id;
    private String tree_type_name;
    /**
     * Length is a Double and diameter an Integer, both boxed: null means unset, and auto-unboxing
     * a null into double or int throws NullPointerException.
     */
    private Double length;
    private Integer diameter;
    private Long create_time;
    private Long last_edit_time;

    /**
     * Takes every field in declaration order; id may be passed as null.
     */
    public ShouLiaoDetail(Long id, String shouliao_id,
                          String tree_type_name, Double length, Integer diameter,
                          Long create_time, Long last_edit_time) {
        this.id = id;
        this.shouliao_id = shouliao_id;
        this.tree_type_name = tree_type_name;
        this.length = length;
        this.diameter = diameter;
        this.create_time = create_time;
        this.last_edit_time = last_edit_time;
    }

    /**
     * Leaves all seven fields null.
     */
    public ShouLiaoDetail() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShouliao_id() {
        return this.shouliao_id;
    }

    public void setShouliao_id(String shouliao_id) {
        this.shouliao_id = shouliao_id;
    }

    public String getTree_type_name() {
        return this.tree_type_name;
    }

    public void setTree_type_name(String tree_type_name) {
        this.tree_type_name = tree_type_name;
    }

    public Double getLength() {
        return this.length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Integer getDiameter() {
        return this.diameter;
    }

    public void setDiameter(Integer diameter) {
        this.diameter = diameter;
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

}
