package com.solvivo.lib_apidata.entities.advertisement;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity(nameInDb = "advertisement_table")
public class AdMobItemBean {

    @Id
    private Long id;
    private String actType;
    private String atype;
    private String source;
    private String showType;
    private String channelId;
    private long startTime;
    private String endTime;
    private String exActType;
    private String exActUrl;
    private String exActTitle;
    private String exActVal;
    private String landingUrl;
    private String locationId;
    private String location;
    private String insertPosition;
    private String subtitle;
    private String sponsor;
    private String title;
    private String adId;
    private String showTime;
    private String coverArray;
    private int position;
    private String langMode;
    @Convert(columnType = String.class, converter = AdMobItemBean.AdCoverConvert.class)
    public List<AdCoverBean> covers;

    public AdMobItemBean(Long id, String actType, String atype, String source, String showType, String channelId, long startTime, String endTime, String exActType, String exActUrl, String exActTitle, String exActVal, String landingUrl, String locationId, String location, String insertPosition, String subtitle, String sponsor, String title, String adId, String showTime, String coverArray, int position, String langMode, List<AdCoverBean> covers) {
        this.id = id;
        this.actType = actType;
        this.atype = atype;
        this.source = source;
        this.showType = showType;
        this.channelId = channelId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.exActType = exActType;
        this.exActUrl = exActUrl;
        this.exActTitle = exActTitle;
        this.exActVal = exActVal;
        this.landingUrl = landingUrl;
        this.locationId = locationId;
        this.location = location;
        this.insertPosition = insertPosition;
        this.subtitle = subtitle;
        this.sponsor = sponsor;
        this.title = title;
        this.adId = adId;
        this.showTime = showTime;
        this.coverArray = coverArray;
        this.position = position;
        this.langMode = langMode;
        this.covers = covers;
    }
    @Generated(hash = 1254783424)
    public AdMobItemBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExActType() {
        return exActType;
    }

    public void setExActType(String exActType) {
        this.exActType = exActType;
    }

    public String getExActUrl() {
        return exActUrl;
    }

    public void setExActUrl(String exActUrl) {
        this.exActUrl = exActUrl;
    }

    public String getExActTitle() {
        return exActTitle;
    }

    public void setExActTitle(String exActTitle) {
        this.exActTitle = exActTitle;
    }

    public String getExActVal() {
        return exActVal;
    }

    public void setExActVal(String exActVal) {
        this.exActVal = exActVal;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getInsertPosition() {
        return insertPosition;
    }

    public void setInsertPosition(String insertPosition) {
        this.insertPosition = insertPosition;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getCoverArray() {
        return coverArray;
    }

    public void setCoverArray(String coverArray) {
        this.coverArray = coverArray;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLangMode() {
        return langMode;
    }

    public void setLangMode(String langMode) {
        this.langMode = langMode;
    }

    public List<AdCoverBean> getCovers() {
        return covers;
    }

    public void setCovers(List<AdCoverBean> covers) {
        this.covers = covers;
    }



    public static class AdCoverConvert implements PropertyConverter<List<AdCoverBean>, String> {

        @Override
        public List<AdCoverBean> convertToEntityProperty(String databaseValue) {
            return JSON.parseArray(databaseValue, AdCoverBean.class);
        }

        @Override
        public String convertToDatabaseValue(List<AdCoverBean> entityProperty) {

            return JSON.toJSONString(entityProperty);
        }
    }
}
