/*
 * Compresses images off the main thread. A launch call reports onStart on the caller's thread,
 * runs compress on a new thread, and posts the result or the exception through a main-looper
 * handler. compress is the shared core: it skips small files and GIFs, picks a sample size,
 * decodes, applies the EXIF rotation and writes a JPEG to a cache subfolder.
 */
package com.solvivo.lib_common.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shrinks photos before they are uploaded (in the manner of Luban): an image is decoded at a
 * power-of-two scale that keeps its longer side near {@link #MAX_SIDE} and written again as a JPEG
 * into the app's cache. Images under {@link #IGNORE_BYTES} and GIFs are passed on as they are. The
 * work runs on a background thread; the listener is called on the main thread.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final long IGNORE_BYTES = 100 * 1024;
    private static final int QUALITY = 75;

    private final File cacheDir;
    private final List<File> files;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCompressor(Context context, List<File> files) {
        this.cacheDir = new File(context.getCacheDir(), "luban");
        this.files = files;
    }

    public static ImageCompressor with(Context context, File file) {
        return new ImageCompressor(context, Collections.singletonList(file));
    }

    public static ImageCompressor with(Context context, List<File> files) {
        // Copies the list, so changes the caller makes after this call do not reach the running
        // compression.
        return new ImageCompressor(context, new ArrayList<>(files));
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first file is compressed for a single listener. An empty list
                    // throws here and is reported through onError.
                    final File result = compress(files.get(0));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    postError(listener, e);
                }
            }
        }).start();
    }

    public void launch(final OnMultiCompressListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> results = new ArrayList<>();
                    // Any failing file aborts the whole batch: the listener gets only the error,
                    // never the files already done.
                    for (File file : files) {
                        results.add(compress(file));
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(results);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void postError(final OnCompressListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(e);
            }
        });
    }

    private static int readDegrees(File source) {
        try {
            // Only the three plain rotations map to degrees. Mirrored or other orientations, and
            // an unreadable file, give 0.
            switch (new ExifInterface(source.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private File compress(File source) throws IOException {
        if (!source.exists()) {
            throw new IOException("no such image: " + source);
        }
        // Files under 102400 bytes, and names ending in .gif in any case, are returned as the same
        // File, not copied.
        if (source.length() < IGNORE_BYTES || source.getName().toLowerCase().endsWith(".gif")) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the dimensions. If the file cannot be decoded they stay at -1, the loop below
        // does not run, and the full decode then fails.
        BitmapFactory.decodeFile(source.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the halved side still reaches 1280. A 4000 px side stops
        // at 2 (4000/4 = 1000) and decodes at 2000 px; a 2000 px side stays at 1.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options, so the bounds-only flag from the first pass is not carried into the real
        // decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        int degrees = readDegrees(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same bitmap, which must not be recycled while it is
            // still in use.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        // Current time in ms, an underscore, the source name without its last extension, then
        // .jpg. For example, IMG_1.png at 1234 ms becomes 1234_IMG_1.jpg, so runs a millisecond
        // apart get distinct names.
        File target = new File(cacheDir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
