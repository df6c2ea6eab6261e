package com.bririvan.fcassistant.bean;

import java.util.List;

/**
 * A receiving note as the old versions kept it, as JSON in the preferences (ShouLiaoListCache).
 */
public class ShouLiaoInfo {
    public String shouliao_id;
    public String shouliao_name;
    public long create_time;
    public List<YuanMuInfo> content;
}
