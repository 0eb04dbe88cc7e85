/*
 * Wires VideoAdViewHolder's single adContainer field to the row's ll_container view and clears it
 * on unbind, which throws IllegalStateException if called a second time. The lookup is required,
 * so a layout without that id, or with another view type there, fails when the holder binds.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_video.R;

public class NewVideoRelatedAdapter$VideoAdViewHolder_ViewBinding implements Unbinder {
  private NewVideoRelatedAdapter.VideoAdViewHolder target;

  @UiThread
  public NewVideoRelatedAdapter$VideoAdViewHolder_ViewBinding(
      NewVideoRelatedAdapter.VideoAdViewHolder target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoRelatedAdapter.VideoAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
