/*
 * Holds one public string field and has no logic.
 */
package com.bririvan.fcassistant.bean;

public class AdConf {
    public String hide_ad_channel_versions;
}
