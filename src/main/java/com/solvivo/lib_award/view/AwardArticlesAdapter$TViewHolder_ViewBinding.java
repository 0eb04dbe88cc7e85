/*
 * Wires the row holder's four view fields to views found by id in the row view, and fails if any
 * view is missing or has another type. The constructor fills the fields and unbind sets them back
 * to null.
 */
package com.solvivo.lib_award.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_award.R;
import com.solvivo.lib_common.widget.RoundImageView;

public class AwardArticlesAdapter$TViewHolder_ViewBinding implements Unbinder {
  private AwardArticlesAdapter.TViewHolder target;

  @UiThread
  public AwardArticlesAdapter$TViewHolder_ViewBinding(AwardArticlesAdapter.TViewHolder target,
      View source) {
    this.target = target;

    target.mIvNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mIvNews'", RoundImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvGetCoins = Utils.findRequiredViewAsType(source, R.id.tv_get_coins, "field 'mTvGetCoins'", TextView.class);
    target.mLlItemNews = Utils.findRequiredViewAsType(source, R.id.ll_item_news, "field 'mLlItemNews'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardArticlesAdapter.TViewHolder target = this.target;
    // Clearing target first means a second unbind finds it null and throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNews = null;
    target.mTvTitle = null;
    target.mTvGetCoins = null;
    target.mLlItemNews = null;
  }
}
