/*
 * Binds the three views of a TaskAdapter.TViewHolder by id and clears them again on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.solvivo.lib_award.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_award.R;

public class TaskAdapter$TViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TViewHolder target;

  @UiThread
  public TaskAdapter$TViewHolder_ViewBinding(TaskAdapter.TViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or has another view
    // type; the quoted field name appears in that error.
    target.iv_thub = Utils.findRequiredViewAsType(source, R.id.main_task_icon, "field 'iv_thub'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.main_task_txt, "field 'tv_title'", TextView.class);
    target.rl_lay = Utils.findRequiredViewAsType(source, R.id.main_tasl_rl, "field 'rl_lay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.TViewHolder target = this.target;
    // Because target is nulled below, a second unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thub = null;
    target.tv_title = null;
    target.rl_lay = null;
  }
}
