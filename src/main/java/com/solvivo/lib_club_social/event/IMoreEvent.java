package com.solvivo.lib_club_social.event;

import android.widget.TextView;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

/**
 * Callback for actions on a feed item, such as comments, more, follow, login and openShow. Most of
 * its methods get the item and its list position, and some also get a TextView to update.
 */
public interface IMoreEvent {
    void commentsClick(NewsFeedItem items, int position, TextView newsCommentNum);

    void moreClick(NewsFeedItem items, int position);

    void followCreate(NewsFeedItem items, int position, TextView followLayout);

    void LoginCallBack();

    void openShow(int postion);
}
