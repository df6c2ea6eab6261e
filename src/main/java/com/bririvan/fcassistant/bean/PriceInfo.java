package com.bririvan.fcassistant.bean;

/**
 * One point of a price chart: the price for a diameter.
 */
public class PriceInfo {
    private Integer diameter;
    private Double price;

    public PriceInfo(Integer diameter, Double price) {
        this.diameter = diameter;
        this.price = price;
    }

    public Integer getDiameter() {
        return diameter;
    }

    public Double getPrice() {
        return price;
    }
}
