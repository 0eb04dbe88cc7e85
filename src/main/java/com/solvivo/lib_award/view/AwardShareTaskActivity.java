/*
 * Hosts two award-article tabs, today's and shared, in a view pager under a sliding tab strip.
 * Both tabs are the same routed fragment, built by ARouter with isToday true or false. The pager
 * adapter returns these two prebuilt instances by position. The back button finishes the page and
 * the learn-more button opens the FAQ web page. An event posted by the shared tab's empty-state
 * button switches the pager back to the today tab.
 */
package com.solvivo.lib_award.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_award.R;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.SusPagerAdapter;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/award/awardsharetaskactivity")
public class AwardShareTaskActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_learn_more)
    ImageView mIvLearnMore;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private Unbinder unbinder;
    private List<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_share);
        unbinder = ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        fragments.clear();
        titles.clear();
        titles.add(getString(R.string.award_article_today));
        titles.add(getString(R.string.award_article_shared));
        // The isToday value set here is what the fragment's injector reads. Adding today first
        // puts it at position 0, matching the first title.
        BaseFragment todayFragment = (BaseFragment) ARouter.getInstance().build("/award/awardarticlesfragment").
                withBoolean("isToday", true).navigation(context);
        BaseFragment sharedFragment = (BaseFragment) ARouter.getInstance().build("/award/awardarticlesfragment").
                withBoolean("isToday", false).navigation(context);
        fragments.add(todayFragment);
        fragments.add(sharedFragment);
        SusPagerAdapter adapter = new SusPagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every item as changed on
                // notifyDataSetChanged, so it rebuilds the pages.
                return POSITION_NONE;
            }

            @Override
            protected Fragment getFragment(int position) {
                return fragments.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count (2) keeps both fragments attached, so switching tabs does
        // not destroy either one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.onPageSelected(mTabLayout.getCurrentTab());
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mIvLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openAwardWeb(Constants.ME_FAQ);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through finishPage, whatever the default back handling would do.
        finishPage();
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(Event event) {
        // Position 0 is the today tab, as set up in setupViewPager. The null check covers events
        // that arrive after unbind.
        if (TextUtils.equals(event.getName(), "rx_award_chang_today")) {
            if (mViewPager != null)
                mViewPager.setCurrentItem(0);
        }
    }
}
