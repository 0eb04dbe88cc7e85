package com.solvivo.module_ugc.listener;

import android.view.View;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

/**
 * ugc item点击事件回调
 */
public interface OnUgcItemClickListener {
    /**
     * dislike点击事件
     *
     * @param view
     * @param item
     * @param position
     */
    void onDislikeClick(View view, NewsFeedItem item, int position);

    /**
     * item点击事件
     *
     * @param item
     * @param position
     */
    void onItemClick(NewsFeedItem item, int position);

    /**
     * 点击到上次读到这里
     */
    void onLastReadClick();
}
