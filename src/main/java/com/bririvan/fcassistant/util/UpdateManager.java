package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

/**
 * The update check at start, on Bugly's upgrade module: a newer version is offered in a dialog in
 * the given colour, and its download is left to Bugly. The listener stays set for later checks.
 */
public class UpdateManager {

    public static void autoUpdate(final Activity activity, final int color) {
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo info, boolean isManual, boolean isSilence) {
                if (info == null) {
                    // The manual check in the settings goes through this listener too.
                    if (isManual) {
                        Toast.makeText(App.app, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(info.title)
                        .setMessage("新版本 " + info.versionName + "\n" + info.newFeature)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Beta.startDownload();
                            }
                        })
                        .setNegativeButton("以后再说", null)
                        .show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            }
        };
        Beta.checkUpgrade(false, false);
    }
}
