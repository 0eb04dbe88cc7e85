/*
 * Full-screen preview of the CameraMedia list passed in the intent under "CameraMedia". Items are
 * shown one page at a time in a horizontal pager that starts at the intent's "position" extra. The
 * header shows the 1-based page over the item count and is refreshed whenever the pager reports a
 * selected or swaying page. The header's back icon closes the screen. onPause ends the analytics
 * page and releases the shared video player, so playback started by the adapter stops when the
 * screen leaves the foreground.
 */
package com.solvivo.module_setting.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.widget.MkitHeadView;
import com.solvivo.lib_common.widget.viewpager.OnViewPagerListener;
import com.solvivo.lib_common.widget.viewpager.ViewPagerLayoutManager;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_setting.R;
import com.solvivo.module_setting.R2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Route(path = "/setting/PostPreActivity")
public class PostPreActivity extends BaseActivity {

    @BindView(R2.id.rv_postpre)
    RecyclerView rvPostpre;
    @BindView(R2.id.mkit_head)
    MkitHeadView mkitHead;

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pre);
        // Binding must come before setupViewPager and setupBackButton, which use rvPostpre and
        // mkitHead. No Unbinder is kept.
        ButterKnife.bind(this);
        setupViewPager();
        setupBackButton();
    }

    private void setupBackButton(){
        mkitHead.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupViewPager(){
        // The intent must carry this list, since size() is called on it without a null check.
        List<CameraMedia> cameramediaList = getIntent().getParcelableArrayListExtra("CameraMedia");

        // Entries of type 3 are dropped only when the list does not hold exactly 9 items, and this
        // happens before the adapter receives the list.
        if(cameramediaList.size() != 9){//处理选择的不是9张满额图片
            for (int i = cameramediaList.size() - 1; i >= 0; i--) {
                if(cameramediaList.get(i).getType() == 3){
                    cameramediaList.remove(i);
                }
            }
        }

        // Defaults to 0, the first page.
        int position = getIntent().getIntExtra("position",0);
        ViewPagerLayoutManager mLayoutManager =
                new ViewPagerLayoutManager(this, LinearLayoutManager.HORIZONTAL);

        rvPostpre.setLayoutManager(mLayoutManager);
        PostPreAdapter postPreAdapter = new PostPreAdapter(this,cameramediaList);
        rvPostpre.setAdapter(postPreAdapter);
        rvPostpre.scrollToPosition(position);
        // Example: position 2 in a list of 5 items shows "3/5".
        mkitHead.setTitleText(String.valueOf((position+1)+"/"+postPreAdapter.getItemCount()));
        mLayoutManager.setPageListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int position) {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                mkitHead.setTitleText(String.valueOf((position+1)+"/"+postPreAdapter.getItemCount()));
            }

            @Override
            public void onPageSway(int position) {
                mkitHead.setTitleText(String.valueOf((position+1)+"/"+postPreAdapter.getItemCount()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PostPreActivity");
        // Releases the player singleton that the adapter's video holders start, so playback does
        // not continue in the background.
        VideoPlayerManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PostPreActivity");
    }
}
