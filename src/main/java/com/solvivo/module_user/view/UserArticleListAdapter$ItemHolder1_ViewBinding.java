/*
 * Binds the six views of one article row to the fields of the adapter's ItemHolder1 and clears
 * them on unbind. The ids used here are the news_* ids that the holder's own annotations name.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_user.R;

public class UserArticleListAdapter$ItemHolder1_ViewBinding implements Unbinder {
  private UserArticleListAdapter.ItemHolder1 target;

  @UiThread
  public UserArticleListAdapter$ItemHolder1_ViewBinding(UserArticleListAdapter.ItemHolder1 target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the row layout lacks the id or holds a different
    // view class there.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.news_parent, "field 'rlParent'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'tvTitle'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.news_views, "field 'tvViews'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'tvTime'", TextView.class);
    target.ivVideoPlayer = Utils.findRequiredViewAsType(source, R.id.news_img_video, "field 'ivVideoPlayer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserArticleListAdapter.ItemHolder1 target = this.target;
    // Unbind may run once. A second call throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvViews = null;
    target.tvTime = null;
    target.ivVideoPlayer = null;
  }
}
