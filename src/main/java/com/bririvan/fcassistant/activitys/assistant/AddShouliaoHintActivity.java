/*
 * Shows a hint layout and closes itself when the user taps the hint area, with the tap handler
 * wired by ButterKnife in onCreate.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;

public class AddShouliaoHintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hint);
        // Binding must follow setContentView, because the binding looks up fl_hint in the layout
        // just set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.fl_hint)
    void hint() {
        finish();
    }
}
