/*
 * Copies views from a row's layout into the header holder's fields using ButterKnife: the
 * constructor looks up each id under the given root view and stores the typed view, and unbind
 * clears them again. A binding may be unbound only once, after which the holder keeps no view
 * references from it.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_youtube.R;

public class YoutubeRelatedAdapter$RelatedHeadViewHolder_ViewBinding implements Unbinder {
  private YoutubeRelatedAdapter.RelatedHeadViewHolder target;

  @UiThread
  public YoutubeRelatedAdapter$RelatedHeadViewHolder_ViewBinding(YoutubeRelatedAdapter.RelatedHeadViewHolder target,
      View source) {
    // Kept so unbind can find the holder later; unbind sets it back to null to mark the binding as
    // cleared.
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the inflated layout or the view is
    // not of the named class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.flLike = Utils.findRequiredViewAsType(source, R.id.fl_like, "field 'flLike'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeRelatedAdapter.RelatedHeadViewHolder target = this.target;
    // A second unbind call fails here rather than silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLike = null;
    target.tvLikeCount = null;
    target.tvReport = null;
    target.flLike = null;
  }
}
