/*
 * Hosts the YouTube web detail fragment, opened through the ARouter path in the annotation. Each
 * time a launch or new intent arrives, ARouter injects the intent's extras into the public fields,
 * and showFragment builds a fresh fragment from them and puts it in the container. Back presses go
 * to that fragment first, and Umeng page timing is paired across onResume and onPause.
 */
package com.solvivo.module_youtube.view;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.module_youtube.R;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/youtube/YoutubeWebDetailActivity")
public class YoutubeWebDetailActivity extends BaseActivity {

    @Autowired(name = "video")
    public NewsFeedItem video;

    @Autowired
    public String comeFrom;

    @Autowired
    public String from;

    @Autowired
    public boolean weMedia;

    @Autowired
    public int position;

    /**
     * The fragment currently in the container; onNewIntent removes it and onBackPressed asks it
     * whether to leave.
     */
    private BaseFragment fragment;
    @Override
    protected boolean isEventEnabled() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before showFragment, which forwards these fields as the fragment's
        // arguments.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.youtube_web_detail_activity);
        showFragment();
    }

    private void showFragment() {
        // Navigating to a fragment route with ARouter returns a new fragment instance carrying
        // these values as arguments; it is not shown until the transaction below.
        fragment = (BaseFragment) ARouter.getInstance().build("/youtube/YoutubeWebDetailFragment")
                .withObject("video", video)
                .withString("comeFrom", comeFrom)
                .withBoolean("weMedia", weMedia)
                .withInt("position", position)
                .navigation();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because inject reads getIntent and would otherwise reuse the
        // old extras.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (fragment != null) {
            // The old fragment is removed before a new one is built from the new intent's extras.
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        showFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("YoutubeWebDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("YoutubeWebDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // The activity's normal back handling runs only when the fragment returns true; the cast
        // assumes showFragment placed a YoutubeWebDetailFragment.
        if (((YoutubeWebDetailFragment) fragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
