/*
 * Full-screen viewer that shows one image and closes on a tap. The static sImageMessage, when set,
 * wins: for an image message, the original is downloaded through the IM SDK and shown once a file
 * arrives. Otherwise the image_url_key extra is loaded through IMUiKit's image helper.
 */
package com.bririvan.fcassistant.imuikit.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.imuikit.IMUiKit;

import java.io.File;

public class ImageActivity extends BaseActivity {
    public static final String IMAGE_URL_KEY = "image_url_key";
    /**
     * Shared static value that initView reads; when it is non-null, the URL extra is not
     * consulted.
     */
    public static Message sImageMessage;
    private ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image);
        initView();
    }

    private void initView() {
         iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(sImageMessage != null){
            // A message of any other content type leaves the view empty.
            if(sImageMessage.getContentType() == ContentType.image){
                final ImageContent content = (ImageContent)sImageMessage.getContent();
                content.downloadOriginImage(sImageMessage, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int status, String desc, File file) {
                        // A null file leaves the view blank; otherwise the downloaded path is also
                        // stored on the image content.
                        if(file != null){
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            content.setLocalPath(file.getAbsolutePath());
                            iv_image.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }else{
            String image_url=getIntent().getStringExtra(IMAGE_URL_KEY);
            if(!TextUtils.isEmpty(image_url)){
                // An empty or missing URL shows nothing; the spinner drawable is passed for both
                // drawable arguments.
                IMUiKit.getImageLoadHelper().loadImage(this,image_url,iv_image,R.drawable.loading_spinner,R.drawable.loading_spinner);
            }
        }

    }
}
