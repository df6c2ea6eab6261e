package com.bririvan.fcassistant.bean;

import java.util.List;

/**
 * One row of the exported volume table: the diameter, then one value per length.
 */
public class ExcelBean {
    private String diameter;
    private List<String> values;

    public ExcelBean(String diameter, List<String> values) {
        this.diameter = diameter;
        this.values = values;
    }

    public String getDiameter() {
        return diameter;
    }

    public List<String> getValues() {
        return values;
    }
}
