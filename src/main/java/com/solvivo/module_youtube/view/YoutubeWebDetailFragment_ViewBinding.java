/*
 * Looks up the fragment's related-list and player views by id and stores them in its fields.
 * unbind clears those fields and the stored target, so a second call throws IllegalStateException.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_youtube.YouTubePlayerView;
import com.solvivo.module_youtube.R;

public class YoutubeWebDetailFragment_ViewBinding implements Unbinder {
  private YoutubeWebDetailFragment target;

  @UiThread
  public YoutubeWebDetailFragment_ViewBinding(YoutubeWebDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view has
    // another type.
    target.recRelated = Utils.findRequiredViewAsType(source, R.id.rec_related, "field 'recRelated'", RecyclerView.class);
    target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeWebDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.recRelated = null;
    target.youtubePlayerView = null;
  }
}
