/*
 * File helpers for media. They classify an existing file by its extension, write a bitmap out as
 * JPEG, launch a system crop request for a square 300x300 result, and read an image's pixel size
 * without decoding its pixels.
 */
package com.solvivo.lib_common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solvivo.lib_apidata.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtils {

    /**
     * 判断是否图片文件（注意不是判断图片合法性）
     */
    public static boolean isImageFile(String path) {
        boolean flag = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                String name = file.getName();
                // The match is case-insensitive and covers the whole name, with at least one
                // character before the dot. So "photo.JPG" matches, while ".png" and "a.png.tmp"
                // do not. A missing file returns false before any check.
                Pattern pattern = Pattern.compile("(?i).+?\\.(jpg|jpeg|png|webp)");
                Matcher matcher = pattern.matcher(name);
                flag = matcher.matches();
            }
        }
        return flag;
    }

    /**
     * 判断是否gif文件（注意不是判断gif合法性）
     */
    public static boolean isGifFile(String path) {
        boolean flag = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                String name = file.getName();
                //.gif
                Pattern pattern = Pattern.compile("(?i).+?\\.(gif)");
                // Same rule as isImageFile, for the gif extension only.
                Matcher matcher = pattern.matcher(name);
                flag = matcher.matches();
            }
        }
        return flag;
    }

    /**
     * 判断是否视频文件（注意不是判断视频合法性）
     */
    public static boolean isVideoFile(String path) {
        boolean flag = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                String name = file.getName();
                //.mp4
                Pattern pattern = Pattern.compile("(?i).+?\\.(mp4)");
                // Same rule again, and only mp4 counts; any other video extension returns false.
                Matcher matcher = pattern.matcher(name);
                flag = matcher.matches();
            }
        }
        return flag;
    }

    /**
     * 保存图片，返回图片地址
     */
    public static String saveBitmap(Bitmap bitmap, String filePath, int quality) {
        String picturePath = filePath;
        File file = new File(filePath);
        try (BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file))) {
            // Always writes JPEG data whatever the file's extension. Quality is passed to
            // Bitmap.compress, which takes 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the method returns null instead of the path.
            picturePath = null;
        }
        return picturePath;
    }

    public static String cropImage(Activity activity, String filePath, int requestCode) {
        // The output file is named after the current time in millis under
        // FileUtils.createRootPath. It is not created here; the crop activity is what writes it.
        File cropImageFile = new File(FileUtils.createRootPath(activity) + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // A 1:1 aspect and a 300x300 output ask the cropper for a square image. return-data false
        // asks it to write to EXTRA_OUTPUT rather than return the bitmap in the intent.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        Uri cropImageUri = Uri.fromFile(cropImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // The outcome arrives in the activity's onActivityResult under requestCode. The returned
        // path only points to an image once the crop has succeeded.
        activity.startActivityForResult(intent, requestCode);
        return cropImageFile.getAbsolutePath();
    }

    public static int[] getImageSize(String picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read and no bitmap is returned. If decoding
        // fails, both sizes come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
