/*
 * Holds one price row: tree name, length, diameter and price. Each is boxed or a String, so any of
 * them may be null.
 */
package com.bririvan.fcassistant.greendao.bean;

/**
 * Entity mapped to table "PRICE".
 */
public class Price {

    private Long id;
    private String tree_name;
    /**
     * Double here but Integer for diameter, the same types the Length and Diameter entities use.
     */
    private Double length;
    private Integer diameter;
    private Double price;

    public Price() {
    }

    /**
     * Positional: length and price are both Double, so swapping them compiles.
     */
    public Price(Long id, String tree_name, Double length, Integer diameter, Double price) {
        this.id = id;
        this.tree_name = tree_name;
        this.length = length;
        this.diameter = diameter;
        this.price = price;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public Integer getDiameter() {
        return diameter;
    }

    public void setDiameter(Integer diameter) {
        this.diameter = diameter;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

}
