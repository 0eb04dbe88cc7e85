/*
 * Holds one row of a status list: either a video with its path and file name, or a title row. The
 * type field picks which, and titleType gives the title's kind. belongTo marks whether the row
 * sits under all statuses or under saved ones, and isRead, addTime and viewedTime record its read
 * state and times. Fields change only through the constructors and setters, which store values
 * without checking them.
 */
package com.solvivo.lib_apidata.entities.status;

/**
 * 功能：状态管理信息
 */
public class StatusItemBean {
    public static final int TYPE_VIDEO = 0;//下载视频
    public static final int TYPE_TITLE = 2;//标题栏
    public static final int TYPE_NEW = 3; //new
    public static final int TYPE_VIEWD = 4; //已读
    public static final int BELONG_TO_STATUS = 1;//属于状态全部
    public static final int BELONG_TO_SAVED = 2;//属于已保存

    /**
     * Boxed Long, so it can be null, unlike the primitive fields, which start at 0 or false.
     */
    private Long id;
    private String path;
    private String fileName;
    private int type;//item的类型 视频还是标题栏
    private int titleType;//标题栏的类型
    /**
     * Meant to hold BELONG_TO_STATUS (1) or BELONG_TO_SAVED (2); a bean built with no arguments
     * has 0 here, which matches neither.
     */
    private int belongTo;//属于全部还是已保存 1全部 2已保存
    private boolean isRead;//是否已读
    private long addTime;//添加时间
    private long viewedTime;//已读时间

    public StatusItemBean(Long id, String path, String fileName, int type, int titleType, int belongTo, boolean isRead, long addTime, long viewedTime) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
        this.type = type;
        this.titleType = titleType;
        this.belongTo = belongTo;
        this.isRead = isRead;
        this.addTime = addTime;
        this.viewedTime = viewedTime;
    }


    /**
     * Leaves every field at its default: id, path and fileName null, the ints and times 0, isRead
     * false, so type reads as TYPE_VIDEO until it is set.
     */
    public StatusItemBean() {

    }



    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitleType() {
        return this.titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getBelongTo() {
        return this.belongTo;
    }

    public void setBelongTo(int belongTo) {
        this.belongTo = belongTo;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getViewedTime() {
        return this.viewedTime;
    }

    public void setViewedTime(long viewedTime) {
        this.viewedTime = viewedTime;
    }
}
