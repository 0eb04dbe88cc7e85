/*
 * Looks up five required views in an inflated MainActivity layout and writes them into the
 * activity's fields, then clears those fields again on unbind. The binding keeps a reference to
 * the activity until unbind, which can succeed only once.
 */
package com.solvivo.module_freebuzz.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_common.widget.BottomNavigator.TabLayout;
import com.solvivo.lib_common.widget.NoScrollViewPager;
import com.solvivo.module_freebuzz.R;

/**
 * @描述: MainActivity布局
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    /**
     * Each lookup throws if the id is missing or the view has a different type; the quoted field
     * name goes into that error message.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View root) {
        this.activity = activity;

        activity.mRootView = Utils.findRequiredViewAsType(root, R.id.fl_root, "field 'mRootView'", FrameLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(root, R.id.main_pager, "field 'mViewPager'", NoScrollViewPager.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(root, R.id.tab_layout_bottom, "field 'mTabLayout'", TabLayout.class);
        activity.mMainContainer = Utils.findRequiredViewAsType(root, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
        activity.mIvFloatingEntry = Utils.findRequiredViewAsType(root, R.id.floating_button, "field 'mIvFloatingEntry'", ImageView.class);
    }

    /**
     * The held activity is nulled first, so a second call sees null and throws instead of clearing
     * the fields twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mRootView = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mMainContainer = null;
        target.mIvFloatingEntry = null;
    }
}
