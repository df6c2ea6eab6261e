/*
 * Plain stand-in in stubs/ for the iFlytek speech SDK (com.iflytek.cloud): the speech device and
 * cloud service are not rebuilt. Setting the SDK up does nothing.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
