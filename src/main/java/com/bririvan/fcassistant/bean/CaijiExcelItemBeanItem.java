/*
 * Mutable bean for one diameter line. Diameter and count are ints, while volume, unit price and
 * subtotal are kept as already formatted strings.
 */
package com.bririvan.fcassistant.bean;

/**
 * One diameter line of a receipt block: count, volume, unit price and subtotal.
 */
public class CaijiExcelItemBeanItem {
    private int diameter;
    private int count;
    /**
     * These are strings, so no arithmetic happens here; callers format the numbers before setting
     * them.
     */
    private String volume;
    private String unit_ptice;
    private String total_price;

    public int getDiameter() {
        return diameter;
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getUnit_ptice() {
        return unit_ptice;
    }

    public void setUnit_ptice(String unit_ptice) {
        this.unit_ptice = unit_ptice;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
