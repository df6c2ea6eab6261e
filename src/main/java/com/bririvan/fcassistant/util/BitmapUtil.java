/*
 * Captures a scroll view's full content into a bitmap and writes bitmaps to a fcassistant folder
 * under the external pictures directory. Both save methods go through save, which creates the
 * folder, compresses at quality 100 and, only after a successful write, asks the media scanner to
 * index the file. The JPEG variant also toasts the path or a failure message.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    /**
     * Draws the whole content of the scroll view, not only its visible part, on a white bitmap.
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        // The bitmap must be as tall as the children combined, not the scroll view's own height;
        // otherwise content scrolled out of view would be cut off.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // Sizes are raised to at least 1 because a bitmap cannot be created with a zero width or
        // height, as a view has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled first so that areas the views leave transparent come out white.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Saves into the phone's pictures folder and returns the file's absolute path (null on failure).
     */
    public static String saveBitmapPNG(Activity activity, Bitmap bitmap, String name) {
        return save(activity, bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmapJPEG(Activity activity, Bitmap bitmap, String name) {
        String path = save(activity, bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
        Toast.makeText(activity, path != null ? "图片已保存到 " + path : "图片保存失败", Toast.LENGTH_SHORT).show();
        return path;
    }

    private static String save(Activity activity, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/fcassistant");
        // The result of mkdirs is not checked. A folder that cannot be created surfaces as the
        // IOException when the stream is opened, which returns null.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Lets the gallery see the new picture.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
