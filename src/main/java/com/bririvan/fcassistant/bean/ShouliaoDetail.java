package com.bririvan.fcassistant.bean;

import java.util.List;

/**
 * A receiving note as the note screen shows it: its name, date and the logs by tree and length.
 */
public class ShouliaoDetail {
    public String name;
    public Long create_time;
    public String create_time_str;
    public List<TreeInfo> trees;
}
