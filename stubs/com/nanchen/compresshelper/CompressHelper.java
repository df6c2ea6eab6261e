/*
 * Replacement in stubs/ for CompressHelper (com.nanchen.compresshelper), which no registry serves:
 * scales a picture down to fit the maximum size and writes it in the chosen format and quality.
 */
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {
    private final Builder builder;

    private CompressHelper(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns the compressed copy, written to the destination folder under the given file name.
     */
    public File compressToFile(File file) throws IOException {
        // The file is decoded as stored; the EXIF orientation that the library's compressor reads
        // and applies is not looked at here, so a photo saved sideways stays sideways in the copy.
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            throw new IOException("not a picture: " + file);
        }
        float scale = Math.min(1f, Math.min(builder.maxWidth / source.getWidth(), builder.maxHeight / source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        File dir = new File(builder.destinationDirectoryPath != null ? builder.destinationDirectoryPath : file.getParent());
        dir.mkdirs();
        String name = builder.fileName != null ? builder.fileName : file.getName();
        File out = new File(dir, name + "." + builder.compressFormat.name().toLowerCase());
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(builder.compressFormat, builder.quality, stream);
        }
        return out;
    }

    public static class Builder {
        private float maxWidth = 720;
        private float maxHeight = 960;
        private int quality = 80;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;
        private String fileName;

        public Builder(Context context) {
            destinationDirectoryPath = context.getCacheDir().getAbsolutePath();
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            this.destinationDirectoryPath = path;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
