/*
 * Describes one more-menu entry: availability check, icon, label and per-position action.
 */
package com.solvivo.lib_club_social.more;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

public interface IMkitMoreMenu {
    boolean validate(NewsFeedItem item);
    int menuIcon();
    int menuText();
    IMenuAction getAction(int position);
}
