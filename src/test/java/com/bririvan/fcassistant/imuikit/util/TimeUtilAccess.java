package com.bririvan.fcassistant.imuikit.util;

/** Reaches TimeUtil's labels for a given now. */
public class TimeUtilAccess {
    public static String label(long time, long now, boolean abbreviate) {
        return TimeUtil.getTimeShowString(time, now, abbreviate);
    }
}
