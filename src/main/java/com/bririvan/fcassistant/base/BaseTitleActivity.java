/*
 * Base for activities that share one toolbar page. onCreate installs a common layout and makes its
 * toolbar the action bar, with a back arrow that finishes the activity. It then inflates the
 * subclass layout from getContentViewId into the content frame, binds views, and calls initView
 * and initData in that order. The toolbar's right side is a LinearLayout that the helpers fill
 * with text, image or menu buttons, each 43 dp wide. setTitle writes to the toolbar's own TextView
 * instead of the action bar title.
 */
package com.bririvan.fcassistant.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.menu.TitleMenu;

public abstract class BaseTitleActivity extends BaseActivity{

    protected Toolbar toolbar;
    protected FrameLayout content_box;
    protected TextView tv_title;
    protected View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already calls the init hook, so init runs before this layout is set and
        // before binding; view setup belongs in initView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; titles are shown in tv_title through setTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();//退出当前Activity
            }
        });
        content_box = (FrameLayout) findViewById(R.id.fl_base_content_tag);
        // With attachToRoot set to true, inflate returns the parent passed in, so contentView
        // refers to content_box itself, not to the root of the subclass layout.
        contentView = getLayoutInflater().inflate(getContentViewId(), content_box, true);
        // Binding runs after the subclass layout is attached, so annotated fields in both the base
        // and content layouts resolve.
        ButterKnife.bind(this);

        initView();
        initData();


    }

    protected abstract int getContentViewId();

    protected void initView() {

    }

    protected void initData() {

    }

    protected void setNavigationIcon(@Nullable Drawable icon) {
        toolbar.setNavigationIcon(icon);
    }

    protected void setNavigationIcon(@DrawableRes int resId) {
        toolbar.setNavigationIcon(resId);
    }

    /**
     * Buttons appear left to right in the order the add methods are called.
     */
    private LinearLayout ll_right;
    protected TextView addTextButtonRight(String titleRight, View.OnClickListener l) {
        TextView textView = new TextView(this);
        textView.setText(titleRight);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.iv_bg_selector);

        // 43 dp wide and as tall as the toolbar row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(43), LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setOnClickListener(l);
        ll_right.addView(textView);
        return textView;
    }

    protected AppCompatImageView addImageButtonRight(int resId, View.OnClickListener l) {
        // Uses a default padding of 10 dp.
        return addImageButtonRight(resId, 10, l);
    }

    protected AppCompatImageView addImageButtonRight(int resId, int paddingDIP, View.OnClickListener l) {
        AppCompatImageView imageView = new AppCompatImageView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(43), dip2px(43));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(resId);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.iv_bg_selector);
        imageView.setOnClickListener(l);
        // Zero or negative padding leaves the view's own padding unchanged.
        if (paddingDIP > 0) {
            int padding = dip2px(paddingDIP);
            imageView.setPadding(padding, padding, padding, padding);
        }
        ll_right.addView(imageView);
        return imageView;
    }

    protected void addMenuButtonRight(final TitleMenu menu, TitleMenu.OnMenuItemClickListener l) {
        menu.getMenus();
        menu.setOnMenuItemClickListener(l);
        menu.setBackgroundResource(R.drawable.iv_bg_selector);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(43), dip2px(43));
        menu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menu.setLayoutParams(params);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindow window = menu.getPopupWindow();
                // The x offset is measured from the toolbar's left edge: screen width minus popup
                // width minus 10 dp places the popup's right edge 10 dp in from the screen edge.
                // For example, a 1080 px screen, a 400 px popup and 10 dp = 30 px give an offset
                // of 650.
                window.showAsDropDown(toolbar, getScreenWidth() - menu.getPopupWidth() - dip2px(10), 0);
            }
        });
        ll_right.addView(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes to the custom TextView, because the action bar's own title display is
        // turned off in onCreate.
        tv_title.setText(title);
    }
}
