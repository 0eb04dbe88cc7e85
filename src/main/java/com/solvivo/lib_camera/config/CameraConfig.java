/*
 * Holds the camera module's capture and picking options as public fields, set once from a Builder.
 * When the Builder is made, it picks and creates the storage folder and a type label. Callers then
 * chain setters, and build copies every field across. Apart from the public showTips, fields with
 * no setter keep the Builder's defaults, which replace the initial values declared here.
 */
package com.solvivo.lib_camera.config;

import android.content.Context;
import android.os.Environment;

import com.solvivo.lib_camera.R;
import com.solvivo.lib_camera.util.FileUtils;

import java.io.Serializable;

public class CameraConfig {
    public int mediaType=0;//视频or图片，0：图片，1：视频
    public String dirPath;
    public String typeLabel;
    public String fileSuffix;
    public boolean cropEnabled;
    public boolean showCamera;
    public boolean playSound;
    /**
     * MediaAdapter and PreviewAdapter compare their selection size to this with ==.
     */
    public int maxCount = 9;
    public int cropWidth=-1;
    public int cropHeight=-1;
    public int aspectX=1;
    public int aspectY=1;
    /**
     * The constructor below replaces these with the Builder's 400, since the Builder has no setter
     * for them.
     */
    public int outputWidth=500;
    public int outputHeight=500;
    public boolean fullScreen;
    public boolean compress;
    public boolean square;
    public boolean rotate;
    public boolean showTips;

    /**
     * This copies field by field, so a field added to both classes must also be copied here, or it
     * keeps its declared default.
     */
    public CameraConfig(Builder builder) {
        cropEnabled=builder.cropEnabled;
        showCamera=builder.showCamera;
        maxCount=builder.maxCount;
        playSound=builder.playSound;
        cropWidth=builder.cropWidth;
        cropHeight=builder.cropHeight;
        dirPath=builder.dirPath;
        typeLabel=builder.typeLabel;
        fileSuffix=builder.fileSuffix;
        //裁剪宽高比
        aspectX=builder.aspectX;
        aspectY=builder.aspectY;
        //输出宽高
        outputWidth=builder.outputWidth;
        outputHeight=builder.outputHeight;
        //媒体类型
        mediaType=builder.mediaType;
        //压缩
        compress=builder.compress;
        //全屏
        fullScreen=builder.fullScreen;
        //广角
        square=builder.square;
        //旋转
        rotate=builder.rotate;
        showTips=builder.showTips;
    }

    /**
     * builder pattern.
     */
    public static class Builder implements Serializable {

        /**
         * Cropping, sound, crop size (-1), the 1:1 aspect and the 400 by 400 output have no setter
         * in Builder, so every built config carries these defaults.
         */
        private boolean cropEnabled = false;
        private boolean showCamera = true;
        private int maxCount = 9;
        private boolean playSound = true;
        //裁剪宽高比
        private int cropWidth=-1;
        private int cropHeight=-1;
        //全屏
        private boolean fullScreen=false;
        //压缩
        private boolean compress=false;
        //广角
        private boolean square=false;
        //旋转
        private boolean rotate=false;
        //媒体选取中提示
        public boolean showTips=false;

        //裁剪宽高比
        private int aspectX=1;
        private int aspectY=1;
        //裁剪大小
        private int outputWidth=400;
        private int outputHeight=400;
        //裁剪文件夹
        private String dirPath;
        //拍摄的文件名
        private String typeLabel;
        //媒体类型标签
        private int mediaType=0;
        //拍摄的文件类型
        private String fileSuffix;
        /**
         * If external storage is available, the folder is its root plus /Camera; otherwise the
         * app's internal files dir is used. The folder is created before build is called.
         * mediaType 0 gets the image label, 1 the video label, and any other value an empty label,
         * but the value is still stored.
         */
        public Builder(Context context,int mediaType) {
            if(FileUtils.isExternalStorageAvailable()) {
                dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            }else
            {
                dirPath= context.getFilesDir().getAbsolutePath() + "/Camera";
            }
            if(mediaType==0)//图片
            {
                typeLabel=context.getResources().getString(R.string.image);
            }else if(mediaType==1){
                typeLabel=context.getResources().getString(R.string.video);
            }else {
                typeLabel="";
            }
            // The suffix starts empty, and nothing in Builder changes it.
            fileSuffix="";
            this.mediaType=mediaType;
            FileUtils.createDir(dirPath);
        }

        public CameraConfig.Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public CameraConfig.Builder setMaxCount(int count) {
            this.maxCount = count;
            return this;
        }

        public CameraConfig.Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public CameraConfig.Builder setRotate(boolean rotate) {
            this.rotate = rotate;
            return this;
        }

        public CameraConfig.Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public CameraConfig.Builder setSquare(boolean square) {
            this.square = square;
            return this;
        }

        public CameraConfig build() {
            return new CameraConfig(this);
        }
    }
}
