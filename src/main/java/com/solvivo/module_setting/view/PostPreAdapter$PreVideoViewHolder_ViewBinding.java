/*
 * Stores the IjkVideoView with id exo_item_player_view from a PreVideoViewHolder's item view into
 * ijkVideoView, so the holder constructor can configure it right after binding. Unbind clears the
 * field, once only.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_setting.R;

public class PostPreAdapter$PreVideoViewHolder_ViewBinding implements Unbinder {
  private PostPreAdapter.PreVideoViewHolder target;

  @UiThread
  public PostPreAdapter$PreVideoViewHolder_ViewBinding(PostPreAdapter.PreVideoViewHolder target,
      View source) {
    this.target = target;

    // Fails here, naming field 'ijkVideoView', if the view is missing or of another type.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_item_player_view, "field 'ijkVideoView'", IjkVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostPreAdapter.PreVideoViewHolder target = this.target;
    // A repeat unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijkVideoView = null;
  }
}
