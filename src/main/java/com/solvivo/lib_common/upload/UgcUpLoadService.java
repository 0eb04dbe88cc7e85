/*
 * Uploads a user-composed article received as a JSON intent extra, then publishes it. Image posts
 * (atype 3) have their pictures compressed, copied to a thumbnail folder and uploaded one after
 * another on an IO thread. Video posts (atype 6 or 8) get a cover frame grabbed and compressed;
 * then the cover and the original video are each checked against the server by MD5 and size and
 * uploaded only if unknown. uploadedPaths, keyed by the article's time key, lets later callbacks
 * match a file to its image slot, and each outcome posts a "video_upload_complete" event carrying
 * a uuid or null.
 */
package com.solvivo.lib_common.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.UgcUpLoadArticleBeanDao;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.category.TagChannelItem;
import com.solvivo.lib_apidata.entities.ugcbean.PublishBean;
import com.solvivo.lib_apidata.entities.ugcbean.PublishData;
import com.solvivo.lib_apidata.entities.ugcbean.UploadBean;
import com.solvivo.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_apidata.utils.FastJsonUtil;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.ProgressRequestBody;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.luban.ImageCompressor;
import com.solvivo.lib_common.luban.OnMultiCompressListener;
import com.solvivo.lib_common.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UgcUpLoadService extends Service {

    /**
     * Appended to the app cache directory to form the folder where grabbed video covers are saved.
     */
    private static final String COVER_DIR_SUFFIX = File.separator + "cover";

    /**
     * Maps an article's time key to the local paths of its compressed images, plus the original
     * video path for video posts. onUploaded uses the list order to find the image slot of an
     * uploaded file, and dispatchArticle treats an empty list as nothing left to upload. Created
     * in onCreate and set to null in onDestroy.
     */
    private Map<Long, List<String>> uploadedPaths;

    private Context context;

    /**
     * DAO used to save the article after upload steps and again when publishing succeeds.
     */
    private UgcUpLoadArticleBeanDao articleDao;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadedPaths = new HashMap<>();
        context = this;
        // Resolved once per service instance; every persist call below goes through this DAO.
        articleDao = DBHelper.getDaoSession(context).getUgcUpLoadArticleBeanDao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with a null intent is ignored.
        if (null != intent) {
            handleIntent(intent);
        }

        // The result comes from the base Service implementation, so restart behaviour is the
        // framework default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        uploadedPaths.clear();
        uploadedPaths = null;
        super.onDestroy();
    }


    private void handleIntent(Intent intent) {
        // The extra key is "uplaod_article" as written and must match the sender exactly; its
        // value is the article serialized as JSON and parsed with fastjson.
        String content = intent.getStringExtra("uplaod_article");
        if (null != content) {
            UgcUpLoadArticleBean bean = JSON.parseObject(content, UgcUpLoadArticleBean.class);
            dispatchArticle(bean);
        }
    }

    /**
     * Routes an article by its time key and type. A key already in uploadedPaths means this
     * service instance has seen the article: an empty list publishes straight away and drops the
     * entry, otherwise video types restart from the cover grab and image posts recompress the
     * stored paths. A new key starts fresh, taking image paths from each ImageItem's url. Types
     * other than 3, 6 and 8 do nothing.
     */
    private void dispatchArticle(UgcUpLoadArticleBean article) {
        if (uploadedPaths.containsKey(article.getTimeKey())) {
            List<String> paths = uploadedPaths.get(article.getTimeKey());
            if (paths.size() == 0) {
                publishArticle(article);
                uploadedPaths.remove(article.getTimeKey());
            } else {
                if (article.getAtype() == 8 || article.getAtype() == 6) {
                    transcodeVideo(article);
                } else if (article.getAtype() == 3) {
                    compressImages(paths, article);
                }
            }
        } else { //第一次上传
            if (article.getAtype() == 8 || article.getAtype() == 6) {
                transcodeVideo(article);
            } else if (article.getAtype() == 3) {
                List<String> paths = new ArrayList<>();
                for (ImageItem item : article.getImages()) {
                    paths.add(item.getUrl());
                }
                compressImages(paths, article);
            }
        }

    }

    /**
     * Reads the video's duration and grabs a centre-cropped frame with Glide to serve as the
     * cover; the saved cover then goes through compressImages, which continues the chain to
     * upload. A null playUrl skips both steps, so that article gets no upload and no completion
     * event.
     */
    private void transcodeVideo(final UgcUpLoadArticleBean article) {

        String time = null;
        String playUrl = article.getPlayUrl();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            if (playUrl != null) {
                retriever.setDataSource(playUrl);
                time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The cover file is named from the current time in milliseconds, e.g.
                // <cache>/cover/<millis>.jpg; createDir is called to make the folder first.
                final String coverPath = FileUtils.createDir(context.getCacheDir().getPath() + COVER_DIR_SUFFIX) +
                        File.separator + System.currentTimeMillis() + ".jpg";
                Glide.with(context)
                        .asBitmap()
                        .load(playUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(new SimpleTarget() {
                            // Saves the frame at quality 100, then hands the single cover path to
                            // compressImages.
                            public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                ImageUtils.saveBitmap(bitmap, coverPath, 100);
                                List<String> paths = new ArrayList<>();
                                paths.add(coverPath);
                                compressImages(paths, article);
                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                onBitmapReady((Bitmap) resource, transition);
                            }
                        });
            }

        } catch (Exception e) {
            // Any failure setting the data source or reading metadata ends the run with a
            // null-uuid event.
            notifyUploadComplete(null, article);
        } finally {
            try {
                // Release is wrapped on its own so a failure while releasing is swallowed and
                // cannot replace the outcome above.
                retriever.release();
            } catch (Exception e) {
            }
        }

        Log.i("TAG", "duration " + time);

        // The 1000 ms default covers a missing or non-numeric duration; Integer.parseInt(null)
        // also throws NumberFormatException, so a null time lands here too.
        int duration = 1000;
        try {
            duration = Integer.parseInt(time);
        } catch (NumberFormatException e) {
        }

        // Stores the length in whole seconds with a floor of one second: "2500" gives 2, "400"
        // gives 1, and a null duration gives 1. It is set on the same article object that later
        // calls pass along for publishing.
        article.setContentLen((duration < 1000 ? 1000 : duration) / 1000);

    }

    /**
     * Compresses the given local images and, on success, rebuilds the article's image list from
     * the results before uploading. Paths are read only up to the first empty entry; if none are
     * left, nothing happens and no completion event is posted.
     */
    private void compressImages(final List<String> paths, final UgcUpLoadArticleBean article) {

        List<File> imageFiles = new ArrayList<>();
        for (String item : paths) {
            if (TextUtils.isEmpty(item)) {
                break;
            }
            imageFiles.add(new File(item));
        }
        if (imageFiles.size() == 0) {
            return;
        }
        ImageCompressor.with(context, imageFiles)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                        Log.d("keith", "onStart: luban start ");
                    }

                    @Override
                    public void onSuccess(List<File> files) {
                        List<String> mPaths = new ArrayList<>();
                        List<ImageItem> images = new ArrayList<>();
                        for (File file : files) {
                            String sourcePath = file.getPath();
                            // Each compressed file is copied under Constants.VIDEO_UPLOAD_THUMBS,
                            // named by its MD5 plus ".jpg", and that copy's path becomes the image
                            // url; a failed copy is ignored.
                            String thumbnailPath = Constants.VIDEO_UPLOAD_THUMBS + FileUtils.getFileMD5(file) + ".jpg";
                            try {
                                FileUtils.copyFile(sourcePath, thumbnailPath, true);
                            } catch (Exception e) {
                            }

                            // size[0] is used as width and size[1] as height.
                            int[] size = ImageUtils.getImageSize(sourcePath);

                            ImageItem item = new ImageItem();
                            item.setH(size[1]);
                            item.setW(size[0]);
                            // The long file size is narrowed to int.
                            item.setS(Long.valueOf(FileUtils.getFileSize(file)).intValue());
                            item.setUrl(thumbnailPath);
                            item.setMd5Key(FileUtils.getFileMD5(file));
                            images.add(item);
                            // mPaths keeps the compressed file paths in the same order as images,
                            // which onUploaded relies on to map a path back to its image index.
                            mPaths.add(sourcePath);
                        }

                        // Covers and images share one list instance, so edits through one show in
                        // the other.
                        article.setCovers(images);
                        article.setImages(images);
                        if (article.getAtype() == 8 || article.getAtype() == 6) {
                            // For video posts the original file path goes last, after the cover,
                            // so the non-image branch of uploadImages uploads the video too.
                            mPaths.add(article.getOriginPlayUrl());
                        }
                        // Replaces any earlier entry for this key.
                        uploadedPaths.put(article.getTimeKey(), mPaths);
                        uploadImages(article);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyUploadComplete(null, article);
                    }
                });
    }

    /**
     * Starts uploading the article's files. Image posts upload each image synchronously in turn on
     * an IO thread and publish only if every one came back with a URL. Other types walk the stored
     * path list and start an asynchronous server check for each file; publishing then happens in
     * onUploaded once nothing local is left.
     */
    private void uploadImages(final UgcUpLoadArticleBean article) {

        if (article.getAtype() == 3) {

            final List<ImageItem> images = article.getImages();
            final List<ImageItem> collected = new ArrayList<>();

            Observable.from(images)
                    .map(new Func1<ImageItem, ImageItem>() {
                        @Override
                        public ImageItem call(ImageItem item) {
                            // indexOf finds the first equal item; that position is passed on to
                            // uploadFileSync.
                            int index = article.getImages().indexOf(item);
                            // Uploads the item's url, the thumbnail copy path set in
                            // compressImages, blocking this IO thread; video handling is decided
                            // from the path itself.
                            UploadBean uploaded = uploadFileSync(article, item.getUrl(), ImageUtils.isVideoFile(item.getUrl()), index);
                            Log.e("UploadBean", JSON.toJSONString(uploaded));
                            // Success needs status 200, the succ flag and a data object; otherwise
                            // the url is nulled so collectItem drops the item.
                            if (null != uploaded && uploaded.getStatus() == 200 && uploaded.isSucc() && null != uploaded.getData()) {
                                item.setUrl(uploaded.getData().getUrl());
                            } else {
                                item.setUrl(null);
                            }

                            return item;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .onErrorReturn(new Func1<Throwable, ImageItem>() {
                        @Override
                        public ImageItem call(Throwable throwable) {
                            return null;
                        }
                    })
                    .subscribe(new Subscriber<ImageItem>() {
                        @Override
                        public void onCompleted() {
                            // Example: three images with one failed upload gives 2 collected
                            // against 3, so nothing is published and a null-uuid event is posted;
                            // an empty image list also fails because collected must be non-empty.
                            if (collected.size() > 0 && images.size() == collected.size()) {
                                article.setImages(collected);
                                article.setCovers(collected);
                                publishArticle(article);
                            } else {
                                notifyUploadComplete(null, article);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ImageItem item) {
                            collectItem(item);
                        }

                        private void collectItem(ImageItem item) {
                            if (null != item && null != item.getUrl()) {
                                collected.add(item);
                            }
                        }
                    });

        } else {
            // For video posts this list is the compressed cover path followed by the original
            // video path, as stored in compressImages.
            List<String> paths = uploadedPaths.get(article.getTimeKey());
            for (String item : paths) {
                boolean isVideo = ImageUtils.isVideoFile(item);
                checkUpload(article, item, isVideo);
            }
        }

        // Saved right after the uploads are started, before any of them finishes.
        articleDao.insertOrReplace(article);
    }

    /**
     * Asks the server whether a file with this MD5 and size is already stored. A hit reuses the
     * returned URL through onUploaded; status 200 with succ false means unknown, so the file is
     * uploaded; any other status, an empty body or a network failure ends the run with a null-uuid
     * event.
     */
    private void checkUpload(final UgcUpLoadArticleBean article, final String filePath, final boolean isVideo) {
        File sourceFile = new File(filePath);
        final String md5 = FileUtils.getFileMD5(sourceFile);
        long size = FileUtils.getFileSize(sourceFile);
        ApiClient.getService(context)
                .uploadCheck(LangUtils.getContentLangCode(context), md5, size)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        if (null != response.body()) {
                            if (200 == response.body().getStatus() && response.body().isSucc() && null != response.body().getData()) {
                                String url = response.body().getData().getUrl();
                                List<String> paths = uploadedPaths.get(article.getTimeKey());
                                onUploaded(url, paths, isVideo, article, filePath);
                            } else if (200 == response.body().getStatus() && !response.body().isSucc()) {
                                uploadFile(article, filePath, isVideo);
                            } else {
                                notifyUploadComplete(null, article);
                            }
                        } else {
                            notifyUploadComplete(null, article);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        notifyUploadComplete(null, article);
                    }
                });
    }

    /**
     * Uploads one file as multipart field "file" with its MD5 and content language code; video
     * files use ProgressRequestBody so an UploadProgressListener keyed by the time key gets
     * progress. Success passes the returned URL to onUploaded, anything else posts a null-uuid
     * event.
     */
    private void uploadFile(final UgcUpLoadArticleBean article, final String filePath, final boolean isVideo) {
        File sourceFile = new File(filePath);
        final String md5 = FileUtils.getFileMD5(sourceFile);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile);
        MultipartBody.Part part;
        if (isVideo) {
            ProgressRequestBody progressBody = new ProgressRequestBody(MediaType.parse("multipart/form-data"), sourceFile, new UploadProgressListener(article.getTimeKey()));
            part = MultipartBody.Part.createFormData("file", sourceFile.getName(), progressBody);
        } else {
            part = MultipartBody.Part.createFormData("file", sourceFile.getName(), body);
        }

        ApiClient.getService(context)
                .uploadFile(LangUtils.getContentLangCode(context), md5, part)
                .enqueue(new Callback<UploadBean>() {
                    @Override
                    public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                        if (null != response.body()) {
                            if (200 == response.body().getStatus() && response.body().isSucc() && null != response.body().getData()) {
                                String url = response.body().getData().getUrl();
                                List<String> paths = uploadedPaths.get(article.getTimeKey());
                                onUploaded(url, paths, isVideo, article, filePath);
                            } else {
                                notifyUploadComplete(null, article);
                            }
                        } else {
                            notifyUploadComplete(null, article);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        notifyUploadComplete(null, article);
                    }
                });
    }

    /**
     * Blocking variant called from the IO thread in uploadImages: executes on the current thread
     * and returns the response body, which may be null, or null after an IOException. Both
     * branches build a progress-reporting body.
     */
    private UploadBean uploadFileSync(final UgcUpLoadArticleBean article, final String filePath, final boolean isVideo, int index) {
        File sourceFile = new File(filePath);
        final String md5 = FileUtils.getFileMD5(sourceFile);
        MultipartBody.Part part;
        if (isVideo) {
            ProgressRequestBody body = new ProgressRequestBody(MediaType.parse("multipart/form-data"), sourceFile, new UploadProgressListener(article.getTimeKey()));
            part = MultipartBody.Part.createFormData("file", sourceFile.getName(), body);
        } else {
            ProgressRequestBody body = new ProgressRequestBody(MediaType.parse("multipart/form-data"), sourceFile, new UploadProgressListener(article.getTimeKey()));
            part = MultipartBody.Part.createFormData("file", sourceFile.getName(), body);
        }

        try {
            Response<UploadBean> response = ApiClient.getService(context)
                    .uploadFile(LangUtils.getContentLangCode(context), md5, part).execute();
            if (null != response) {
                return response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Records one finished upload and publishes when nothing local remains. A video URL replaces
     * playUrl; any other URL goes into the image slot whose position matches filePath in paths.
     */
    private void onUploaded(String url, List<String> paths, boolean isVideo, UgcUpLoadArticleBean article, String filePath) {

        boolean needToPost = false;

        if (isVideo) {
            article.setPlayUrl(url);
        } else {
            // count ends as the index of filePath in paths, e.g. paths [a, b, c] with filePath b
            // gives 1, so images[1] receives the URL.
            int count = 0;

            for (String item : paths) {
                if (!TextUtils.equals(item, filePath)) {
                    count++;
                } else {
                    break;
                }
            }
            List<ImageItem> images = article.getImages();
            ImageItem item = images.get(count);
            item.setUrl(url);
            images.set(count, item);
            article.setCovers(images);
            article.setImages(images);
        }
        articleDao.insertOrReplace(article);

        uploadedPaths.put(article.getTimeKey(), paths);
        // Publishing is due only when playUrl no longer names an existing local file and no image
        // url does either. Example: after a video post's cover finishes, playUrl is still the
        // local video, so nothing is sent; after the video finishes, both are remote and
        // publishArticle runs.
        needToPost = !FileUtils.isFileExists(article.getPlayUrl());
        List<ImageItem> postImages = article.getImages();
        for (int i = 0; i < postImages.size(); i++) {
            if (FileUtils.isFileExists(postImages.get(i).getUrl())) {
                needToPost = false;
            }
        }

        if (needToPost) {
            publishArticle(article);
        }
    }

    /**
     * Builds the publish request from the article and posts it under the article's time key; the
     * result is handled on the main thread.
     */
    private void publishArticle(final UgcUpLoadArticleBean article) {

        PublishData data = new PublishData();
        // The content language code is sent as a number, so it must parse as an integer.
        data.setLang(Integer.parseInt(LangUtils.getContentLangCode(context)));
        final String appCategory = article.getAppCategory();

        if (!TextUtils.isEmpty(appCategory)) {
            // appCategory holds a JSON array of TagChannelItem. Tags join every name with commas
            // while the category string skips empty names: names ["a", "", "b"] give tags "a,,b"
            // and category "a,b".
            List<TagChannelItem> tagList = FastJsonUtil.json2ArryBean(appCategory, TagChannelItem.class);
            StringBuilder builder = new StringBuilder();
            StringBuffer builder_name = new StringBuffer();
            for (int i = 0; i < tagList.size(); i++) {
                TagChannelItem item = tagList.get(i);
                String name = item.getName();
                if (!TextUtils.isEmpty(name)) {
                    builder_name.append(name);
                }
                builder.append(item.getName());
                if (i != tagList.size() - 1) {
                    builder.append(",");
                    if (!TextUtils.isEmpty(name)) {
                        builder_name.append(",");
                    }
                }
            }
            data.setTags(builder.toString());
            data.setAppCategory(builder_name.toString());
        }
        data.setAtype(article.getAtype());
        data.setContent(article.getContent());
        data.setContentLen(article.getContentLen());
        // Only video types carry a play URL; other types send an empty string.
        if (article.getAtype() == 8 || article.getAtype() == 6) {
            data.setPlayUrl(article.getPlayUrl());
        } else {
            data.setPlayUrl("");
        }
        data.setChannelId(0);
        List<ImageItem> images = new ArrayList<>();
        List<ImageItem> imgs = article.getImages();
        for (int i = 0; i < imgs.size(); i++) {
            ImageItem item = imgs.get(i);
            // The scan stops at the first null item or null url. Only urls containing "http:" or
            // "https:" are kept, each copied with just width, height, size and url.
            if (null != item && null != item.getUrl()) {
                if (item.getUrl().contains("http:") || item.getUrl().contains("https:")) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setW(item.getW());
                    imageItem.setH(item.getH());
                    imageItem.setS(item.getS());
                    imageItem.setUrl(item.getUrl());
                    images.add(imageItem);
                }
            } else {
                break;
            }
        }
        data.setCovers(images);
        data.setImages(images);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // The body is the Gson serialization of PublishData, sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UgcRepository ugcRepository = new UgcRepository(context);
        ugcRepository.publishArticle(String.valueOf(article.getTimeKey()), null, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleResult((PublishBean) response);
                    }

                    protected void handleResult(PublishBean response) {
                        if (null == response) {
                            notifyUploadComplete(null, article);
                        } else if (200 == response.getStatus() && response.isSucc()) {
                            if (TextUtils.isEmpty(response.getData().getUuid())) {
                                notifyUploadComplete(null, article);
                            } else {
                                article.setAppCategory(appCategory);
                                notifyUploadComplete(response.getData().getUuid(), article);
                            }
                        } else {
                            notifyUploadComplete(null, article);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        notifyUploadComplete(null, article);
                    }
                });

    }

    /**
     * Ends a run. A non-empty uuid marks the article as posted and saves it; the
     * "video_upload_complete" event is posted either way with the time key and the uuid, which is
     * null on failure.
     */
    private void notifyUploadComplete(String uuid, UgcUpLoadArticleBean article) {
        if (!TextUtils.isEmpty(uuid)) {
            article.setPostSuccess(true);
            articleDao.insertOrReplace(article);
        }
        EventBus.getInstance().post(new Event("video_upload_complete", article.getTimeKey().longValue(), uuid));
    }

}
