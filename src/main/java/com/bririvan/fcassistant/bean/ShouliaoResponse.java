package com.bririvan.fcassistant.bean;

/**
 * A receiving note kept on the server: its name, creation time in seconds and the page that shows it.
 */
public class ShouliaoResponse {
    private String shouliao_name;
    private long shouliao_time;
    private String url;

    public String getShouliao_name() {
        return shouliao_name;
    }

    public long getShouliao_time() {
        return shouliao_time;
    }

    public String getUrl() {
        return url;
    }
}
