/*
 * Binds the video tab screen's five views into VideoFragment's fields by resource id and nulls
 * them again on unbind. A missing or mistyped view throws during construction, and a second
 * unbind() throws as well.
 */
package com.solvivo.module_video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_video.R;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which lets a repeat call be detected.
   */
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.videoTabLayout = Utils.findRequiredViewAsType(source, R.id.video_tabLayout, "field 'videoTabLayout'", SlidingTabLayout.class);
    target.videoViewPager = Utils.findRequiredViewAsType(source, R.id.video_viewPager, "field 'videoViewPager'", ViewPager.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'titleLayout'", FrameLayout.class);
    target.ivInviteFriend = Utils.findRequiredViewAsType(source, R.id.iv_invite_friend, "field 'ivInviteFriend'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind() fails here rather than clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTabLayout = null;
    target.videoViewPager = null;
    target.titleLayout = null;
    target.ivInviteFriend = null;
    target.tvAppName = null;
  }
}
