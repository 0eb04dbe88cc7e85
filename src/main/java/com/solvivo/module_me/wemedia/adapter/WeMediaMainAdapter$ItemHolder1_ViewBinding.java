/*
 * Connects a news-row holder to its inflated view. The constructor finds five child views by id
 * and stores them in the holder's fields, throwing if one is absent or of another type. unbind
 * sets those fields back to null.
 */
package com.solvivo.module_me.wemedia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_me.R;

public class WeMediaMainAdapter$ItemHolder1_ViewBinding implements Unbinder {
  private WeMediaMainAdapter.ItemHolder1 target;

  @UiThread
  public WeMediaMainAdapter$ItemHolder1_ViewBinding(WeMediaMainAdapter.ItemHolder1 target,
      View source) {
    this.target = target;

    // The row container must be bound here because the holder attaches its click listener to it
    // straight after binding.
    target.news_parent = Utils.findRequiredViewAsType(source, R.id.news_parent, "field 'news_parent'", RelativeLayout.class);
    target.news_img = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'news_img'", ImageView.class);
    target.news_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.news_views = Utils.findRequiredViewAsType(source, R.id.news_views, "field 'news_views'", TextView.class);
    target.news_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaMainAdapter.ItemHolder1 target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_parent = null;
    target.news_img = null;
    target.news_title = null;
    target.news_views = null;
    target.news_time = null;
  }
}
