/*
 * Shows two payment images and lets the user save either one to storage by long-pressing it. A
 * long press on either image opens a yes/no dialog. Choosing yes maps the pressed view's id to a
 * drawable and a file name, decodes it to a bitmap and hands it to BitmapUtil.saveBitmapJPEG.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.BitmapUtil;

public class ShangActivity extends BaseTitleActivity {


    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;
    @BindView(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_shang;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("感谢捐助");
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        iv_weixin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showHintDialog(v);
                return true;
            }
        });
        iv_zhifubao.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showHintDialog(v);
                return true;
            }
        });
    }

    /**
     * v is final so the button listener can read its id once the user confirms. The negative
     * button has no listener and simply closes the dialog.
     */
    private void showHintDialog(final View v) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否保存图片？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the two image ids are handled; confirming for any other view id
                        // does nothing.
                        switch (v.getId()){
                            case R.id.iv_weixin:
                                saveImage(R.drawable.pay_weixin,"pay_weixin");
                                break;
                            case R.id.iv_zhifubao:
                                saveImage(R.drawable.pay_zhifubao,"pay_zhifubao");
                                break;
                        }
                    }
                })
                .setNegativeButton("否",null)
                .show();

    }
    /*
        保存资源图片到本地
     */
    private void saveImage(int resId ,String filename) {
        Resources res=getResources();
        // The cast requires the resource to be a bitmap drawable; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable d= (BitmapDrawable) res.getDrawable( resId );
        Bitmap bmp=d.getBitmap();
        BitmapUtil.saveBitmapJPEG(this,bmp,filename);
    }
}
