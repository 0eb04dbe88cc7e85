/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and
 * nulls them again on unbind.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.MultiSwipeRefreshLayout;
import com.solvivo.lib_common.widget.recyclerview.MkitRecyclerView;
import com.solvivo.module_pgc.R;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  @UiThread
  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", MultiSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRecyclerView'", MkitRecyclerView.class);
    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'mPlaceHolder'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotifyText'", TextView.class);
    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
    target.mCitySelectLayout = Utils.findRequiredViewAsType(source, R.id.fl_city_select_layout, "field 'mCitySelectLayout'", FrameLayout.class);
    target.mArticle_layout = Utils.findRequiredViewAsType(source, R.id.ll_article_layout, "field 'mArticle_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call; after that every
    // bound view field is null, which the fragment's null checks rely on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mPlaceHolder = null;
    target.mNotifyText = null;
    target.stubNetError = null;
    target.mCitySelectLayout = null;
    target.mArticle_layout = null;
  }
}
