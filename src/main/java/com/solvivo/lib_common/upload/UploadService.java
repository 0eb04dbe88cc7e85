/*
 * Publishes a post made of images, a GIF or a video plus text. It saves a draft in the local post
 * cache, uploads each media file, sends the publish request and reports success or failure on the
 * event bus. onStartCommand handles one upload at a time and queues intents that arrive meanwhile.
 * startUpload picks the path, and each file goes through uploadFileCheck (reuse by MD5 and size)
 * or uploadFile, storing its URL in uploadedUrls under a slot index. publishIfReady publishes once
 * the needed slots are filled, and finish ends the upload once, updates the draft and starts the
 * next queued intent.
 */
package com.solvivo.lib_common.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.cache.PostArticleCache;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.camerabean.PostItem;
import com.solvivo.lib_apidata.entities.ugcbean.PublishBean;
import com.solvivo.lib_apidata.entities.ugcbean.PublishData;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_apidata.threadpool.BackgroundHandler;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.luban.ImageCompressor;
import com.solvivo.lib_common.luban.OnCompressListener;
import com.solvivo.lib_common.luban.OnMultiCompressListener;
import com.solvivo.lib_common.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadService extends Service {

    private Context context;
    /**
     * 图片
     */
    private ArrayList<String> filePaths = new ArrayList<>();

    /**
     * 视频
     */
    private String videoPath;
    /**
     * 视频封面
     */
    private String coverPath;

    /**
     * 视频长度
     */
    private int duration;

    private boolean isVideo;
    private boolean isGif;
    /**
     * 文章内容
     */
    private String content;

    /**
     * Identifies the current upload. It is the draft's key in the cache and is sent with the
     * publish request. Each async callback compares its captured copy against it and ignores
     * results from an earlier upload.
     */
    private long timeKey;

    /**
     * True when the draft already exists in the cache under timeKey, in which case startUpload
     * loads it instead of saving a new one.
     */
    private boolean retry;

    /**
     * Kept as a string for events and the request. saveDraft parses it with Integer.valueOf, so it
     * must be numeric; it defaults to "0" when missing.
     */
    private String cid;

    private static final String COVER_DIR = File.separator + "cover";

    private PostArticleCache cache;
    private UgcRepository repository;

    private UgcUploadBean postData;
    /**
     * Set once the current upload has reported its outcome, so finish and onDestroy post at most
     * one event per upload.
     */
    private boolean finished;
    // The fields above hold one upload: one started while another runs waits here until it ends.
    private boolean uploading;
    private final ArrayList<Intent> waiting = new ArrayList<>();
    /**
     * Size of each slot's file, recorded before the MD5 check and later sent as the image or cover
     * size.
     */
    private SparseArray<Long> fileSizes = new SparseArray<>();
    /**
     * Maps slot to server URL: slot 0 is the video or the GIF, slot 1 is the video cover, and
     * slots 0 to n-1 are the images in order.
     */
    private SparseArray<String> uploadedUrls = new SparseArray<>();


    /**
     * The path list goes under "files_path", which onStartCommand checks before "video_path".
     */
    public static void startImages(Context context, ArrayList<String> filesPath, String content, boolean retry, long timeKey, String cid) {
        Intent intent = new Intent(context, UploadService.class);
        intent.putStringArrayListExtra("files_path", filesPath);
        intent.putExtra("content", content);
        intent.putExtra("retry", retry);
        intent.putExtra("timeKey", timeKey);
        intent.putExtra("cid", cid);
        context.startService(intent);
    }

    /**
     * Starts a video post. The cover is taken from the video itself before the upload begins.
     */
    public static void startVideo(Context context, String videoPath, String content, boolean retry, long timeKey, String cid) {
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("content", content);
        intent.putExtra("retry", retry);
        intent.putExtra("timeKey", timeKey);
        intent.putExtra("cid", cid);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.context = this;
        // Both are recreated on every command, including queued intents that finish replays.
        repository = new UgcRepository(context);
        cache = new PostArticleCache(context);
        // While an upload runs, a new intent is only queued. finish replays it through this method
        // after the current upload ends.
        if (intent != null && uploading) {
            waiting.add(intent);
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent != null) {
            uploading = true;
            finished = false;
            filePaths = intent.getStringArrayListExtra("files_path");
            videoPath = intent.getStringExtra("video_path");
            content = intent.getStringExtra("content");
            // Falls back to the current time, so every upload has a key.
            timeKey = intent.getLongExtra("timeKey", System.currentTimeMillis());
            retry = intent.getBooleanExtra("retry", false);
            cid = intent.getStringExtra("cid");
            if (TextUtils.isEmpty(cid)) {
                cid = "0";
            }
            if (filePaths != null && !filePaths.isEmpty()) {
                isVideo = false;
                // Only the first path decides: if it ends with ".gif" (case-sensitive), the post
                // is treated as a single GIF and the other paths are not uploaded.
                isGif = filePaths.get(0).endsWith(".gif");
                startUpload();
            } else if (videoPath != null) {
                // uploading is already set, so intents that arrive while the cover is extracted
                // are queued.
                isVideo = true;
                // the upload starts once the cover bitmap has been saved
                duration = getVideoDuration(videoPath);
            } else {
                Log.i("UploadService", "upload file is empty");
                // finish(null) posts a failure event and then either stops the service or starts
                // the next queued intent.
                finish(null);
                return super.onStartCommand(intent, flags, startId);
            }
        } else {
            // A null intent changes no state and starts no upload.
            return super.onStartCommand(null, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startUpload() {
        // Cleared so the slot counts in publishIfReady see only this upload's files.
        uploadedUrls.clear();
        fileSizes.clear();
        if (!retry) {
            saveDraft();
        } else {
            // On retry the cached draft is reused, so finish marks that same entry as published.
            postData = cache.queryPostDataByTimeKey(timeKey);
        }
        if (isVideo) {
            // The video and its cover upload side by side as slots 0 and 1, and publishIfReady
            // waits for both.
            uploadFileCheck(new File(videoPath), 0);
            compressCover(coverPath);
        } else {
            if (isGif) {
                // A GIF is sent uncompressed as slot 0.
                uploadFileCheck(new File(filePaths.get(0)), 0);
            } else {
                compressImages(filePaths);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Type codes are 6 for video, 4 for GIF and 3 for images, the same values used as atype when
     * publishing. For images, each path is stored with its measured size as JSON and the first
     * path becomes the cover, so filePaths must not be empty here.
     */
    private void saveDraft() {
        postData = new UgcUploadBean();
        if (isVideo) {
            postData.setVideo(videoPath);
            postData.setCover(coverPath);
            postData.setType(6);
        } else {
            List<ImageItem> imageItems = new ArrayList<>();
            for (int i = 0; i < filePaths.size(); i++) {
                int[] size = ImageUtils.getImageSize(filePaths.get(i));
                imageItems.add(new ImageItem(size[0], size[1], 0, filePaths.get(i)));
            }
            postData.setImageList(new Gson().toJson(imageItems));
            postData.setCover(imageItems.get(0).getUrl());
            if (isGif) {
                postData.setType(4);
            } else {
                postData.setType(3);
            }
        }
        postData.setContent(content);
        postData.setIsSuccess(false);
        postData.setTimeKey(timeKey);
        postData.setCid(Integer.valueOf(cid));
        cache.savePostData(postData);
    }


    private void uploadFileCheck(final File file, final int index) {
        final long key = timeKey;
        final long fileSize = FileUtils.getFileSize(file);
        fileSizes.put(index, fileSize);
        final String fileMD5 = FileUtils.getFileMD5(file);
        //使用Retrofit和OkHttp联网实例
        ApiClient.getService(context).uploadCheck(LangUtils.getContentLangCode(context), fileMD5, fileSize).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                // A result for an earlier upload is ignored once timeKey has changed.
                if (key != timeKey) return;
                // Status 200 with success and data means the server already has the file, and its
                // URL is reused. Status 200 without success sends the bytes through uploadFile.
                // Any other status, a missing body or a failure ends the upload as failed.
                if (response.body() != null) {
                    if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                        uploadedUrls.put(index, response.body().getData().getUrl());
                        publishIfReady();
                    } else if (response.body().getStatus() == 200 && !response.body().isSucc()) {
                        uploadFile(file, index, fileMD5);
                    } else {
                        finish(null);
                    }

                } else {
                    finish(null);
                }
            }

            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                if (key != timeKey) return;
                finish(null);
            }
        });
    }

    private void compressCover(String filesPath) {
        final long key = timeKey;
        ImageCompressor.with(this, new File(filesPath)).launch(new OnCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (key != timeKey) return;
                // The compressed cover fills slot 1, the slot publishIfReady reads for the cover
                // URL and size.
                uploadFileCheck(file, 1);
            }

            @Override
            public void onError(Throwable e) {
                if (key != timeKey) return;
                finish(null);
            }
        });
    }

    private void compressImages(ArrayList<String> listFile) {
        final long key = timeKey;
        List<File> files = new ArrayList<>();
        for (String file : listFile) {
            files.add(new File(file));
        }
        ImageCompressor.with(this, files).launch(new OnMultiCompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<File> files) {
                if (key != timeKey) return;
                // Slot i is the i-th file the compressor returns, and publishIfReady pairs it with
                // filePaths.get(i).
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    uploadFileCheck(file, i);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (key != timeKey) return;
                finish(null);
            }
        });
    }

    /**
     * Uploads the file content when the server does not know it yet.
     *
     * @param files
     */
    private void uploadFile(final File files, final int index, final String fileMD5) {
        final long key = timeKey;
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", files.getName(), requestBody);
        ApiClient.getService(context).uploadFile(LangUtils.getContentLangCode(context), fileMD5, body).enqueue(new Callback<UploadBean>() {
            @Override
            public void onResponse(Call<UploadBean> editorImagCall, Response<UploadBean> response) {
                if (key != timeKey) return;
                // Only status 200 with success and data fills the slot. Every other answer, or a
                // network failure, ends the upload as failed.
                if (response != null && response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                            uploadedUrls.put(index, response.body().getData().getUrl());
                            publishIfReady();
                        } else {
                            finish(null);
                        }
                    } else {
                        finish(null);
                    }
                } else {
                    finish(null);
                }
            }

            @Override
            public void onFailure(Call<UploadBean> editorImagCall, Throwable throwable) {
                if (key != timeKey) return;
                finish(null);
            }
        });
    }


    //判断文件是否上传成功，再发布！
    public void publishIfReady() {
        // Called after each stored URL, it publishes only when the needed slots are filled. The
        // counts are correct because startUpload cleared uploadedUrls.
        if (isVideo) {
            // A video needs slot 0 for the video and slot 1 for the cover.
            if (uploadedUrls.size() >= 2) {
                String video = uploadedUrls.get(0);
                PublishData publishData = new PublishData();
                publishData.setAtype(6);//type为6表示上传的是视频
                publishData.setContent(content);
                // The length in whole seconds, as computed by getVideoDuration.
                publishData.setContentLen(duration);//视频时长
                publishData.setPlayUrl(video);

                // The content language code has to parse as an integer, or this throws.
                publishData.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));

                List<ImageItem> covers = new ArrayList<>();
                ImageItem cover = new ImageItem();
                // Width and height are measured on the saved cover file, while the size is that of
                // the compressed file uploaded in slot 1.
                int[] size = ImageUtils.getImageSize(coverPath);
                cover.setW(size[0]);
                cover.setH(size[1]);

                cover.setS(fileSizes.get(1) == null ? 0 : fileSizes.get(1).intValue());
                cover.setUrl(uploadedUrls.get(1));
                covers.add(cover);
                publishData.setCovers(covers);
                publishArticle(new Gson().toJson(publishData));
            }
        } else {
            // A GIF has only slot 0, so the first stored URL publishes at once without a count
            // check.
            if (isGif) {
                List<ImageItem> images = new ArrayList<>();
                PublishData publishData = new PublishData();
                ImageItem imageItem = new ImageItem();
                int[] size = ImageUtils.getImageSize(filePaths.get(0));
                imageItem.setW(size[0]);
                imageItem.setH(size[1]);

                imageItem.setS(fileSizes.get(0) == null ? 0 : fileSizes.get(0).intValue());
                imageItem.setUrl(uploadedUrls.get(0));
                images.add(imageItem);
                publishData.setAtype(4);
                publishData.setContent(content);

                publishData.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));
                publishData.setImages(images);
                publishArticle(new Gson().toJson(publishData));
            } else {
                // Publishes when the last image URL arrives. For example, with three paths the
                // third stored URL brings the size to 3 and publishes, while the first two calls
                // do nothing.
                if (uploadedUrls.size() == filePaths.size()) {
                    List<ImageItem> images = new ArrayList<>();
                    PublishData publishData = new PublishData();
                    for (int i = 0; i < uploadedUrls.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        int[] size = ImageUtils.getImageSize(filePaths.get(i));
                        imageItem.setW(size[0]);
                        imageItem.setH(size[1]);
                        imageItem.setS(fileSizes.get(i) == null ? 0 : fileSizes.get(i).intValue());
                        imageItem.setUrl(uploadedUrls.get(i));
                        images.add(imageItem);
                    }
                    publishData.setAtype(3);
                    publishData.setContent(content);
                    publishData.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));
                    publishData.setImages(images);
                    publishArticle(new Gson().toJson(publishData));
                }
            }
        }
    }

    //上传成功后发布帖子
    private void publishArticle(String content) {
        final long key = timeKey;
        // The JSON built by publishIfReady is the request body, and timeKey as a string and cid
        // are passed with it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // The request runs on an IO thread and its result is delivered on the main thread.
        repository.publishArticle(String.valueOf(timeKey), cid, requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MkitSubscriber() {
            @Override
            protected void onResponse(Object o) {
                if (key != timeKey) return;
                PublishBean publishBean = (PublishBean) o;
                handlePublishResult(publishBean);
            }

            protected void handlePublishResult(PublishBean publishBean) {
                // A missing bean ends the upload as failed. Otherwise the returned uuid goes to
                // finish, which treats an empty uuid as failure.
                if (publishBean == null) {
                    finish(null);
                } else {
                    if (TextUtils.isEmpty(publishBean.getData().uuid)) {
                        finish(null);
                    }
                    finish(publishBean.getData().uuid);
                }
            }

            @Override
            protected void onFailure(Exception e) {
                if (key != timeKey) return;
                finish(null);
            }
        });
    }


    /**
     * 获取视频时长和缩略图
     */
    private Integer getVideoDuration(String videoPath) {
        // Reads the duration in milliseconds and picks a cache file path for the cover. It then
        // asks the image loader for a bitmap of the video; when the bitmap arrives it is saved as
        // a JPEG at quality 100 and startUpload begins the upload.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String duration = null;
        try {
            if (videoPath != null) {
                retr.setDataSource(videoPath);
                duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                coverPath = FileUtils.createDir(context.getCacheDir().getPath() + COVER_DIR)
                        + File.separator + System.currentTimeMillis() + ".jpg";
                ImageLoaderFactory.with(context).loadBitmapCallback(videoPath, new GlideImageLoader.SimpleTargetCall() {
                    @Override
                    public void targetCall(Bitmap bitmap) {
                        coverPath = ImageUtils.saveBitmap(bitmap, coverPath, 100);
                        startUpload();
                    }
                });
            }
        } catch (Exception ex) {
            // Any error while reading the video ends the upload as failed. The duration is still
            // null then, and the default below handles it.
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
            finish(null);
        } finally {
            try {
                // Errors from release are ignored so they cannot replace the result.
                retr.release();
            } catch (Exception e) {
            }
        }
        Log.i("TAG", "duration " + duration);
        int durationInt;
        try {
            // Converts milliseconds to whole seconds with a one-second floor: "12345" gives 12,
            // "500" is raised to 1000 and gives 1, and a null or non-numeric value gives 1.
            durationInt = Integer.parseInt(duration);
        } catch (NumberFormatException ne) {
            durationInt = 1000;
        }
        if (durationInt < 1000) {
            durationInt = 1000;
        }
        return durationInt / 1000;
    }

    private void finish(String uuid) {
        // Runs once per upload; later calls for the same upload do nothing.
        if (!finished) {
            finished = true;
            PostItem postItem = new PostItem();
            postItem.setUuid(uuid);
            postItem.setTimeKey(timeKey);
            postItem.setCid(cid);
            if (!TextUtils.isEmpty(uuid)) {
                // Captured before the hand-off, so the background task updates this upload's draft
                // even after the next queued intent replaces postData.
                final UgcUploadBean published = postData;
                BackgroundHandler.postForDbTasks(new Runnable() {
                    @Override
                    public void run() {
                        published.setIsSuccess(true);
                        cache.savePostData(published);
                    }
                });
                // The event carries the cid and a PostItem holding the uuid, timeKey and cid.
                EventBus.getInstance().post(new Event("post_article_success", String.valueOf(cid), 0, postItem));
            } else {
                EventBus.getInstance().post(new Event("post_article_failed", String.valueOf(cid), 0, postItem));
            }
            // Cleared before replaying, so the queued intent is processed instead of queued again.
            // It goes through onStartCommand with a startId of 0.
            uploading = false;
            if (waiting.isEmpty()) {
                stopSelf();
            } else {
                onStartCommand(waiting.remove(0), 0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i("UploadService", "onDestroy");
        // If the service is destroyed mid-upload, a failure event is still posted, with a PostItem
        // that carries only the timeKey.
        if (!finished) {
            finished = true;
            PostItem postItem = new PostItem();
            postItem.setTimeKey(timeKey);
            EventBus.getInstance().post(new Event("post_article_failed", String.valueOf(cid), 0, postItem));
        }
        super.onDestroy();
    }
}
