/*
 * Pairs a nullable Long id with a nullable Integer diameter, through plain getters and setters.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * Entity mapped to table "DIAMETER".
 */
public class Diameter {

    private Long id;
    /**
     * Boxed; getDiameter may return null, so unboxing its result can throw.
     */
    private Integer diameter;

    public Diameter() {
    }

    public Diameter(Long id, Integer diameter) {
        this.id = id;
        this.diameter = diameter;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDiameter() {
        return diameter;
    }

    public void setDiameter(Integer diameter) {
        this.diameter = diameter;
    }

}
