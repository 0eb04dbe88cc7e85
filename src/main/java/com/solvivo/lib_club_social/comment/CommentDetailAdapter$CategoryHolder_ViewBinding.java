/*
 * Finds the category label view of a category row and puts it in the holder's single field, then
 * sets that field back to null on unbind.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class CommentDetailAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CommentDetailAdapter.CategoryHolder target;

  @UiThread
  public CommentDetailAdapter$CategoryHolder_ViewBinding(CommentDetailAdapter.CategoryHolder target, View source) {
    this.target = target;

    target.tv_comment_category = Utils.findRequiredViewAsType(source, R.id.tv_comment_category, "field 'tv_comment_category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.CategoryHolder target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_category = null;
  }
}
