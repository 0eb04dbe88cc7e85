/*
 * Binds a LastReadHolder to its layout with ButterKnife. The constructor looks up the last-read
 * frame by id and stores it in the holder, and unbind releases it; each binding may be unbound
 * once.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_ugc.R;

public class UGCListAdapter$LastReadHolder_ViewBinding implements Unbinder {
  private UGCListAdapter.LastReadHolder target;

  @UiThread
  public UGCListAdapter$LastReadHolder_ViewBinding(UGCListAdapter.LastReadHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is not a
    // FrameLayout, so a layout mismatch shows up when the holder is bound.
    target.flLastRead = Utils.findRequiredViewAsType(source, R.id.last_read_item, "field 'flLastRead'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCListAdapter.LastReadHolder target = this.target;
    // target is cleared before the field, so a second unbind reaches this throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLastRead = null;
  }
}
