/*
 * Empty subclass of the JPush common service; all behavior comes from JCommonService.
 */
package com.bririvan.fcassistant.imuikit.chat;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
