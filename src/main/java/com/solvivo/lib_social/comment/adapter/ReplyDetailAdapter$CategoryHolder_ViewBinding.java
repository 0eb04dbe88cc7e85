/*
 * Attaches the one category label view of a CategoryHolder from its row, and clears it again on
 * unbind.
 */
package com.solvivo.lib_social.comment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_social.R;

public class ReplyDetailAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private ReplyDetailAdapter.CategoryHolder holder;

  @UiThread
  public ReplyDetailAdapter$CategoryHolder_ViewBinding(ReplyDetailAdapter.CategoryHolder holder, View source) {
    this.holder = holder;

    holder.tv_comment_category = Utils.findRequiredViewAsType(source, R.id.tv_comment_category, "field 'tv_comment_category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailAdapter.CategoryHolder holder = this.holder;
    // Calling unbind twice throws, because the first call sets the stored holder to null before it
    // nulls the label field.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_comment_category = null;
  }
}
