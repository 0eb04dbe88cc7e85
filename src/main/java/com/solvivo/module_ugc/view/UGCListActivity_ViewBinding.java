/*
 * Sets each of the activity's view fields to the view with the matching id inside the given source
 * view, and sets them all back to null on unbind. Utils.findRequiredViewAsType looks up the id and
 * checks the class, so a layout that lacks one of these views, or holds one of another type, fails
 * at bind time instead of later.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.module_ugc.R;

public class UGCListActivity_ViewBinding implements Unbinder {
  private UGCListActivity target;

  /**
   * Runs on the UI thread when ButterKnife.bind is called; the field description string appears
   * only in the error raised for a missing or mistyped view.
   */
  @UiThread
  public UGCListActivity_ViewBinding(UGCListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.flIcon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'flIcon'", FrameLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", MultiSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'mPlaceHolder'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotifyText'", TextView.class);
    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.iv_post, "field 'btnPost'", ImageView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.btnPhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'btnPhoto'", ImageView.class);
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.iv_take_video, "field 'btnVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCListActivity target = this.target;
    // A second unbind call throws, so the activity must unbind exactly once; the target is cleared
    // before the fields so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field in the activity is null, so any callback that outlives
    // onDestroy must not touch these views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.flIcon = null;
    target.llContainer = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mPlaceHolder = null;
    target.mNotifyText = null;
    target.stubNetError = null;
    target.btnPost = null;
    target.rlCamera = null;
    target.btnPhoto = null;
    target.btnVideo = null;
  }
}
