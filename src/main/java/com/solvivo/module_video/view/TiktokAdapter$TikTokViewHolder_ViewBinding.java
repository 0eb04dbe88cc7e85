/*
 * Sets the view holder's ijkVideoView field to the IjkVideoView with id ijk_video_view in the item
 * view, and clears it again on unbind. The target is nulled first, so calling unbind twice throws
 * IllegalStateException.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.R;

public class TiktokAdapter$TikTokViewHolder_ViewBinding implements Unbinder {
  private TiktokAdapter.TikTokViewHolder target;

  @UiThread
  public TiktokAdapter$TikTokViewHolder_ViewBinding(TiktokAdapter.TikTokViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if the layout lacks this id or holds another view type there.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.ijk_video_view, "field 'ijkVideoView'", IjkVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiktokAdapter.TikTokViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijkVideoView = null;
  }
}
