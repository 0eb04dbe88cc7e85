/*
 * Finds the category title TextView in a category row by its id and stores it in
 * ReplyCommentAdapter.CategoryHolder; unbind clears it again and throws if the bindings were
 * already cleared.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;

public class ReplyCommentAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private ReplyCommentAdapter.CategoryHolder target;

  @UiThread
  public ReplyCommentAdapter$CategoryHolder_ViewBinding(ReplyCommentAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or that view is not a TextView.
    target.tv_comment_category = Utils.findRequiredViewAsType(source, R.id.tv_comment_category, "field 'tv_comment_category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_category = null;
  }
}
