/*
 * Binds the video detail screen's views into the activity's fields, then releases them. The
 * constructor finds each view in the source view by resource id with Butter Knife's Utils, checks
 * its type, and stores it on the activity. unbind() later sets each of those sixteen fields back
 * to null. The constructor must run first, and unbind() may run only once, because a second call
 * throws.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_video.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null marks the bindings as cleared and is what the
   * repeat-call check tests.
   */
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_player_view, "field 'ijkVideoView'", IjkVideoView.class);
    target.ivUserIco = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivUserIco'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickName'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tv_content'", TextView.class);
    target.tvDetailLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvDetailLike'", TextView.class);
    target.tvDetailDown = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDetailDown'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_downloading, "field 'mProgressBar'", ProgressBar.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.tvDetailFacebook = Utils.findRequiredViewAsType(source, R.id.tv_detail_facebook, "field 'tvDetailFacebook'", TextView.class);
    target.tvDetailWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_detail_whatsapp, "field 'tvDetailWhatsapp'", TextView.class);
    target.rc_relative_view = Utils.findRequiredViewAsType(source, R.id.rv_relative, "field 'rc_relative_view'", MkitRecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", NestedScrollView.class);
    target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", LinearLayout.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'mEditCommentView'", EditCommentView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before the field is cleared, so the check below rejects
    // any later call while this call still reaches the activity.
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference keeps the activity from holding views after teardown; any
    // later use of these fields in the activity will see null.
    target.ijkVideoView = null;
    target.ivUserIco = null;
    target.tv_nickName = null;
    target.tv_content = null;
    target.tvDetailLike = null;
    target.tvDetailDown = null;
    target.mProgressBar = null;
    target.mRoundProgressBar = null;
    target.tvDetailFacebook = null;
    target.tvDetailWhatsapp = null;
    target.rc_relative_view = null;
    target.scrollView = null;
    target.layout_root = null;
    target.mCommentView = null;
    target.mEditCommentView = null;
    target.adContainer = null;
  }
}
