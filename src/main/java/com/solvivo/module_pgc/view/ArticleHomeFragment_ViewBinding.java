/*
 * Links each annotated view field of ArticleHomeFragment to its view in the fragment's inflated
 * layout, and clears them again on unbind. The fragment holds the returned binding and calls
 * unbind from onDestroy.
 */
package com.solvivo.module_pgc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_pgc.R;

public class ArticleHomeFragment_ViewBinding implements Unbinder {
  private ArticleHomeFragment target;

  @UiThread
  public ArticleHomeFragment_ViewBinding(ArticleHomeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has a different type, so layout and fields must match.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.iv_bell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'iv_bell'", ImageView.class);
    target.ivInviteFriend = Utils.findRequiredViewAsType(source, R.id.iv_invite_friend, "field 'ivInviteFriend'", ImageView.class);
    target.ivTitleBar = Utils.findRequiredViewAsType(source, R.id.iv_title_bar, "field 'ivTitleBar'", ImageView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.rlNotifyBell = Utils.findRequiredViewAsType(source, R.id.rl_notify_bell, "field 'rlNotifyBell'", RelativeLayout.class);
    target.rvWebsite = Utils.findRequiredViewAsType(source, R.id.rv_website, "field 'rvWebsite'", RecyclerView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleHomeFragment target = this.target;
    // A second unbind throws, so the fragment must unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // points at the fragment.
    this.target = null;

    // All bound fields are set to null, releasing the views; the fragment must not touch them
    // after unbind.
    target.tabLayout = null;
    target.viewPager = null;
    target.iv_bell = null;
    target.ivInviteFriend = null;
    target.ivTitleBar = null;
    target.tvBadge = null;
    target.tvTitleBar = null;
    target.rlNotifyBell = null;
    target.rvWebsite = null;
    target.flTitle = null;
  }
}
