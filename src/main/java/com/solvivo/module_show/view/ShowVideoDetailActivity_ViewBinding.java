/*
 * Binds each view field of ShowVideoDetailActivity to its view under a given root, and clears
 * those fields again on unbind. The constructor looks every id up once, so all of these views must
 * already be inflated inside source. unbind may run only once per binding, and after it the
 * activity's view fields are null.
 */
package com.solvivo.module_show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_show.R;

/**
 * Holds the one activity it filled. This reference also tells unbind whether the bindings are
 * still live.
 */
public class ShowVideoDetailActivity_ViewBinding implements Unbinder {
  private ShowVideoDetailActivity target;

  @UiThread
  public ShowVideoDetailActivity_ViewBinding(ShowVideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or the found view
    // is not of the given class. The quoted field text only appears in that error message. Several
    // ids differ from their field names; for example, exo_play_context_id fills ijkVideoView.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_play_context_id, "field 'ijkVideoView'", IjkVideoView.class);
    target.mExoPlayerRLView = Utils.findRequiredViewAsType(source, R.id.exo_player_RL_view, "field 'mExoPlayerRLView'", RelativeLayout.class);
    target.mBufferSeekBar = Utils.findRequiredViewAsType(source, R.id.buffer_seekBar, "field 'mBufferSeekBar'", SeekBar.class);
    target.mUgcShowDetailContent = Utils.findRequiredViewAsType(source, R.id.ugc_show_detail_content, "field 'mUgcShowDetailContent'", TextView.class);
    target.mTvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'mTvViews'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mProgressDownloading = Utils.findRequiredViewAsType(source, R.id.progress_downloading, "field 'mProgressDownloading'", ProgressBar.class);
    target.mProgressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mProgressDownload'", RoundProgressBar.class);
    target.mTvShareFacebook = Utils.findRequiredViewAsType(source, R.id.tv_share_facebook, "field 'mTvShareFacebook'", TextView.class);
    target.mTvShareWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_share_whatsapp, "field 'mTvShareWhatsapp'", TextView.class);
    // This field and title_divide are bound as plain View with no cast, so any view type under
    // these ids is accepted.
    target.mUgcShowDetailDivideLine = Utils.findRequiredView(source, R.id.ugc_show_detail_divide_line, "field 'mUgcShowDetailDivideLine'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", NestedScrollView.class);
    target.title_divide = Utils.findRequiredView(source, R.id.title_divide, "field 'title_divide'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mLlAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'mLlAuthor'", LinearLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", FrameLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'mEditCommentView'", EditCommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoDetailActivity target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks the binding as spent. The local copy still
    // reaches the activity for the nulling below.
    this.target = null;

    // Nulling every bound field lets the views be collected even while the activity object lives
    // on. Any code that reads these fields afterwards gets a NullPointerException.
    target.ijkVideoView = null;
    target.mExoPlayerRLView = null;
    target.mBufferSeekBar = null;
    target.mUgcShowDetailContent = null;
    target.mTvViews = null;
    target.mTvLike = null;
    target.mTvDownload = null;
    target.mProgressDownloading = null;
    target.mProgressDownload = null;
    target.mTvShareFacebook = null;
    target.mTvShareWhatsapp = null;
    target.mUgcShowDetailDivideLine = null;
    target.scrollView = null;
    target.title_divide = null;
    target.ivBack = null;
    target.ivMore = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mLlAuthor = null;
    target.rl_top = null;
    target.mLlRoot = null;
    target.ivLike = null;
    target.mCommentView = null;
    target.mEditCommentView = null;
  }
}
