/*
 * Wires ContentViewHolder's view fields to views found by id in the row view, and unbind later
 * clears them. The constructor fills every field in one pass. Each lookup is required, so
 * ButterKnife throws if an id is missing or the view is of another type. unbind may run only once:
 * it drops the target first, so a second call fails with IllegalStateException, then nulls each
 * view field.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.module_video.R;

public class NewVideoRelatedAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private NewVideoRelatedAdapter.ContentViewHolder target;

  @UiThread
  public NewVideoRelatedAdapter$ContentViewHolder_ViewBinding(NewVideoRelatedAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names appear in the error message when a lookup fails, and they match the
    // holder's field names as written.
    target.ivUserIco = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivUserIco'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickName'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'tv_content'", TextView.class);
    target.tvDetailLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvDetailLike'", TextView.class);
    target.tvDetailDown = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDetailDown'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_downloading, "field 'mProgressBar'", ProgressBar.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.tvDetailFacebook = Utils.findRequiredViewAsType(source, R.id.tv_detail_facebook, "field 'tvDetailFacebook'", TextView.class);
    target.tvDetailWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_detail_whatsapp, "field 'tvDetailWhatsapp'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoRelatedAdapter.ContentViewHolder target = this.target;
    // Checking before clearing makes a repeated unbind throw instead of touching an already
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the holder outlive its views without keeping them reachable.
    target.ivUserIco = null;
    target.tv_nickName = null;
    target.tv_content = null;
    target.tvDetailLike = null;
    target.tvDetailDown = null;
    target.mProgressBar = null;
    target.mRoundProgressBar = null;
    target.tvDetailFacebook = null;
    target.tvDetailWhatsapp = null;
    target.llContent = null;
    target.tvReport = null;
  }
}
