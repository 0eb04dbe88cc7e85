/*
 * Binds an IjkVideoView player and a FrameLayout ad container on top of the shared PgcViewHolder
 * views. The superclass constructor runs first and super.unbind() runs last, so the common fields
 * stay set until this class's fields are cleared.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_pgc.R;

public class ArticleListAdapter$VideoViewHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.VideoViewHolder holder;

  @UiThread
  public ArticleListAdapter$VideoViewHolder_ViewBinding(ArticleListAdapter.VideoViewHolder holder, View source) {
    super(holder, source);

    this.holder = holder;
    // The view under exo_item_player_view must be an IjkVideoView. findRequiredViewAsType throws
    // if it is missing or has a different type.
    holder.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_item_player_view, "field 'ijkVideoView'", IjkVideoView.class);
    holder.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.VideoViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.ijkVideoView = null;
    target.adContainer = null;

    super.unbind();
  }
}
