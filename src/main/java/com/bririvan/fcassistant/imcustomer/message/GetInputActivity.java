/*
 * Generic text-input screen. A caller starts it for a result, passing extras for the title, hint,
 * initial text and maximum length. It gets the entered text back under RESULT_INPUT_EXTRA together
 * with RESULT_OK. The done button refuses empty input with a toast and stays open.
 */
package com.bririvan.fcassistant.imcustomer.message;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * 自定义通用用户输入
 */

public class GetInputActivity extends BaseTitleActivity {
    public static final String INPUT_HINT_EXTRA = "INPUT_HINT_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String INPUT_INITDATA_EXTRA = "INPUT_INITDATA_EXTRA";
    public static final String MAX_INPUT_EXTRA = "MAX_INPUT_EXTRA";//最大可输入字数
    /**
     * The key string differs from the constant's name, so callers must read the result through
     * this constant.
     */
    public static final String RESULT_INPUT_EXTRA = "RESULT_MAX_INPUT_EXTRA";//结果获取


    public static final int DEF_MAX_INPUT = 100; //最大可输入字数，默认100
    @BindView(R.id.et_input)
    EditText et_input;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_get_input;
    }

    @Override
    protected void initView() {
        super.initView();
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        String hint = getIntent().getStringExtra(INPUT_HINT_EXTRA);
        String initdata = getIntent().getStringExtra(INPUT_INITDATA_EXTRA);
        // A null or empty hint falls back to a default prompt.
        if (TextUtils.isEmpty(hint))
            hint = "请输入内容";
        // An absent extra gives 100. For example, 20 cuts typed or pasted text at 20 characters.
        int max_input = getIntent().getIntExtra(MAX_INPUT_EXTRA,DEF_MAX_INPUT);

        setTitle(title);
        et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_input)});//设置最大可输入长度
        et_input.setHint(hint);
        // setText runs after the length filter is installed, so initial text longer than max_input
        // is cut to that length.
        et_input.setText(initdata);
        addTextButtonRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = et_input.getText().toString();
                // Only empty input is rejected; whitespace-only text passes.
                if (TextUtils.isEmpty(input)){
                    toastShort("请输入内容");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(RESULT_INPUT_EXTRA,input);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
}
