/*
 * Butter Knife view binding for CommentAdapter.CommentViewHolder. It assigns the avatar, name,
 * like-count, content, time, reply and delete views from the row layout, and it nulls all seven
 * views on unbind.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.widget.ExpandableTextView;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentViewHolder target;

  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its view id is missing from the layout or has the wrong type, and the
    // error names the field. A layout without any one of these views therefore fails when the
    // holder is created, not later when it is bound.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvContentGif = Utils.findRequiredViewAsType(source, R.id.tv_content_gif, "field 'tvContentGif'", ExpandableTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are nulled so the holder no longer keeps the row's views.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLikeCount = null;
    target.tvContentGif = null;
    target.tvTime = null;
    target.tvReply = null;
    target.tvDelete = null;
  }
}
