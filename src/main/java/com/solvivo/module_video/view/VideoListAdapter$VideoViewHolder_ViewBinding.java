/*
 * Connects a VideoViewHolder to its item layout: the constructor finds each of the sixteen
 * required views by id, checks its class, and assigns it to the matching holder field, and unbind
 * reverses this by nulling every one of them. The target reference also serves as the bound state:
 * it is set in the constructor and cleared on the first unbind, so a second unbind throws.
 * ButterKnife.bind finds this class by the holder's nested class name, and VideoViewHolder calls
 * it before using any of these fields, so every lookup has to succeed there.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.R;

public class VideoListAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses it to detect an already
     * cleared binding.
     */
    private VideoListAdapter.VideoViewHolder target;

    @UiThread
    public VideoListAdapter$VideoViewHolder_ViewBinding(VideoListAdapter.VideoViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the source view or the view found has a
        // different class; the quoted string names the field in that error.
        target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_item_player_view, "field 'ijkVideoView'", IjkVideoView.class);
        target.itemPlay = Utils.findRequiredViewAsType(source, R.id.item_play, "field 'itemPlay'", RelativeLayout.class);
        target.userIcoIv = Utils.findRequiredViewAsType(source, R.id.user_ico_iv, "field 'userIcoIv'", ImageView.class);
        target.newsFrom = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'newsFrom'", TextView.class);
        target.ivItemLike = Utils.findRequiredViewAsType(source, R.id.iv_item_like, "field 'ivItemLike'", ImageView.class);
        target.tvItemLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_item_like_count, "field 'tvItemLikeCount'", TextView.class);
        target.llItemLike = Utils.findRequiredViewAsType(source, R.id.ll_item_like, "field 'llItemLike'", LinearLayout.class);
        target.tvItemComentCount = Utils.findRequiredViewAsType(source, R.id.tv_item_coment_count, "field 'tvItemComentCount'", TextView.class);
        target.ivItemComent = Utils.findRequiredViewAsType(source, R.id.iv_item_coment, "field 'ivItemComent'", ImageView.class);
        target.llItemComent = Utils.findRequiredViewAsType(source, R.id.ll_item_coment, "field 'llItemComent'", LinearLayout.class);
        target.tvItemDownCount = Utils.findRequiredViewAsType(source, R.id.tv_item_down_count, "field 'tvItemDownCount'", TextView.class);
        target.ivItemSelectorMore = Utils.findRequiredViewAsType(source, R.id.iv_item_selector_more, "field 'ivItemSelectorMore'", ImageView.class);
        target.dislikeBtn = Utils.findRequiredViewAsType(source, R.id.dislike_btn, "field 'dislikeBtn'", ImageView.class);
        target.itemIntent = Utils.findRequiredViewAsType(source, R.id.item_intent, "field 'itemIntent'", RelativeLayout.class);
        target.itemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'itemParent'", RelativeLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.VideoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means a failure while nulling the fields still leaves the
        // binding marked as spent.
        this.target = null;
        // Nulling the fields drops the holder's references to its views, including the video view.
        target.ijkVideoView = null;
        target.itemPlay = null;
        target.userIcoIv = null;
        target.newsFrom = null;
        target.ivItemLike = null;
        target.tvItemLikeCount = null;
        target.llItemLike = null;
        target.tvItemComentCount = null;
        target.ivItemComent = null;
        target.llItemComent = null;
        target.tvItemDownCount = null;
        target.ivItemSelectorMore = null;
        target.dislikeBtn = null;
        target.itemIntent = null;
        target.itemParent = null;
        target.adContainer = null;
    }
}
