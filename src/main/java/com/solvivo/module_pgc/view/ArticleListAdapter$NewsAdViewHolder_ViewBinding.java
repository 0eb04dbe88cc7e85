/*
 * Finds the ll_container LinearLayout under the holder's root view and stores it in
 * NewsAdViewHolder.adContainer. On unbind it nulls that field so the holder no longer points at
 * the view.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_pgc.R;

public class ArticleListAdapter$NewsAdViewHolder_ViewBinding implements Unbinder {
  private ArticleListAdapter.NewsAdViewHolder holder;

  @UiThread
  public ArticleListAdapter$NewsAdViewHolder_ViewBinding(ArticleListAdapter.NewsAdViewHolder holder, View source) {
    this.holder = holder;
    holder.adContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.NewsAdViewHolder target = this.holder;
    // A repeated unbind throws here, because the first call already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.adContainer = null;
  }
}
