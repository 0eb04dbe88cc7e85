package com.solvivo.lib_club_social.more.menu;

import android.app.Activity;
import android.text.TextUtils;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.more.IMenuAction;
import com.solvivo.lib_club_social.more.IMkitMoreMenu;
import com.solvivo.lib_club_social.more.download.VideoDownloadAction;

/**
 * The more-menu's download entry: saves the item's video (or its first picture) to the phone.
 */
public class GifDownloadMenu implements IMkitMoreMenu {

    private final Activity activity;

    public GifDownloadMenu(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(NewsFeedItem item) {
        return item != null && (!TextUtils.isEmpty(item.getPlayUrl())
                || (item.getImages() != null && !item.getImages().isEmpty()));
    }

    @Override
    public int menuIcon() {
        return R.drawable.ic_placeholder;
    }

    @Override
    public int menuText() {
        return R.string.download;
    }

    /** The action for the item at a list position (the position goes with the download events). */
    @Override
    public IMenuAction getAction(int position) {
        return new VideoDownloadAction(activity, position);
    }
}
