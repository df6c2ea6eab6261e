/*
 * Plain stand-in in stubs/ for the iFlytek speech SDK (com.iflytek.cloud): the speech device and
 * cloud service are not rebuilt. Why speaking failed.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
