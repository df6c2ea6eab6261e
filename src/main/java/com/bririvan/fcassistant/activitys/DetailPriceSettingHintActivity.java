/*
 * Shows a hint screen whose done button optionally turns off a stored boolean flag and then closes
 * the screen; the flag's preference key is whatever string the caller passes in the FROM extra.
 */
package com.bririvan.fcassistant.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.SpTools;

public class DetailPriceSettingHintActivity extends BaseActivity {
    public static final String FROM = "from";
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_price_setting_hint);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_done) void hint() {
        String from = getIntent().getStringExtra(FROM);
        // With a missing or empty extra nothing is written, and the screen just closes.
        if (!TextUtils.isEmpty(from)) {
            SpTools.setBoolean(from, false);
        }
        finish();
    }
}
