/*
 * Binds a PushHistoryAdapter row holder's title, date, image and container fields to views found
 * by id in the given row view, and nulls those fields again in unbind.
 */
package com.solvivo.lib_push.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_push.R;

public class PushHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PushHistoryAdapter.MyViewHolder target;

  @UiThread
  public PushHistoryAdapter$MyViewHolder_ViewBinding(PushHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails at bind time with a
    // message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivNewz = Utils.findRequiredViewAsType(source, R.id.iv_newz, "field 'ivNewz'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryAdapter.MyViewHolder target = this.target;
    // Only the first unbind succeeds; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.ivNewz = null;
    target.rlContainer = null;
  }
}
