package com.solvivo.lib_social.share.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * The item a share, download or more menu works on: its ids, its title and its video.
 */
public class ShareData {

    /** The item's uuid. */
    public String contentId;
    public String title;
    public int contentType;
    public int publisherId;
    public String videoUrl;
    public int channelId;
    /** The item's channel (cid). */
    public String sourceType;

    public ShareData(Context context, String uuid, int atype, int sourceId, String playUrl, int strategyId, String cid) {
        this.contentId = uuid;
        this.contentType = atype;
        this.publisherId = sourceId;
        this.videoUrl = playUrl;
        this.channelId = strategyId;
        this.sourceType = cid;
    }

    /** For the more menu, which also shares the item under its title (the other values it is given go unused). */
    public ShareData(Activity activity, Context context, String uuid, String title, int atype, int sourceId,
                     Dialog dialog, String playUrl, String uid, String packageName, int strategyId, String cid) {
        this(context, uuid, atype, sourceId, playUrl, strategyId, cid);
        this.title = title;
    }
}
