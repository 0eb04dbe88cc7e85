/*
 * Connects FollowerActivity's annotated fields to their views and routes clicks on the back image
 * to onViewClicked. The back view is also kept in ivBackView so unbind can detach its listener.
 * All other views are only assigned to fields. unbind nulls every field and throws if it is called
 * a second time.
 */
package com.solvivo.lib_club_social.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowerActivity_ViewBinding implements Unbinder {
  private FollowerActivity target;

  private View ivBackView;

  @UiThread
  public FollowerActivity_ViewBinding(final FollowerActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method. It appears in the error when the
    // layout has no iv_back view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores extra clicks that come in quick succession,
    // so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rcFollow = Utils.findRequiredViewAsType(source, R.id.rc_follow, "field 'rcFollow'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FollowerActivity target = this.target;
    // Clearing target right after this check makes any repeated unbind fail with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.rcFollow = null;
    target.tvEmpty = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener stops the back view from keeping a reference to the activity after
    // unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
