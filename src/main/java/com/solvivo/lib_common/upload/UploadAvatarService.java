/*
 * Uploads one avatar image named by a path in the start intent, then reports the outcome through
 * EventBus and stops itself. The image is compressed, its MD5 and size are checked with the
 * server, and it is uploaded only if the server does not already have it. The resulting URL is
 * stored in uploadedUrls at index 1 and read back from there when the success event is posted.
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

public class UploadAvatarService extends Service {

    private String imagePath;

    /**
     * Holds uploaded URLs by slot; only slot 1 is written and read, and it is cleared at the start
     * of each run.
     */
    private SparseArray<String> uploadedUrls = new SparseArray<>();

    /**
     * Starts the service with the local path under "image_path", the key onStartCommand reads.
     */
    public static void start(Context context, String url) {
        Intent service = new Intent(context, UploadAvatarService.class);
        service.putExtra("image_path", url);
        context.startService(service);
    }

    private Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        if (null != intent) {
            // Each start overwrites imagePath, so only the latest request's path is kept.
            imagePath = intent.getStringExtra("image_path");
            if (!TextUtils.isEmpty(imagePath)) {
                prepareAndCompress();
            } else {
                // A missing or empty path fails at once with a failure event and stopSelf.
                notifyResult(null);
            }
            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(null, flags, startId);
    }

    private void prepareAndCompress() {
        uploadedUrls.clear();
        compressAvatar(imagePath);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uses the skin language code. A known file succeeds with the returned URL, status 200 with
     * succ false leads to a real upload, and any other status, an empty body or a network error
     * reports failure.
     */
    private void checkAndUpload(final File file, final int index) {
        long size = FileUtils.getFileSize(file);
        final String md5 = FileUtils.getFileMD5(file);
        ApiClient
                .getService(context)
                .uploadCheck(LangUtils.getSkinLangCode(context), md5, size)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        if (null != response.body()) {
                            if (200 == response.body().getStatus() && response.body().isSucc() && null != response.body().getData()) {
                                uploadedUrls.put(index, response.body().getData().getUrl());
                                notifyResult("success");
                            } else if (200 == response.body().getStatus() && !response.body().isSucc()) {
                                uploadAvatarFile(file, index, md5);
                            } else {
                                notifyResult(null);
                            }
                        } else {
                            notifyResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        notifyResult(null);
                    }
                });
    }

    private void compressAvatar(String imagePath) {
        ImageCompressor.with(this, new File(imagePath))
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Index 1 must match the slot notifyResult reads with uploadedUrls.get(1).
                        checkAndUpload(file, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        notifyResult("failed");
                    }
                });
    }


    private void uploadAvatarFile(File sourceFile, final int index, final String md5) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", sourceFile.getName(), body);
        ApiClient.getService(context)
                .uploadFile(LangUtils.getSkinLangCode(context), md5, part)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        if (null != response.body()) {
                            if (200 == response.body().getStatus() && response.body().isSucc() && null != response.body().getData()) {
                                uploadedUrls.put(index, response.body().getData().getUrl());
                                notifyResult("success");
                            } else {
                                notifyResult("failed");
                            }
                        } else {
                            notifyResult(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        notifyResult(null);
                    }
                });
    }

    /**
     * Maps a result string to an event: null, empty and "failed" post upload_avatar_failed,
     * "success" posts upload_avatar_success with the URL in slot 1, and each of these calls
     * stopSelf. Any other string posts nothing and keeps the service running.
     */
    private void notifyResult(String result) {
        if (TextUtils.isEmpty(result)) {
            EventBus.getInstance().post(new Event("upload_avatar_failed"));
            stopSelf();
        } else if (TextUtils.equals(result, "success")) {
            EventBus.getInstance().post(new Event("upload_avatar_success", uploadedUrls.get(1)));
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
