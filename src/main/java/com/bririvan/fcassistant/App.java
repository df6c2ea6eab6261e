package com.bririvan.fcassistant;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.gen.DaoMaster;
import com.bririvan.fcassistant.greendao.gen.DaoSession;
import com.tencent.bugly.Bugly;

/**
 * The application: holds the app context, a main-thread handler and the database session, and
 * sets up the SDKs.
 */
public class App extends Application {

    public static App app;
    public static Handler handler;

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        handler = new Handler(Looper.getMainLooper());

        daoSession = new DaoMaster(new DaoMaster.MigrationOpenHelper(this, "fcassistant.db").getWritableDb()).newSession();
        SystemConfig.initConfig();

        // Crash reports and the upgrade module (Beta); without a network both give up quietly.
        Bugly.init(this, getString(R.string.bugly_app_id), false);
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
