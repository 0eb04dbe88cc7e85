/*
 * Binds the views of one comment row to the fields of ReplyCommentAdapter.AllCommentsHolder,
 * looking each one up by id in the row view and checking its type; unbind sets them all back to
 * null. The holder's constructor triggers this through ButterKnife.bind, so the fields are filled
 * before the adapter's bindHolder reads them.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.widget.ExpandableTextView;

public class ReplyCommentAdapter$AllCommentsHolder_ViewBinding implements Unbinder {
  private ReplyCommentAdapter.AllCommentsHolder target;

  @UiThread
  public ReplyCommentAdapter$AllCommentsHolder_ViewBinding(ReplyCommentAdapter.AllCommentsHolder target,
      View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    // The content field comes from the view with id tv_content_gif and must be an
    // ExpandableTextView, because the adapter calls setEllipsizedText on it.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_gif, "field 'tv_content'", ExpandableTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.replies_view = Utils.findRequiredViewAsType(source, R.id.replies_view, "field 'replies_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentAdapter.AllCommentsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_like_count = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_reply = null;
    target.tv_delete = null;
    target.replies_view = null;
  }
}
