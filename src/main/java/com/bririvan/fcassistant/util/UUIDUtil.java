package com.bririvan.fcassistant.util;

import java.util.UUID;

public class UUIDUtil {

    /**
     * A random UUID without dashes, safe in file names and as a record id.
     */
    public static String getUUIDStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
