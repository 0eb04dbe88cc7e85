/*
 * Assigns the activity's back and learn-more buttons, tab strip and pager from the content view by
 * id, and fails on any missing or mistyped view. The fields are assigned directly, so they must
 * not be private in the activity. unbind, called from onDestroy, nulls them once.
 */
package com.solvivo.lib_award.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_award.R;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;

public class AwardShareTaskActivity_ViewBinding implements Unbinder {
  private AwardShareTaskActivity target;

  @UiThread
  public AwardShareTaskActivity_ViewBinding(AwardShareTaskActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLearnMore = Utils.findRequiredViewAsType(source, R.id.iv_learn_more, "field 'mIvLearnMore'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardShareTaskActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvLearnMore = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
