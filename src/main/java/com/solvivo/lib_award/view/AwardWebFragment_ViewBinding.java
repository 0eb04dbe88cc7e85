/*
 * Looks up each bound view in the inflated layout by id, checks its type and stores it in the
 * matching fragment field; unbind later sets those same fields back to null. A missing id or a
 * view of the wrong type makes findRequiredViewAsType throw, so construction fails rather than
 * leaving a field unset.
 */
package com.solvivo.lib_award.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_award.R;
import com.solvivo.lib_common.widget.MarqueeView;

import wendu.dsbridge.DWebView;

public class AwardWebFragment_ViewBinding implements Unbinder {
  private AwardWebFragment target;

  @UiThread
  public AwardWebFragment_ViewBinding(AwardWebFragment target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must stay non-private in the fragment.
    target.webView = Utils.findRequiredViewAsType(source, R.id.award_web, "field 'webView'", DWebView.class);
    target.mProgressH5 = Utils.findRequiredViewAsType(source, R.id.progress_h5, "field 'mProgressH5'", ProgressBar.class);
    target.mCoverH5Error = Utils.findRequiredViewAsType(source, R.id.cover_h5_error, "field 'mCoverH5Error'", FrameLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.mBtnCloseMar = Utils.findRequiredViewAsType(source, R.id.btn_close_mar, "field 'mBtnCloseMar'", ImageView.class);
    target.mRlMa = Utils.findRequiredViewAsType(source, R.id.rl_ma, "field 'mRlMa'", FrameLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvLearnMore = Utils.findRequiredViewAsType(source, R.id.iv_learn_more, "field 'mIvLearnMore'", ImageView.class);
    target.adContainerFloat = Utils.findRequiredViewAsType(source, R.id.v_ad_container_float, "field 'adContainerFloat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardWebFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails fast instead of nulling the
    // fields again.
    this.target = null;

    target.webView = null;
    target.mProgressH5 = null;
    target.mCoverH5Error = null;
    target.marqueeView = null;
    target.mBtnCloseMar = null;
    target.mRlMa = null;
    target.mTvUserName = null;
    target.mIvLearnMore = null;
    target.adContainerFloat = null;
  }
}
