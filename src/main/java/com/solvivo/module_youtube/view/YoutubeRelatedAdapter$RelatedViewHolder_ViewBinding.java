/*
 * Finds the views of one related-video row and stores them in the row holder's fields using
 * ButterKnife, and clears those fields on unbind. The constructor must run with a view inflated
 * from a layout that contains all five ids, and unbind may be called once per binding.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_youtube.R;

public class YoutubeRelatedAdapter$RelatedViewHolder_ViewBinding implements Unbinder {
  private YoutubeRelatedAdapter.RelatedViewHolder target;

  @UiThread
  public YoutubeRelatedAdapter$RelatedViewHolder_ViewBinding(YoutubeRelatedAdapter.RelatedViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error message when a lookup fails.
    target.tvDomain = Utils.findRequiredViewAsType(source, R.id.tv_domain, "field 'tvDomain'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.ivThub = Utils.findRequiredViewAsType(source, R.id.iv_thub, "field 'ivThub'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDurationRelated = Utils.findRequiredViewAsType(source, R.id.tv_duration_related, "field 'tvDurationRelated'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeRelatedAdapter.RelatedViewHolder target = this.target;
    // Clearing this.target before nulling the views makes any later unbind throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDomain = null;
    target.tvViews = null;
    target.ivThub = null;
    target.tvTitle = null;
    target.tvDurationRelated = null;
  }
}
