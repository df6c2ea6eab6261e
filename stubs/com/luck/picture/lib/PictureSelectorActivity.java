/*
 * Replacement in stubs/ for PictureSelector (com.luck.picture.lib), which no registry serves: hands
 * on to the system's picture picker or camera, then makes a copy of each picture (cropped to the
 * aspect ratio and size asked for, re-encoded at the quality asked for) and returns them as
 * LocalMedia to the activity that asked.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String CAMERA = "camera";
    static final String MAX = "max";
    static final String FORMAT = "format";
    static final String CROP = "crop";
    static final String ASPECT_X = "aspect_x";
    static final String ASPECT_Y = "aspect_y";
    static final String CROP_W = "crop_w";
    static final String CROP_H = "crop_h";
    static final String COMPRESS = "compress";
    static final String QUALITY = "quality";
    private static final String PHOTO = "photo";
    private static final int PICK = 1;
    private static final int SHOOT = 2;

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(PHOTO);
            photo = saved == null ? null : new File(saved);
            return;
        }
        if (getIntent().getBooleanExtra(CAMERA, false)) {
            photo = new File(folder("camera"), System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(this, fileProviderAuthority(), photo);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), SHOOT);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX, 9) > 1), PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString(PHOTO, photo.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            if (requestCode == SHOOT) {
                uris.add(Uri.fromFile(photo));
            } else if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                // Pictures past the maximum are dropped without notice, where PictureSelector's
                // own gallery stops the user from selecting more than the maximum.
                for (int i = 0; i < clip.getItemCount() && uris.size() < getIntent().getIntExtra(MAX, 9); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                try {
                    picked.add(copy(uri));
                } catch (IOException e) {
                    // not a picture: left out
                }
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, picked));
        }
        finish();
    }

    private LocalMedia copy(Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        Intent options = getIntent();
        if (options.getBooleanExtra(CROP, false)) {
            // The crop is a fixed centre cut with no screen for the user, where PictureSelector
            // opens an interactive crop view.
            bitmap = crop(bitmap, options.getIntExtra(ASPECT_X, 0), options.getIntExtra(ASPECT_Y, 0),
                    options.getIntExtra(CROP_W, 0), options.getIntExtra(CROP_H, 0));
        }
        boolean png = ".png".equalsIgnoreCase(options.getStringExtra(FORMAT));
        File out = new File(folder("compress"), System.nanoTime() + (png ? ".png" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, options.getIntExtra(QUALITY, 90), stream);
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        // Without compress the re-encoded copy is given as the path, where PictureSelector gives
        // the original file; with compress the path is taken from the picked URI, which for a
        // scheme other than file is the URI's full string rather than a file path.
        return options.getBooleanExtra(COMPRESS, false) ? new LocalMedia(path, out.getAbsolutePath()) : new LocalMedia(out.getAbsolutePath(), null);
    }

    /** The centre of the picture in the aspect ratio, scaled down to the size, when these are given. */
    private static Bitmap crop(Bitmap source, int aspectX, int aspectY, int width, int height) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        if (width > 0 && height > 0 && (w > width || h > height)) {
            return Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return cropped;
    }

    private File folder(String name) {
        File dir = new File(new File(getCacheDir(), "picture_selector"), name);
        dir.mkdirs();
        return dir;
    }

    /** The app's FileProvider, through which the camera writes the photo. */
    private String fileProviderAuthority() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (int i = 0; providers != null && i < providers.length; i++) {
                if (FileProvider.class.getName().equals(providers[i].name)) {
                    return providers[i].authority;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("the app declares no FileProvider");
    }
}
