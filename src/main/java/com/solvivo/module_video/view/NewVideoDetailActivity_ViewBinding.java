/*
 * Connects NewVideoDetailActivity's view fields to the views of an inflated layout and clears them
 * again. The constructor fills all eight fields from the source view, and unbind nulls the same
 * eight.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.module_video.R;

public class NewVideoDetailActivity_ViewBinding implements Unbinder {
  private NewVideoDetailActivity target;

  /**
   * Each lookup throws if its id is missing or the view has a different type, so the layout must
   * contain all eight views with these types.
   */
  @UiThread
  public NewVideoDetailActivity_ViewBinding(NewVideoDetailActivity target, View source) {
    this.target = target;

    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.exo_player_view, "field 'ijkVideoView'", IjkVideoView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", MkitRecyclerView.class);
    target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", RelativeLayout.class);
    target.rlCommentView = Utils.findRequiredViewAsType(source, R.id.rl_comment_view, "field 'rlCommentView'", RelativeLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.viewComment = Utils.findRequiredViewAsType(source, R.id.view_comment, "field 'viewComment'", CommentView.class);
    target.editCommentView = Utils.findRequiredViewAsType(source, R.id.view_edit_comment, "field 'editCommentView'", EditCommentView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", EditCommentView.class);
  }

  /**
   * Clearing target before nulling the fields makes any second call throw. Afterwards the
   * activity's view fields are null, so code that runs later must not use them unchecked.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijkVideoView = null;
    target.rv_content = null;
    target.layout_root = null;
    target.rlCommentView = null;
    target.rlComment = null;
    target.viewComment = null;
    target.editCommentView = null;
    target.layoutComment = null;
  }
}
