/*
 * Gives serializable data objects a toJson method that converts the object itself through
 * JsonUtil, returning null if conversion throws.
 */
package com.bririvan.fcassistant.base;

import com.bririvan.fcassistant.util.JsonUtil;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    public String toJson() {
        String jsonStr = null;
        try {
            jsonStr = JsonUtil.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
