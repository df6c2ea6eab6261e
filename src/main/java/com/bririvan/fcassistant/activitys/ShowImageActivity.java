/*
 * Full-screen viewer that shows one image in a zoomable PhotoView, loaded by Glide from either a
 * local file path or a URL. The caller sets RESOURCE_TYPE_EXTRA to choose the source and puts the
 * path or URL in RESOURCE_DATA_STRING_EXTRA.
 */
package com.bririvan.fcassistant.activitys;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;

public class ShowImageActivity extends BaseActivity {
    //传进来的是什么类型的数据(1,2)：文件，网络链接
    public static final String RESOURCE_TYPE_EXTRA = "RESOURCE_TYPE_EXTRA";
    //1是文件，2是URL
    public static final int RESOURCE_TYPE_FILE = 1;
    public static final int RESOURCE_TYPE_URL = 2;
    //传进来的数据(文件路径/URL)
    public static final String RESOURCE_DATA_STRING_EXTRA = "RESOURCE_DATA_STRING_EXTRA";

    @BindView(R.id.iv_photo)
    PhotoView iv_photo;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Window features must be requested before setContentView, which is why the title removal
        // and the full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_show_image);
        // Binding must follow setContentView, since iv_photo is looked up in the inflated layout.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @OnClick(R.id.iv_close)
    void close(){
        onBackPressed();
    }

    /**
     * 初始化视图
     */
    protected void initView() {

    }

    /**
     * 初始化业务数据，该方法调用在initView()之后
     */
    protected void initData() {
        // A missing type extra defaults to URL, so callers only need to set the type for files.
        // Any value other than 1 or 2 loads nothing and shows a toast.
        int type = getIntent().getIntExtra(RESOURCE_TYPE_EXTRA,RESOURCE_TYPE_URL);
        if (type == RESOURCE_TYPE_URL) {
            String url = getIntent().getStringExtra(RESOURCE_DATA_STRING_EXTRA);
            // Glide loads asynchronously and fills iv_photo once the image is ready.
            Glide.with(this)
                    .load(url)
                    .into(iv_photo);
        }else if (type == RESOURCE_TYPE_FILE) {
            String path = getIntent().getStringExtra(RESOURCE_DATA_STRING_EXTRA);
            Glide.with(this)
                    .load(new File(path))
                    .into(iv_photo);
        }else {
            toastShort("no type");
        }
    }
}
