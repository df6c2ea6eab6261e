/*
 * Holds a nullable Long id and a nullable Double length.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * Entity mapped to table "LENGTH".
 */
public class Length {

    private Long id;
    /**
     * Boxed Double: it may be null, so unboxing getLength can throw.
     */
    private Double length;

    public Length() {
    }

    public Length(Long id, Double length) {
        this.id = id;
        this.length = length;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

}
