package com.solvivo.lib_apidata.entities.upload;

import com.solvivo.lib_apidata.entities.ImageItem;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

/**
 * 功能：需要缓存的上传数据的格式
 */
@Entity(
        schema = "db_mkit_ugc_clips_upload",
        active = true, //实体是否拥有更新、删除、刷新方法
        nameInDb = "db_ugc_upload_table" //根据指定的名称自定义在数据库中要使用的表名称
)
public class UgcUpLoadArticleBean {
    @Id
    private Long timeKey; //本地上传的时间
    private int lang;  //语言
    private int atype;//帖子样式
    private String content;//正文

    private int contentLen; //正文长度
    @Convert(columnType = String.class, converter = UploadImageConvert.class)
    private List<ImageItem> images;//帖子images 的列表
    @Convert(columnType = String.class, converter = UploadImageConvert.class)
    private List<ImageItem> covers;//帖子封面
    private String playUrl; //播放地址
    private int cid; // 与哪个栏目对应

    private String originPlayUrl;
    private boolean postSuccess; //是否上传成功
    private String appCategory;

    private int videoTime;





    public UgcUpLoadArticleBean() {
    }

    @Generated(hash = 1830520757)
    public UgcUpLoadArticleBean(Long timeKey, int lang, int atype,
            String content, int contentLen, List<ImageItem> images,
            List<ImageItem> covers, String playUrl, int cid, String originPlayUrl,
            boolean postSuccess, String appCategory, int videoTime) {
        this.timeKey = timeKey;
        this.lang = lang;
        this.atype = atype;
        this.content = content;
        this.contentLen = contentLen;
        this.images = images;
        this.covers = covers;
        this.playUrl = playUrl;
        this.cid = cid;
        this.originPlayUrl = originPlayUrl;
        this.postSuccess = postSuccess;
        this.appCategory = appCategory;
        this.videoTime = videoTime;
    }

    public Long getTimeKey() {
        return this.timeKey;
    }

    public void setTimeKey(Long timeKey) {
        this.timeKey = timeKey;
    }

    public int getLang() {
        return this.lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getAtype() {
        return this.atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentLen() {
        return this.contentLen;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public List<ImageItem> getImages() {
        return this.images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public List<ImageItem> getCovers() {
        return this.covers;
    }

    public void setCovers(List<ImageItem> covers) {
        this.covers = covers;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getCid() {
        return this.cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getOriginPlayUrl() {
        return this.originPlayUrl;
    }

    public void setOriginPlayUrl(String originPlayUrl) {
        this.originPlayUrl = originPlayUrl;
    }

    public boolean getPostSuccess() {
        return this.postSuccess;
    }

    public void setPostSuccess(boolean postSuccess) {
        this.postSuccess = postSuccess;
    }

    public String getAppCategory() {
        return this.appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public int getVideoTime() {
        return this.videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }


}
