/*
 * Connects fifteen views from a layout to fields of NewShowVideoDetailActivity, then releases
 * them. The constructor looks up each id under source with Utils.findRequiredViewAsType and
 * assigns the result to the matching activity field. unbind clears the stored target and every one
 * of those fields. The constructor must run first, and unbind can succeed only once per binding.
 */
package com.solvivo.module_show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewShowVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind nulls it, and a null value marks the bindings
   * as already cleared.
   */
  private NewShowVideoDetailActivity target;

  @UiThread
  public NewShowVideoDetailActivity_ViewBinding(NewShowVideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from source
    // or holds a different view type, so a layout change surfaces here.
    target.ivUgcBack = Utils.findRequiredViewAsType(source, R.id.iv_ugc_back, "field 'ivUgcBack'", ImageView.class);
    target.ivDetailHead = Utils.findRequiredViewAsType(source, R.id.iv_detail_head, "field 'ivDetailHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivDetailMore = Utils.findRequiredViewAsType(source, R.id.iv_detail_more, "field 'ivDetailMore'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.rcShow = Utils.findRequiredViewAsType(source, R.id.rc_show, "field 'rcShow'", RecyclerView.class);
    // The field name and the layout id differ here, so renaming either one must keep this pairing
    // intact.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.hand = Utils.findRequiredViewAsType(source, R.id.hand, "field 'hand'", ImageView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'guideView'", RelativeLayout.class);
    target.rlCommentView = Utils.findRequiredViewAsType(source, R.id.rl_comment_view, "field 'rlCommentView'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.viewComment = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'viewComment'", CommentView.class);
    target.editCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'editCommentView'", EditCommentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and clearing the member first makes a second call throw on the next
    // line instead of nulling the fields again.
    NewShowVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same fields set in the constructor, so the activity stops holding references
    // to its views.
    target.ivUgcBack = null;
    target.ivDetailHead = null;
    target.tvNickname = null;
    target.ivDetailMore = null;
    target.rlHeader = null;
    target.rcShow = null;
    target.mRefreshLayout = null;
    target.arrow = null;
    target.hand = null;
    target.guideView = null;
    target.rlCommentView = null;
    target.rlComment = null;
    target.rootView = null;
    target.viewComment = null;
    target.editCommentView = null;
  }
}
