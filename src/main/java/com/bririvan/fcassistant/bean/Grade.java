/*
 * Public-field holder; its three Double amounts are boxed and start as null.
 */
package com.bririvan.fcassistant.bean;

public class Grade {

    public int count;
    public int diameter;
    public Double total_price;
    public Double total_volume;
    public String unit;
    public Double unit_price;

}
