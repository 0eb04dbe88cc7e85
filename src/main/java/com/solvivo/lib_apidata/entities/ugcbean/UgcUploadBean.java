/*
 * Mutable local record of a post being uploaded, with one constructor that sets every field, an
 * empty one, and a getter and a setter for each field.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

/**
 * A user post kept locally while it uploads (table UGC_UPLOAD_BEAN).
 * type is the post's atype (3/4 images, 6/8 video), imageList a JSON array of ImageItem,
 * cover and video local paths or urls, timeKey the local time the post was made.
 */
public class UgcUploadBean {
    /**
     * This is a boxed Long, so the id can be null, unlike timeKey and the other primitives, which
     * default to 0 or false.
     */
    private Long id;
    private long timeKey;
    private int type;
    private String content;
    private String imageList;
    private String cover;
    private String video;
    /**
     * Defaults to false, so a bean made with the empty constructor counts as not successful until
     * setIsSuccess(true) is called.
     */
    private boolean isSuccess;
    private int cid;

    /**
     * Arguments go straight into the fields in declaration order; type and cid are both int, and
     * imageList, cover and video are all String, so swapping them compiles but stores values in
     * the wrong fields.
     */
    public UgcUploadBean(Long id, long timeKey, int type, String content, String imageList,
            String cover, String video, boolean isSuccess, int cid) {
        this.id = id;
        this.timeKey = timeKey;
        this.type = type;
        this.content = content;
        this.imageList = imageList;
        this.cover = cover;
        this.video = video;
        this.isSuccess = isSuccess;
        this.cid = cid;
    }

    /**
     * Leaves every field at its default: id null, numbers 0, isSuccess false and strings null.
     */
    public UgcUploadBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimeKey() {
        return this.timeKey;
    }

    public void setTimeKey(long timeKey) {
        this.timeKey = timeKey;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageList() {
        return this.imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return this.video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean getIsSuccess() {
        return this.isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getCid() {
        return this.cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
