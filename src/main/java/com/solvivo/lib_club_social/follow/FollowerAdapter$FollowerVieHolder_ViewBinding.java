/*
 * Binds the follower row holder's avatar, name and state views by id from the item view, and nulls
 * them on unbind. The constructor must find all three views. unbind can run only once.
 */
package com.solvivo.lib_club_social.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class FollowerAdapter$FollowerVieHolder_ViewBinding implements Unbinder {
  private FollowerAdapter.FollowerVieHolder target;

  @UiThread
  public FollowerAdapter$FollowerVieHolder_ViewBinding(FollowerAdapter.FollowerVieHolder target,
      View source) {
    this.target = target;

    target.ivFollowerHead = Utils.findRequiredViewAsType(source, R.id.iv_follower_head, "field 'ivFollowerHead'", ImageView.class);
    target.tvFollowerName = Utils.findRequiredViewAsType(source, R.id.tv_follower_name, "field 'tvFollowerName'", TextView.class);
    target.tvFollowerState = Utils.findRequiredViewAsType(source, R.id.tv_follower_state, "field 'tvFollowerState'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FollowerAdapter.FollowerVieHolder target = this.target;
    // target is cleared just below, so a repeated unbind throws here. This protects against
    // freeing the holder's views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFollowerHead = null;
    target.tvFollowerName = null;
    target.tvFollowerState = null;
  }
}
