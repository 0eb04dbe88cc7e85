/*
 * Finds PostPreActivity's pager RecyclerView and header view by id in the root view and assigns
 * them to its fields. Unbind nulls both fields and may run only once.
 */
package com.solvivo.module_setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.module_setting.R;

public class PostPreActivity_ViewBinding implements Unbinder {
  private PostPreActivity target;

  @UiThread
  public PostPreActivity_ViewBinding(PostPreActivity target, View source) {
    this.target = target;

    // These lookups are required: a missing or mistyped view fails here with the field name in the
    // message.
    target.rvPostpre = Utils.findRequiredViewAsType(source, R.id.rv_postpre, "field 'rvPostpre'", RecyclerView.class);
    target.mkitHead = Utils.findRequiredViewAsType(source, R.id.mkit_head, "field 'mkitHead'", MkitHeadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostPreActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPostpre = null;
    target.mkitHead = null;
  }
}
