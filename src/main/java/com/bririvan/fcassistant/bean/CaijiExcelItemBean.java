/*
 * A mutable bean for one group of rows: two string labels, a count, two string totals and a list
 * of CaijiExcelItemBeanItem entries, all reached through plain getters and setters.
 */
package com.bririvan.fcassistant.bean;

import java.util.List;

public class CaijiExcelItemBean {
    private String tree_type;
    private String tree_length;

    /**
     * This is the only numeric field. It starts at 0, while the strings and the list start as
     * null, so an unset count reads as zero.
     */
    private int total_count;

    private String total_volume;
    private String total_price;

    private List<CaijiExcelItemBeanItem> datas;


    public List<CaijiExcelItemBeanItem> getDatas() {
        return datas;
    }

    public void setDatas(List<CaijiExcelItemBeanItem> datas) {
        this.datas = datas;
    }

    public String getTree_type() {
        return tree_type;
    }

    public void setTree_type(String tree_type) {
        this.tree_type = tree_type;
    }

    public String getTree_length() {
        return tree_length;
    }

    public void setTree_length(String tree_length) {
        this.tree_length = tree_length;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public String getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
