/*
 * Binds the fragment's five annotated views by id from the inflated layout, throwing if an id is
 * missing or has the wrong type. The constructor fills the fields when ButterKnife.bind runs in
 * onViewCreated, and unbind clears them, which lets the fragment drop its view references in
 * onDestroyView.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.module_youtube.R;

public class YoutubeListFragment_ViewBinding implements Unbinder {
  private YoutubeListFragment target;

  @UiThread public YoutubeListFragment_ViewBinding(YoutubeListFragment target, View source) {
    this.target = target;

    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'placeHolder'", ImageView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", MkitRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MultiSwipeRefreshLayout.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
  }

  @Override @CallSuper public void unbind() {
    YoutubeListFragment target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
    target.rvVideo = null;
    target.refreshLayout = null;
    target.tvNotify = null;
    target.stubNetError = null;
  }
}
