/*
 * Does for one ShowVideoDetailAdapter row holder what the activity binding does for the activity.
 * The constructor fills the holder's eleven view fields from its item view, and unbind nulls the
 * same eleven fields once.
 */
package com.solvivo.module_show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_common.widget.recyclerview.RecyclerViewRelated;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_show.R;

/**
 * ShowVideoViewHolder calls ButterKnife.bind(this, itemView), which resolves to this class for
 * that holder type.
 */
public class ShowVideoDetailAdapter$ShowVideoViewHolder_ViewBinding implements Unbinder {
  private ShowVideoDetailAdapter.ShowVideoViewHolder target;

  @UiThread
  public ShowVideoDetailAdapter$ShowVideoViewHolder_ViewBinding(ShowVideoDetailAdapter.ShowVideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the row view or has
    // another view type. The row layout therefore has to define all eleven ids.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'ijkVideoView'", IjkVideoView.class);
    target.ivHeartLike = Utils.findRequiredViewAsType(source, R.id.iv_heart_like, "field 'ivHeartLike'", ImageView.class);
    target.llShowTag = Utils.findRequiredViewAsType(source, R.id.ll_show_tag, "field 'llShowTag'", TagFlowLayout.class);
    target.tvShowLike = Utils.findRequiredViewAsType(source, R.id.tv_show_like, "field 'tvShowLike'", TextView.class);
    target.tvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'tvShowContent'", TextView.class);
    target.tvShowComment = Utils.findRequiredViewAsType(source, R.id.tv_show_comment, "field 'tvShowComment'", TextView.class);
    target.tvShowDownload = Utils.findRequiredViewAsType(source, R.id.tv_show_download, "field 'tvShowDownload'", TextView.class);
    target.tvShowWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_show_whatsapp, "field 'tvShowWhatsapp'", TextView.class);
    target.llShowSocial = Utils.findRequiredViewAsType(source, R.id.ll_show_social, "field 'llShowSocial'", LinearLayout.class);
    target.rcShowTags = Utils.findRequiredViewAsType(source, R.id.rc_show_tags, "field 'rcShowTags'", RecyclerViewRelated.class);
    target.llShowContent = Utils.findRequiredViewAsType(source, R.id.ll_show_content, "field 'llShowContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoDetailAdapter.ShowVideoViewHolder target = this.target;
    // A second unbind throws IllegalStateException. The target reference is the only record of
    // whether the binding is still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so code that reads them later gets a
    // NullPointerException.
    target.ijkVideoView = null;
    target.ivHeartLike = null;
    target.llShowTag = null;
    target.tvShowLike = null;
    target.tvShowContent = null;
    target.tvShowComment = null;
    target.tvShowDownload = null;
    target.tvShowWhatsapp = null;
    target.llShowSocial = null;
    target.rcShowTags = null;
    target.llShowContent = null;
  }
}
