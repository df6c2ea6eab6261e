package com.bririvan.fcassistant.bean;

/**
 * One log of a legacy receiving note: tree type, its own id, length in m and diameter in cm.
 */
public class YuanMuInfo {
    public String tree_type;
    public String trry_id;
    public float l;
    public int d;

    public YuanMuInfo(String tree_type, String trry_id, float l, int d) {
        this.tree_type = tree_type;
        this.trry_id = trry_id;
        this.l = l;
        this.d = d;
    }
}
