/*
 * Callback that performs one menu command on a feed item.
 */
package com.solvivo.lib_club_social.more;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public interface IMenuAction {
    void action(NewsFeedItem item);
}
