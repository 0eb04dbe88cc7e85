/*
 * Connects a YoutubeViewHolder to its video row layout: the constructor looks up eight views in
 * the given root and writes them into the holder's fields. These are the player, two text views,
 * three image views, a RelativeLayout and a LinearLayout. unbind may follow at most once; it
 * clears the target reference, then nulls every field so the holder no longer keeps the views.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.module_youtube.R;

public class YoutubeWebListAdapter$YoutubeViewHolder_ViewBinding implements Unbinder {
    private YoutubeWebListAdapter.YoutubeViewHolder target;

    @UiThread
    public YoutubeWebListAdapter$YoutubeViewHolder_ViewBinding(YoutubeWebListAdapter.YoutubeViewHolder target, View source) {
        this.target = target;

        // Every id looked up here must exist, with the stated type, in each of the three layouts
        // that YoutubeWebListAdapter maps to this holder, because a missing or mistyped view
        // throws instead of leaving the field null.
        target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivDislike = Utils.findRequiredViewAsType(source, R.id.iv_dislike, "field 'ivDislike'", ImageView.class);
        target.ivWhatsapp = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWhatsapp'", ImageView.class);
        target.itemIntent = Utils.findRequiredViewAsType(source, R.id.item_intent, "field 'itemIntent'", RelativeLayout.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YoutubeWebListAdapter.YoutubeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a second unbind throw at the check above instead
        // of clearing twice.
        this.target = null;

        target.youTubePlayerView = null;
        target.tvName = null;
        target.ivDislike = null;
        target.ivWhatsapp = null;
        target.itemIntent = null;
        target.tvLike = null;
        target.ivLike = null;
        target.llLike = null;
    }
}
