/*
 * Binds the view-all holder's tv_view_all field to the TextView with that id inside the item view,
 * and clears that field on unbind. All lookup happens in the constructor.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class ReplyHotAdapter$ViewAllHolder_ViewBinding implements Unbinder {
  private ReplyHotAdapter.ViewAllHolder target;

  @UiThread
  public ReplyHotAdapter$ViewAllHolder_ViewBinding(ReplyHotAdapter.ViewAllHolder target,
      View source) {
    this.target = target;

    target.tv_view_all = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tv_view_all'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReplyHotAdapter.ViewAllHolder target = this.target;
    // target is set to null just below, so calling unbind twice fails here with an exception
    // rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_view_all = null;
  }
}
