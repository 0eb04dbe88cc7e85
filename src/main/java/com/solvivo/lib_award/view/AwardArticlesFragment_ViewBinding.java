/*
 * Finds the fragment's placeholder image, notice text, list, refresh layout and two view stubs by
 * id in the inflated view and assigns them to its fields. It fails if any view is missing or has
 * another type. unbind, called from onDestroyView, nulls these fields once. That is why the
 * fragment's delayed notice checks mNotifyText for null.
 */
package com.solvivo.lib_award.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_award.R;
import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;

public class AwardArticlesFragment_ViewBinding implements Unbinder {
  private AwardArticlesFragment target;

  @UiThread
  public AwardArticlesFragment_ViewBinding(AwardArticlesFragment target, View source) {
    this.target = target;

    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'mPlaceHolder'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotifyText'", TextView.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", MkitRecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", MultiSwipeRefreshLayout.class);
    // The stubs are bound as ViewStub. A ViewStub can be inflated only once, so the fragment
    // guards inflation with noArticleLayout.
    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
    target.stubNoArticle = Utils.findRequiredViewAsType(source, R.id.stub_no_article, "field 'stubNoArticle'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardArticlesFragment target = this.target;
    // Clearing target before the fields means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceHolder = null;
    target.mNotifyText = null;
    target.mRvNews = null;
    target.mRefreshlayout = null;
    target.stubNetError = null;
    target.stubNoArticle = null;
  }
}
