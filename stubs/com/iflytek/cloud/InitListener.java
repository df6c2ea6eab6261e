/*
 * Plain stand-in in stubs/ for the iFlytek speech SDK (com.iflytek.cloud): the speech device and
 * cloud service are not rebuilt. Told when a synthesizer is ready.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
