/*
 * Binds PushHistoryActivity's recycler, back icon, title and no-data fields to views found by id
 * in the given source view, and nulls those fields in unbind.
 */
package com.solvivo.lib_push.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_push.R;

public class PushHistoryActivity_ViewBinding implements Unbinder {
  private PushHistoryActivity target;

  @UiThread
  public PushHistoryActivity_ViewBinding(PushHistoryActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a mismatched view type fails at bind time with a
    // message naming the field.
    target.recyclerNotificationList = Utils.findRequiredViewAsType(source, R.id.recycler_notification_list, "field 'recyclerNotificationList'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryActivity target = this.target;
    // Only the first unbind succeeds; later calls find the target cleared and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerNotificationList = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvNodata = null;
  }
}
