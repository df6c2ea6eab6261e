/*
 * Replacement in stubs/ for the JMessage IM SDK, which no registry serves (see IMService): the
 * service that the app declares; a tap on a message notification comes here and is handed on as a
 * NotificationClickEvent.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.im.android.api.IMService;

public class JCommonService extends Service {
    public static final String ACTION_NOTIFICATION_CLICK = "cn.jpush.im.android.NOTIFICATION_CLICK";
    public static final String EXTRA_MESSAGE_ID = "message_id";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
            IMService.notificationClicked(intent.getIntExtra(EXTRA_MESSAGE_ID, 0));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
