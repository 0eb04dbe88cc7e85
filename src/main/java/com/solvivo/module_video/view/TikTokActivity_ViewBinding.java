/*
 * Connects TikTokActivity's recyTiktok and refreshLayout fields to the views with ids recy_tiktok
 * and refresh_layout under the given source view, checking each view's type. unbind clears both
 * fields and its own target reference.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.module_video.R;

public class TikTokActivity_ViewBinding implements Unbinder {
  private TikTokActivity target;

  @UiThread
  public TikTokActivity_ViewBinding(TikTokActivity target, View source) {
    this.target = target;

    target.recyTiktok = Utils.findRequiredViewAsType(source, R.id.recy_tiktok, "field 'recyTiktok'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MultiSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikTokActivity target = this.target;
    // A second unbind call throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyTiktok = null;
    target.refreshLayout = null;
  }
}
