/*
 * Binds the fragment's tab layout and view pager from the inflated view by resource id, and nulls
 * both fields on unbind. findRequiredViewAsType throws if either view is missing or of the wrong
 * type.
 */
package com.solvivo.module_youtube.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_youtube.R;

public class YoutubeFragment_ViewBinding implements Unbinder {
  private YoutubeFragment target;

  @UiThread
  public YoutubeFragment_ViewBinding(YoutubeFragment target, View source) {
    this.target = target;

    target.videoTabLayout = Utils.findRequiredViewAsType(source, R.id.video_tabLayout, "field 'videoTabLayout'", SlidingTabLayout.class);
    target.videoViewPager = Utils.findRequiredViewAsType(source, R.id.video_viewPager, "field 'videoViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeFragment target = this.target;
    // A second unbind throws, because the target reference has already been cleared; clearing it
    // first keeps the binding from holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTabLayout = null;
    target.videoViewPager = null;
  }
}
