/*
 * Looks up each view of the reply-comment screen in the given root view by its id, checks its
 * type, and stores it in the matching field of ReplyCommentActivity. The send icon also gets a
 * click listener that calls the activity's onViewClicked. The constructor must run before the
 * activity reads any of these fields. unbind undoes the work exactly once: it clears every field
 * and the send listener, and a second call throws.
 */
package com.solvivo.lib_club_social.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PreImeEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a null value is how unbind knows the bindings were already
   * cleared.
   */
  private ReplyCommentActivity target;

  /**
   * Kept so unbind can still reach the send icon and remove its click listener after the
   * activity's ivSend field has been set to null.
   */
  private View sendView;

  @UiThread
  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field name in its message, if source has no
    // view with that id or the view has another type, so a layout change fails when the screen is
    // bound rather than as a later null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.replyOriginAvatar = Utils.findRequiredViewAsType(source, R.id.reply_origin_avatar, "field 'replyOriginAvatar'", ImageView.class);
    target.replyOriginName = Utils.findRequiredViewAsType(source, R.id.reply_origin_name, "field 'replyOriginName'", TextView.class);
    target.replyOriginLikeCount = Utils.findRequiredViewAsType(source, R.id.reply_origin_like_count, "field 'replyOriginLikeCount'", TextView.class);
    target.replyOriginContent = Utils.findRequiredViewAsType(source, R.id.reply_origin_content, "field 'replyOriginContent'", ExpandableTextView.class);
    target.replyOriginTime = Utils.findRequiredViewAsType(source, R.id.reply_origin_time, "field 'replyOriginTime'", TextView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", TextView.class);
    target.replyOriginReply = Utils.findRequiredViewAsType(source, R.id.reply_origin_reply, "field 'replyOriginReply'", TextView.class);
    target.rcReplyComments = Utils.findRequiredViewAsType(source, R.id.rc_reply_comments, "field 'rcReplyComments'", RecyclerView.class);
    target.etCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'etCommentInput'", PreImeEditText.class);
    // The send icon is found first as a plain View so the same reference can be cast into ivSend,
    // saved in sendView and given the listener; the description names both uses for any error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    sendView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so a fast double tap on send calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llCommentInput = Utils.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'llCommentInput'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // second unbind call throws instead of clearing again.
    ReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.replyOriginAvatar = null;
    target.replyOriginName = null;
    target.replyOriginLikeCount = null;
    target.replyOriginContent = null;
    target.replyOriginTime = null;
    target.dot = null;
    target.replyOriginReply = null;
    target.rcReplyComments = null;
    target.etCommentInput = null;
    target.ivSend = null;
    target.llCommentInput = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener also drops the anonymous listener's reference to the activity, along
    // with the saved view.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
