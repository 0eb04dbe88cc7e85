/*
 * Uploads the images listed in a serialized UploadLocalBean and reports the result through one
 * static callback. onHandleIntent copies the content and email into a result bean and fills its
 * path list with one null per input path. compressImages compresses every image in one call, and
 * each compressed file then goes through an MD5 and size check that either reuses the server's URL
 * or falls back to uploadFile. Each returned URL replaces the null at its index, and uploadSucess
 * fires once no null remains. A bean without images calls uploadContent instead.
 */
package com.solvivo.lib_common.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.entities.upload.UploadLocalBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.luban.ImageCompressor;
import com.solvivo.lib_common.luban.OnMultiCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadIntentService extends IntentService {

    private UploadLocalBean resultBean;
    private UploadLocalBean localBean;
    private Context context;

    /**
     * Static, so one callback is shared by every instance and has to be set through setCallBack
     * before results arrive. While it is null, every result is dropped.
     */
    private static UploadCallBack callBack;

    public UploadIntentService() {
        this("UploadIntentService");
    }

    public UploadIntentService(String name) {
        super(name);
    }

    public interface UploadCallBack {
        void uploadSucess(UploadLocalBean bean);

        void uploadContent();

        void uploadFaile();
    }

    public static void setCallBack(UploadCallBack uploadCallBack) {
        callBack = uploadCallBack;
    }

    /**
     * The bean goes under "localBean", the key onHandleIntent reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, UploadLocalBean localBean) {
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.putExtra("localBean", localBean);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int i, int i1) {
        // The network calls in checkUpload and uploadFile use this as their Context.
        context = this;
        return super.onStartCommand(intent, i, i1);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            localBean = (UploadLocalBean) intent.getSerializableExtra("localBean");
            // A fresh result bean for each intent. The nulls added below act as placeholders: the
            // path list gets one slot per input image, and a null marks a slot still waiting for
            // its URL.
            resultBean = new UploadLocalBean();
            resultBean.setContent(localBean.getContent());
            resultBean.setEmail(localBean.getEmail());
            if (localBean.getmFilePaths() != null) {
                for (int i = 0; i < localBean.getmFilePaths().size(); i++) {
                    resultBean.getmFilePaths().add(null);
                }
            }
            compressImages(localBean.getmFilePaths());
        }
    }

    /**
     * 压缩图片
     *
     * @param mFilePaths
     */
    private void compressImages(List<String> mFilePaths) {
        // A null or empty list means a text-only post: uploadContent is called and nothing is
        // uploaded.
        if (mFilePaths != null && mFilePaths.size() > 0) {
            List<File> files = new ArrayList<>();
            for (String file : mFilePaths) {
                files.add(new File(file));
            }
            ImageCompressor.with(this, files).launch(new OnMultiCompressListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<File> files) {
                    // The index is the file's position in the list the compressor returns. URLs
                    // land in the matching slots only while that list keeps the input order and
                    // length.
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        checkUpload(file, i);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A compression error is reported through uploadFaile, and no image is
                    // uploaded.
                    if (callBack != null) {
                        callBack.uploadFaile();
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.uploadContent();
            }
        }
    }


    /**
     * 上传前的判断是否上传过用MD5
     *
     * @param files
     */
    private void checkUpload(final File files, final int index) {
        final long fileSize = FileUtils.getFileSize(files);
        final String fileMd5 = FileUtils.getFileMD5(files);
        ApiClient.getService(context).uploadCheck(LangUtils.getContentLangCode(context), fileMd5, fileSize).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> editorImagCall, Response<UploadBean> response) {
                // Any answer other than status 200 with success and data falls back to a full
                // upload, including a missing body. This differs from the other upload services,
                // which treat such answers as failure. Only a network failure reports uploadFaile
                // here.
                if (response != null && response.body() != null) {
                    UploadBean uploadBean = response.body();
                    if (uploadBean.getStatus() == 200 && uploadBean.isSucc() && uploadBean.getData() != null) {
                        String imgUrl = uploadBean.getData().getUrl();
                        resultBean.getmFilePaths().set(index, imgUrl);
                        // The success callback fires only when this URL filled the last empty
                        // slot. For example, with three images the first two answers, in whatever
                        // order they arrive, only set their slots, and the third one triggers
                        // uploadSucess.
                        if (!resultBean.getmFilePaths().contains(null)) {
                            Log.e("upload", "返回url的个数" + resultBean.getmFilePaths().size());
                            if (callBack != null) {
                                callBack.uploadSucess(resultBean);
                            }
                        }
                        Log.e("upload", "上传过的资源返回的url" + imgUrl);
                    } else {
                        uploadFile(files, index, fileMd5);
                    }
                } else {
                    uploadFile(files, index, fileMd5);
                }
            }

            @Override
            public void onFailure(Call<UploadBean> editorImagCall, Throwable throwable) {
                Log.e("upload", "上传过的资源返回的url--->" + throwable.getMessage());
                if (callBack != null) {
                    callBack.uploadFaile();
                }
            }
        });
    }

    // Uploads the file content when the server does not know it yet
    private void uploadFile(final File file, final int index, final String fileMd5) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiClient.getService(context).uploadFile(LangUtils.getContentLangCode(context), fileMd5, body).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                // Any answer that is not status 200 with success reports uploadFaile, as does a
                // network failure. The callback can therefore be called once for each failing file
                // while the other uploads keep running.
                if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                    if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                        String imgUrl = response.body().getData().getUrl();
                        resultBean.getmFilePaths().set(index, imgUrl);
                        if (!resultBean.getmFilePaths().contains(null)) {
                            Log.e("upload", "返回url的个数" + resultBean.getmFilePaths().size());
                            if (callBack != null) {
                                callBack.uploadSucess(resultBean);
                            }
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.uploadFaile();
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                if (callBack != null) {
                    callBack.uploadFaile();
                }
            }
        });
    }


}
