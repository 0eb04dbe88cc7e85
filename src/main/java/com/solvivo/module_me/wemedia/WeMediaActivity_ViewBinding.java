/*
 * Connects WeMediaActivity's view fields to the views in its layout, and releases them again.
 */
package com.solvivo.module_me.wemedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class WeMediaActivity_ViewBinding implements Unbinder {
  private WeMediaActivity target;

  /**
   * Looks up each view by id in source and assigns it to the activity's field; a missing view, or
   * one of another type, fails with an exception that names the field.
   */
  @UiThread
  public WeMediaActivity_ViewBinding(WeMediaActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv_search_m = Utils.findRequiredViewAsType(source, R.id.iv_search_m, "field 'iv_search_m'", ImageView.class);
    target.wemedialist = Utils.findRequiredViewAsType(source, R.id.wemedialist, "field 'wemedialist'", RecyclerView.class);
  }

  /**
   * Clears target first, so a second unbind throws; then nulls the view fields so the activity
   * stops holding them.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.iv_search_m = null;
    target.wemedialist = null;
  }
}
