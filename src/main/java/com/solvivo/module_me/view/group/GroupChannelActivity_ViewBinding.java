/*
 * Looks up the three views that GroupChannelActivity marks with @BindView and writes them into its
 * fields; unbind sets them back to null. Each lookup throws, naming the field, if the layout lacks
 * the id or the view has a different type.
 */
package com.solvivo.module_me.view.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class GroupChannelActivity_ViewBinding implements Unbinder {
  private GroupChannelActivity target;

  @UiThread
  public GroupChannelActivity_ViewBinding(GroupChannelActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChannelActivity target = this.target;
    // Since target is nulled on the first call, any second unbind throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
