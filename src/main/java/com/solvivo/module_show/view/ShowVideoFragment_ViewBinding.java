/*
 * Connects a ShowVideoFragment to three views of its layout. The constructor finds the tab strip,
 * pager and tab parent by id in the given root view and stores them in the fragment's fields.
 * unbind sets those fields and its own target back to null, so binding has to come first and
 * unbind can run once.
 */
package com.solvivo.module_show.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_show.R;

public class ShowVideoFragment_ViewBinding implements Unbinder {
  private ShowVideoFragment target;

  @UiThread
  public ShowVideoFragment_ViewBinding(ShowVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with this id or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlTabParent = Utils.findRequiredViewAsType(source, R.id.ll_tab_parent, "field 'mLlTabParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoFragment target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLlTabParent = null;
  }
}
