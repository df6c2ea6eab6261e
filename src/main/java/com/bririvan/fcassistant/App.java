package com.bririvan.fcassistant;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.imcustomer.CustomMessageTypeParser;
import com.bririvan.fcassistant.imcustomer.custom.WebMessage;
import com.bririvan.fcassistant.imcustomer.holder.IMViewHolderWeb;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.imuikit.chat.GlobalEventListener;
import com.bririvan.fcassistant.imuikit.helper.ImageLoadHelper;
import com.bririvan.fcassistant.greendao.gen.DaoMaster;
import com.bririvan.fcassistant.greendao.gen.DaoSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.bugly.Bugly;

import cn.jpush.im.android.api.JMessageClient;

/**
 * The application: holds the app context, a main-thread handler and the database session, and
 * sets up the SDKs.
 */
public class App extends Application {

    public static App app;
    public static Handler handler;

    private static DaoSession daoSession;
    private GlobalEventListener globalEventListener;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        handler = new Handler(Looper.getMainLooper());

        daoSession = new DaoMaster(new DaoMaster.MigrationOpenHelper(this, "fcassistant.db").getWritableDb()).newSession();
        SystemConfig.initConfig();

        // Crash reports and the upgrade module (Beta); without a network both give up quietly.
        Bugly.init(this, getString(R.string.bugly_app_id), false);

        // Chat: the IM service, its UI kit with the app's own message kinds, and the listener
        // for what happens in the background.
        JMessageClient.init(this);
        IMUiKit.init(this);
        IMUiKit.registerCustomMessageTypeParser(new CustomMessageTypeParser());
        IMUiKit.registerCustomMsgItemViewHolder(WebMessage.class, IMViewHolderWeb.class);
        IMUiKit.registerImageLoadHelper(new ImageLoadHelper() {
            @Override
            public void loadImage(Context ctx, String url, ImageView img, int defaultResId, int errorResId) {
                Glide.with(ctx).load(url).apply(new RequestOptions().placeholder(defaultResId).error(errorResId).fallback(defaultResId)).into(img);
            }
        });
        // The IM service holds its receivers weakly; the app keeps this one for its lifetime.
        globalEventListener = new GlobalEventListener(this);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }
}
