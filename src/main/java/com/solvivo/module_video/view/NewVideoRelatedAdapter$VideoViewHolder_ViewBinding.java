/*
 * Fills VideoViewHolder's seven view fields from the row view by id and nulls them again on
 * unbind. Every lookup is required and type-checked. A layout lacking one of these ids, or holding
 * a different view class there, throws as the holder is built, before its constructor sets up the
 * player. unbind works once: target is cleared first, and a later call throws
 * IllegalStateException.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.R;

public class NewVideoRelatedAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private NewVideoRelatedAdapter.VideoViewHolder target;

  @UiThread
  public NewVideoRelatedAdapter$VideoViewHolder_ViewBinding(NewVideoRelatedAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // ijkVideoView must be found here, since VideoViewHolder's constructor configures it right
    // after binding.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_item_player_view, "field 'ijkVideoView'", IjkVideoView.class);
    target.itemPlay = Utils.findRequiredViewAsType(source, R.id.item_play, "field 'itemPlay'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.userIcoIv = Utils.findRequiredViewAsType(source, R.id.user_ico_iv, "field 'userIcoIv'", ImageView.class);
    target.newsFrom = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'newsFrom'", TextView.class);
    target.itemIntent = Utils.findRequiredViewAsType(source, R.id.item_intent, "field 'itemIntent'", RelativeLayout.class);
    target.newsViews = Utils.findRequiredViewAsType(source, R.id.news_views, "field 'newsViews'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoRelatedAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the holder's item and videoController are left as they are.
    target.ijkVideoView = null;
    target.itemPlay = null;
    target.adContainer = null;
    target.userIcoIv = null;
    target.newsFrom = null;
    target.itemIntent = null;
    target.newsViews = null;
  }
}
