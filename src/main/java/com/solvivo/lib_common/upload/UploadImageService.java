/*
 * Uploads one image named in the start intent and reports the outcome on the app's event bus as an
 * avatar upload result. onStartCommand reads the path and origin, startUpload clears earlier URLs
 * and compresses the image, and the compressed file is first checked by MD5 and size so the server
 * can return a URL it already has. Only a status 200 answer without success leads to a full
 * multipart upload. Each path ends in onUploadResult, which posts one event and stops the service.
 */
package com.solvivo.lib_common.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.luban.ImageCompressor;
import com.solvivo.lib_common.luban.OnCompressListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadImageService extends Service {


    private String imagePath;
    private Context context;
    private int fromType;
    /**
     * Maps slot index to returned URL. Only slot 1 is written and read, so the index given to
     * checkAndUpload and the one read in onUploadResult must match.
     */
    private SparseArray<String> uploadedUrls = new SparseArray<>();


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.context = this;
        if (intent != null) {
            imagePath = intent.getStringExtra("image_path");
            fromType = intent.getIntExtra("from", 0);
            // A missing or empty path is reported as a failure at once, which also stops the
            // service, and nothing is compressed.
            if (imagePath == null || imagePath.isEmpty()) {
                onUploadResult(null);
                return super.onStartCommand(intent, flags, startId);
            }
        } else {
            // A null intent changes no field and starts no upload.
            return super.onStartCommand(null, flags, startId);
        }
        startUpload();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startUpload() {
        // Clearing drops a URL left from an earlier command, so the success event can only carry
        // this run's URL.
        uploadedUrls.clear();
        compressAndUpload(imagePath);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Status 200 with success and data means the server already has the file, and its URL is
     * stored at index. Status 200 without success sends the bytes through uploadFile. Any other
     * status, a missing body or a network failure ends the run with a null result.
     */
    private void checkAndUpload(final File file, final int index) {
        final long fileSize = FileUtils.getFileSize(file);
        final String fileMD5 = FileUtils.getFileMD5(file);
        ApiClient.getService(context).uploadCheck(LangUtils.getContentLangCode(context), fileMD5, fileSize).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                        uploadedUrls.put(index, response.body().getData().getUrl());
                        onUploadResult("success");
                    } else if (response.body().getStatus() == 200 && !response.body().isSucc()) {
                        uploadFile(file, index, fileMD5);
                    } else {
                        onUploadResult(null);
                    }
                } else {
                    onUploadResult(null);
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                onUploadResult(null);
            }
        });
    }

    private void compressAndUpload(String imagePath) {
        ImageCompressor.with(this, new File(imagePath)).launch(new OnCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Slot 1 is the one onUploadResult reads back for the success event.
                checkAndUpload(file, 1);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The "failed" result posts the same failure event as a null result.
                onUploadResult("failed");
            }
        });
    }

    // Uploads the file content when the server does not know it yet
    private void uploadFile(final File file, final int index, final String fileMD5) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ApiClient.getService(context).uploadFile(LangUtils.getContentLangCode(context), fileMD5, body).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                // Only status 200 with success and data counts as success. Every other answer
                // posts the failure event through either a null or a "failed" result.
                if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                            uploadedUrls.put(index, response.body().getData().getUrl());
                            onUploadResult("success");
                        } else {
                            onUploadResult(null);
                        }
                    } else {
                        onUploadResult(null);
                    }
                } else {
                    onUploadResult("failed");
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                onUploadResult(null);
            }
        });
    }

    /**
     * A null or empty result and "failed" both post upload_avatar_failed. "success" posts
     * upload_avatar_success with the slot 1 URL and the origin read from the intent. Each of these
     * stops the service, while any other string does nothing.
     */
    private void onUploadResult(String result) {
        if (TextUtils.isEmpty(result)) {
            EventBus.getInstance().post(new Event("upload_avatar_failed"));
            stopSelf();
        } else if (TextUtils.equals(result, "success")) {
            EventBus.getInstance().post(new Event("upload_avatar_success", uploadedUrls.get(1), fromType));
            stopSelf();
        } else if (TextUtils.equals(result, "failed")) {
            EventBus.getInstance().post(new Event("upload_avatar_failed"));
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
