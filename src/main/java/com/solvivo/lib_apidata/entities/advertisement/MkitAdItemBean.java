package com.solvivo.lib_apidata.entities.advertisement;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "mkit_ad_item_table")
public class MkitAdItemBean {
    @Id
    private Long id;
    private String adId;
    private String adKey;
    private int locationId;
    private int showStyle;
    private int showType;
    private int source;
    private String channelId;
    private int showRate;
    private int status;
    private int useScore;
    private int score;
    private String tid;

    @Generated(hash = 1336260450)
    public MkitAdItemBean(Long id, String adId, String adKey, int locationId,
            int showStyle, int showType, int source, String channelId,
            int showRate, int status, int useScore, int score, String tid) {
        this.id = id;
        this.adId = adId;
        this.adKey = adKey;
        this.locationId = locationId;
        this.showStyle = showStyle;
        this.showType = showType;
        this.source = source;
        this.channelId = channelId;
        this.showRate = showRate;
        this.status = status;
        this.useScore = useScore;
        this.score = score;
        this.tid = tid;
    }

    @Generated(hash = 379370408)
    public MkitAdItemBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getShowRate() {
        return showRate;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "MkitAdItemBean{" +
                "id=" + id +
                ", adId='" + adId + '\'' +
                ", adKey='" + adKey + '\'' +
                ", locationId=" + locationId +
                ", showStyle=" + showStyle +
                ", showType=" + showType +
                ", source=" + source +
                ", channelId='" + channelId + '\'' +
                ", showRate=" + showRate +
                ", status=" + status +
                ", useScore=" + useScore +
                ", score=" + score +
                ", tid='" + tid + '\'' +
                '}';
    }
}
