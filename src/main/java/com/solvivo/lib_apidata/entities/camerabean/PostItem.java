/*
 * Records one publish task: the file uuid and cover, the publish timestamp, a task type, the id
 * returned after publishing, and a failed flag. Identity rests only on timeKey and isFailed, so
 * two items with the same timestamp and outcome compare equal even when uuid, cover, atype or cid
 * differ. This matters wherever items are kept in hash sets or looked up or removed from lists by
 * equals.
 */
package com.solvivo.lib_apidata.entities.camerabean;

public class PostItem {
    /**
     * 文件的uuid例如69462778-4c58-443c-bfc6-13b8642e6857.png
     */
    private String uuid;
    /**
     * 文件的cover
     */
    private String cover;
    /**
     * 该文件的发布时间戳
     */
    private long timeKey;
    /**
     * 该项任务的类型
     */
    private int atype;
    /**
     * 该任务发布完成后的id
     */
    private String cid;

    /**
     * 该任务是否失败
     */
    private boolean isFailed;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getTimeKey() {
        return timeKey;
    }

    public void setTimeKey(long timeKey) {
        this.timeKey = timeKey;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PostItem) {
            // uuid, cover, atype and cid play no part here, so updating them never changes whether
            // two items match.
            return (this.getTimeKey() == ((PostItem) obj).getTimeKey() &&
                    this.isFailed == ((PostItem) obj).isFailed());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of timeKey together and then adds the flag, which keeps
        // it consistent with equals; for example, timeKey 5 with failed true gives 31*5+1 = 156.
        return 31 * (int) (timeKey ^ (timeKey >>> 32)) + (isFailed ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PostItem{" +
                "uuid='" + uuid + '\'' +
                ", cover='" + cover + '\'' +
                ", timeKey=" + timeKey +
                ", atype=" + atype +
                ", cid='" + cid + '\'' +
                ", isFailed=" + isFailed +
                '}';
    }
}
