/*
 * Share sheet that sends a title, description, link and thumbnail either to WXUtil.share2WX or to
 * the Tencent SDK's shareToQQ. On creation it reads the share data from intent extras and starts
 * preparing a thumbnail. The image at share_image_url is downloaded into the external cache,
 * shrunk to a small JPEG and decoded. A missing URL, a failed download or a compression error
 * falls back to the launcher icon. Until that work ends, share_bitmap and share_pic_path are null
 * and the share handlers return without acting. QQ results return through onActivityResult to
 * iUiListener, which toasts and closes the screen.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.QQUtil;
import com.bririvan.fcassistant.util.WXUtil;
import com.nanchen.compresshelper.CompressHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class ShareActivity extends BaseActivity {
    /**
     * Created in onCreate before any share can run. onActivityResult skips forwarding while it is
     * null.
     */
    private Tencent mTencent;
    private String share_url,share_title,share_desc,share_sms_content,share_image_url;
    private static final int FLAG_WECHAT = 0;                 //分享到微信
    private static final int FLAG_WECHATFAVORITE = 1;         //分享到微信朋友圈

    /**
     * Thumbnail for share2WX and share2WXTimeLine. It is null until loadShareImageForWX finishes
     * or falls back.
     */
    private Bitmap share_bitmap;
    /**
     * File path of the thumbnail, passed to QQ as imageLocalUrl. QQ is given a path here rather
     * than a bitmap.
     */
    private String share_pic_path;
    /**
     * The same name is used for the downloaded file and for the compressed output, both in the
     * external cache directory.
     */
    private String file_name = "wx_share_pic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance(QQUtil.getQQAppId(), getApplicationContext());

        share_image_url = getIntent().getStringExtra("share_image_url");
        share_url = getIntent().getStringExtra("share_url");
        share_title = getIntent().getStringExtra("share_title");
        share_desc = getIntent().getStringExtra("share_desc");
        // Runs before setContentView. With a URL, the download runs asynchronously behind a
        // waiting dialog; without one, the fallback icon is set immediately.
        loadShareImageForWX();

        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
    }

    /**
     * 手动下载分享图片并压缩，失败时使用应用图标
     */
    private void loadShareImageForWX() {
        if (!TextUtils.isEmpty(share_image_url)) {
            OkHttpUtils.get().url(share_image_url).build().execute(new FileCallBack(getExternalCacheDir().getAbsolutePath(), file_name) {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    showWaitingDialog();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    dismissWaitingDialog();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    loadDrawable();
                }

                @Override
                public void onResponse(File response, int id) {
                    if (response != null && response.exists()) {
                        try {
                            // Scales the download to at most 200 by 200 pixels as JPEG at quality
                            // 80, keeping the thumbnail small. Any exception here falls back to
                            // the icon.
                            File newFile = new CompressHelper.Builder(ShareActivity.this)
                                    .setMaxWidth(200)
                                    .setMaxHeight(200)
                                    .setQuality(80)
                                    .setFileName(file_name)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(getExternalCacheDir().getAbsolutePath())
                                    .build()
                                    .compressToFile(response);

                            share_bitmap = BitmapFactory.decodeFile(newFile.getAbsolutePath());
                            share_pic_path = newFile.getAbsolutePath();

                        } catch (Exception e) {
                            loadDrawable();
                        }
                    } else {
                        loadDrawable();
                    }

                }
            });
        } else {
            loadDrawable();
        }
    }

    /**
     * Fallback thumbnail: decodes the small launcher icon and also writes it to the cache under
     * file_name, so QQ still gets a file path.
     */
    private void loadDrawable() {
        share_bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_small, null);
        share_pic_path = FileUtil.saveBitmap(getExternalCacheDir().getAbsolutePath(), file_name, share_bitmap).getAbsolutePath();
    }

    @OnClick(R.id.iv_share_wechat)
    void share2WX() {
        // Ignores taps until a thumbnail is ready, because WXUtil receives the bitmap itself.
        if (share_bitmap == null) {
            return;
        }
        // The flag selects the share target inside WXUtil. The screen closes right after the
        // hand-off, without waiting for any result.
        WXUtil.share2WX(this, share_title, share_desc, share_url, share_bitmap, FLAG_WECHAT);

        onBackPressed();
    }

    @OnClick(R.id.iv_share_wechatfavorite)
    void share2WXTimeLine() {
        if (share_bitmap == null) {
            return;
        }

        WXUtil.share2WX(this, share_title, share_desc, share_url, share_bitmap, FLAG_WECHATFAVORITE);

        onBackPressed();
    }


    @OnClick(R.id.iv_share_qq)
    void share2QQ() {
        // QQ takes the local file, so this guard checks the path rather than the bitmap.
        if (TextUtils.isEmpty(share_pic_path)) {
            return;
        }

        // The keys and req_type 1 go as-is to shareToQQ. The screen stays open until iUiListener
        // reports back.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", share_title);
        params.putString("summary", share_desc);
        params.putString("targetUrl", share_url);
        params.putString("imageLocalUrl", share_pic_path);

        mTencent.shareToQQ(this, params, iUiListener);
    }

    /**
     * Every outcome shows a toast and then finishes. Cancel shows the same failure text as an
     * error.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            toastShort("分享成功");
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            toastShort("分享失败");
            finish();
        }

        @Override
        public void onCancel() {
            toastShort("分享失败");
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            // Forwarding here is what lets the Tencent SDK deliver the QQ share result to
            // iUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }

    /**
     * Bound to the cancel button as well as the back key. It skips super and finishes with the
     * share sheet's exit animation; overridePendingTransition must come right after finish for
     * that animation to apply.
     */
    @OnClick(R.id.bt_cancel)
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.open_share_anim_in, R.anim.open_share_anim_quit);
    }
}
