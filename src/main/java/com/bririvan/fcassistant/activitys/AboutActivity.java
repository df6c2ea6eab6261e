/*
 * Shows the About screen: BaseTitleActivity inflates the layout named by getContentViewId, then
 * initView titles the page and writes the installed version name into tv_version.
 */
package com.bririvan.fcassistant.activitys;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于");
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        try {
            // The version name is read from the package manager and prefixed, so "1.2" shows as "V
            // 1.2".
            tv_version.setText("V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label is left empty.
            tv_version.setText("");
        }
    }
}
