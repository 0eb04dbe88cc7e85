/*
 * Connects each view field of UserWeMediaActivity to its widget in a given view tree, and later
 * releases them. The constructor looks up every id with findRequiredViewAsType, which fails if a
 * view is missing or of another type. unbind nulls the same fields and the activity
 * back-reference.
 */
package com.solvivo.module_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.module_user.R;

public class UserWeMediaActivity_ViewBinding implements Unbinder {
    private UserWeMediaActivity activity;

    @UiThread
    public UserWeMediaActivity_ViewBinding(UserWeMediaActivity activity, View view) {
        this.activity = activity;
        activity.mImgUserHead = Utils.findRequiredViewAsType(view, R.id.img_user_head, "field 'mImgUserHead'", ImageView.class);
        activity.mImgWeMediaFlag = Utils.findRequiredViewAsType(view, R.id.img_we_media_flag, "field 'mImgWeMediaFlag'", ImageView.class);
        activity.mTvFollows = Utils.findRequiredViewAsType(view, R.id.tv_follows, "field 'mTvFollows'", TextView.class);
        activity.mTvTxtFollow = Utils.findRequiredViewAsType(view, R.id.tv_txt_follow, "field 'mTvTxtFollow'", TextView.class);
        activity.mTvBarName = Utils.findRequiredViewAsType(view, R.id.tv_bar_name, "field 'mTvBarName'", TextView.class);
        activity.mTvEditP = Utils.findRequiredViewAsType(view, R.id.tv_edit_p, "field 'mTvEditP'", TextView.class);
        activity.mTvMediaDes = Utils.findRequiredViewAsType(view, R.id.tv_media_des, "field 'mTvMediaDes'", TextView.class);
        activity.mImgBarHead = Utils.findRequiredViewAsType(view, R.id.img_bar_head, "field 'mImgBarHead'", ImageView.class);
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        activity.mLayoutMediaToolbar = Utils.findRequiredViewAsType(view, R.id.layout_media_toolbar, "field 'mLayoutMediaToolbar'", AppBarLayout.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        activity.mImgListType = Utils.findRequiredViewAsType(view, R.id.img_list_type, "field 'mImgListType'", ImageView.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager_media, "field 'mViewPager'", ViewPager.class);
        activity.mRlChannel = Utils.findRequiredViewAsType(view, R.id.rl_channel, "field 'mRlChannel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserWeMediaActivity activity = this.activity;
        // A second unbind finds the back-reference already cleared and throws, so each binding can
        // be released only once.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the back-reference first marks the binding as released; the view fields are
            // then dropped so the activity no longer refers to the widgets.
            this.activity = null;

            activity.mImgUserHead = null;
            activity.mImgWeMediaFlag = null;
            activity.mTvFollows = null;
            activity.mTvTxtFollow = null;
            activity.mTvBarName = null;
            activity.mTvEditP = null;
            activity.mTvMediaDes = null;
            activity.mImgBarHead = null;
            activity.mToolbar = null;
            activity.mLayoutMediaToolbar = null;
            activity.mTabLayout = null;
            activity.mImgListType = null;
            activity.mViewPager = null;
            activity.mRlChannel = null;
        }
    }
}
