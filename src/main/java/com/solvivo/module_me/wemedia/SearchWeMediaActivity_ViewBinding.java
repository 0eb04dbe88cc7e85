/*
 * Connects SearchWeMediaActivity's view fields to the views in its layout, and releases them
 * again.
 */
package com.solvivo.module_me.wemedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class SearchWeMediaActivity_ViewBinding implements Unbinder {
  private SearchWeMediaActivity target;

  /**
   * Looks up each view by id in source and assigns it to the matching activity field; a missing
   * view, or one of another type, fails with an exception that names the field.
   */
  @UiThread
  public SearchWeMediaActivity_ViewBinding(SearchWeMediaActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvShearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvShearch'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.wemedialist = Utils.findRequiredViewAsType(source, R.id.wemedialist, "field 'wemedialist'", RecyclerView.class);
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
  }

  /**
   * Clears target first, so a second unbind throws; then nulls each view field so the activity no
   * longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchWeMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClear = null;
    target.tvShearch = null;
    target.editSearch = null;
    target.wemedialist = null;
    target.tvSearchResult = null;
  }
}
