/*
 * Holds one article's engagement counts and whether it is liked, keyed by uuid.
 * transformAritcleState builds a new state from a feed item. When an earlier state exists, it
 * keeps the larger of each old and new count, so a stored count is never lowered by a feed item.
 * The like flag, though, is always taken from the feed item. The other methods are plain accessors
 * over the public fields.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

/**
 * 功能：单个文章状态的数据类
 */
public class ArticleStateBean {
    public String uuid; //文章的uuid
    public boolean likeState;//喜欢状态
    public int likeCount;//喜欢数量
    public int commentCount;//评论数量
    public int shareCountFacebook;//分享到faceBook个数
    public int shareCountWhatsApp;//分享到whatsApp个数
    public int readCount;  //阅读数量
    public int downCount;  //下拉数量
    public ArticleStateBean(String uuid, boolean likeState, int likeCount, int commentCount, int shareCountFacebook, int shareCountWhatsApp, int readCount, int downCount) {
        this.uuid = uuid;
        this.likeState = likeState;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.shareCountFacebook = shareCountFacebook;
        this.shareCountWhatsApp = shareCountWhatsApp;
        this.readCount = readCount;
        this.downCount = downCount;
    }

    public ArticleStateBean() {
    }



    //NewsFeedItem转换为AriticleSateBean，已有旧状态时各计数取较大值

    public static ArticleStateBean transformAritcleState(ArticleStateBean oldState, NewsFeedItem feedItem) {
        // A new object is always returned, and oldState and feedItem are only read, so a caller
        // that wants the merge kept must store the result.
        ArticleStateBean state = new ArticleStateBean();
        // With no earlier state, every value is copied straight from the feed item. In both
        // branches feedItem and its getShareInfo() result are dereferenced without checks, so
        // neither may be null.
        if (oldState == null) {
            state.uuid = feedItem.getUuid();
            state.likeState = feedItem.isLiked();
            state.commentCount = feedItem.getCommentCount();
            state.shareCountFacebook = feedItem.getShareInfo().getShareCountFacebook();
            state.shareCountWhatsApp = feedItem.getShareInfo().getShareCountWhatsApp();
            state.readCount = feedItem.getReadCount();
            state.downCount = feedItem.getDownCount();
            state.likeCount = feedItem.getLikeCount();

        } else {
            state.uuid = feedItem.getUuid();
            // The like flag ignores oldState, so a false from the feed item replaces a stored
            // true.
            state.likeState =feedItem.isLiked();
            // Each count takes the larger of the two values, and on a tie it takes the feed
            // item's, which is the same number. Example: feed 3 and old 5 give 5, while feed 7 and
            // old 5 give 7.
            state.commentCount = feedItem.getCommentCount() < oldState.getCommentCount() ? oldState.getCommentCount() : feedItem.getCommentCount();
            state.shareCountFacebook = feedItem.getShareInfo().getShareCountFacebook() < oldState.getShareCountFacebook() ? oldState.getShareCountFacebook() : feedItem.getShareInfo().getShareCountFacebook();
            state.shareCountWhatsApp = feedItem.getShareInfo().getShareCountWhatsApp() < oldState.getShareCountWhatsApp() ? oldState.getShareCountWhatsApp() : feedItem.getShareInfo().getShareCountWhatsApp();
            state.readCount = feedItem.getReadCount() < oldState.getReadCount() ? oldState.getReadCount() : feedItem.getReadCount();
            state.downCount = feedItem.getDownCount() < oldState.getDownCount() ? oldState.getDownCount() : feedItem.getDownCount();
            state.likeCount = feedItem.getLikeCount() < oldState.getLikeCount() ? oldState.getLikeCount() : feedItem.getLikeCount();

        }
        return state;
    }



    /**
     * Picked over the boolean overload when the argument is a Boolean; the value is unboxed on
     * assignment, so null throws NullPointerException.
     */
    public void setLikeState(Boolean likestate) {
        this.likeState = likestate;
    }


    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean getLikeState() {
        return this.likeState;
    }

    public void setLikeState(boolean likeState) {
        this.likeState = likeState;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCountFacebook() {
        return this.shareCountFacebook;
    }

    public void setShareCountFacebook(int shareCountFacebook) {
        this.shareCountFacebook = shareCountFacebook;
    }

    public int getShareCountWhatsApp() {
        return this.shareCountWhatsApp;
    }

    public void setShareCountWhatsApp(int shareCountWhatsApp) {
        this.shareCountWhatsApp = shareCountWhatsApp;
    }

    public int getReadCount() {
        return this.readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getDownCount() {
        return this.downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }
}
