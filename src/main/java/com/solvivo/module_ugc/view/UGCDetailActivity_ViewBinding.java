/*
 * Binds the detail screen's view fields in UGCDetailActivity. The constructor looks up each id
 * inside the given source view and assigns the typed view to the matching field, and unbind later
 * clears every one of those fields. Each lookup is required, so a layout lacking an id, or holding
 * a view of another type, throws during construction instead of leaving a null field. The binding
 * holds the activity between the two calls. unbind may run only once.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_ugc.R;

import pl.droidsonroids.gif.GifImageView;

public class UGCDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, so a null here also marks the binding as
     * already released.
     */
    private UGCDetailActivity target;

    @UiThread
    public UGCDetailActivity_ViewBinding(UGCDetailActivity target, View source) {
        // The activity is stored before any lookup, so unbind can reach it later even though the
        // constructor only writes fields.
        this.target = target;

        // The quoted description appears only in the exception message when the id is missing or
        // the view has another type.
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.rlGif = Utils.findRequiredViewAsType(source, R.id.rl_gif, "field 'rlGif'", RelativeLayout.class);
        target.ivGifCover = Utils.findRequiredViewAsType(source, R.id.iv_gif_cover, "field 'ivGifCover'", ImageView.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", GifImageView.class);
        target.ivGifTag = Utils.findRequiredViewAsType(source, R.id.iv_gif_tag, "field 'ivGifTag'", ImageView.class);
        target.tv_gif = Utils.findRequiredViewAsType(source, R.id.tv_gif, "field 'tv_gif'", TextView.class);
        target.progressGif = Utils.findRequiredViewAsType(source, R.id.progress_gif, "field 'progressGif'", RoundProgressBar.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        // The ijkVideoView field is bound to the exo_player_view id, so the view with that id must
        // be an IjkVideoView.
        target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_player_view, "field 'ijkVideoView'", IjkVideoView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", NestedScrollView.class);
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'mCommentView'", CommentView.class);
        target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'mEditCommentView'", EditCommentView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UGCDetailActivity target = this.target;
        // Blocks a second unbind. The reference is dropped before the fields are cleared, so no
        // later call can reach the activity through this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, activity code that reads any of these fields gets null, so view access
        // must stop once unbind has run.
        target.flRoot = null;
        target.ivBack = null;
        target.ivMore = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.tvLike = null;
        target.tvReport = null;
        target.rvImages = null;
        target.rlGif = null;
        target.ivGifCover = null;
        target.ivGif = null;
        target.ivGifTag = null;
        target.tv_gif = null;
        target.progressGif = null;
        target.rlVideo = null;
        target.ijkVideoView = null;
        target.scrollView = null;
        target.mCommentView = null;
        target.mEditCommentView = null;
    }
}
