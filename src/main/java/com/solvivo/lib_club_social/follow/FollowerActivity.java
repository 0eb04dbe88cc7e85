/*
 * Shows the users who follow an author, or the users that author follows, in a pull-to-refresh
 * list. The intent's authorId and formType decide the title, the empty text and which
 * FollowViewModel load runs. Loaded lists come back through a LiveData observer and go into
 * FollowerAdapter. A tap on a row's state button records the position and sends a follow or
 * unfollow request through VidcastSocialViewmodel. When the result arrives, that row's state is
 * overwritten and redrawn.
 */
package com.solvivo.lib_club_social.follow;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.follow.Follower;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_club_social.follow.viewmodel.FollowViewModel;
import com.solvivo.lib_club_social.viewmodel.VidcastSocialViewmodel;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.ToastUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//展示关注列表
@Route(path = "/Snaplib_vidcast_social/FollowActivity")
public class FollowerActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R2.id.rc_follow)
    RecyclerView rcFollow;
    @BindView(R2.id.tv_empty)
    TextView tvEmpty;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    FollowerAdapter adapter;
    private FollowViewModel followViewModel;
    private VidcastSocialViewmodel vidcastViewModel;
    private String authorId;
    /**
     * Set by the row click before the follow or unfollow request goes out. The result observer
     * reads it to know which follower and which row to update.
     */
    private int selectedPosition = 0;
    /**
     * readIntentArgs replaces this default with the intent extra. That extra is null when it is
     * absent, and a null takes the "following" path in this class.
     */
    private String formType = "followres";

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vidcast_activity_follow);
        ButterKnife.bind(this);
        followViewModel = ViewModelProviders.of(this).get(FollowViewModel.class);
        vidcastViewModel = ViewModelProviders.of(this).get(VidcastSocialViewmodel.class);
        // The order matters. ButterKnife.bind must come first because readIntentArgs writes
        // tvTitle and tvEmpty. readIntentArgs must come before setupRecyclerView so the adapter
        // gets the intent's formType and not the field default.
        readIntentArgs();
        setupRecyclerView();
        initViews();
        setupRefresh();
        observeData();

    }

    private void observeData()
    {
        followViewModel.getFollowers().observe(this, new LifecycleObserver() {
            @Override
            protected void onError(Exception e) {

            }

            @Override
            protected void onDataChanged(@Nullable Object data) {
                // Errors are ignored, so a failed load leaves whatever rows are already shown. An
                // unchecked cast turns the raw data into the follower list.
                showFollowers((List<Follower>) data);
            }

            protected void showFollowers(@Nullable List<Follower> followers)
            {
                adapter.setData(followers);
            }
        });

        vidcastViewModel.getResult().observe(this, new LifecycleObserver<Object>() {
            @Override
            protected void onError(Exception e) {
                adapter.notifyItemChanged(selectedPosition);
                ToastUtils.showCenterToast(context, R.string.post_failed);
            }

            @Override
            protected void onDataChanged(@Nullable Object data) {
                // entity.getData() must be a String holding an integer. A non-String causes a
                // ClassCastException, and non-numeric text makes Integer.valueOf throw. The same
                // number becomes both stateAsCurrentUser and state of the follower at
                // selectedPosition.
                if (data instanceof BaseEntity) {
                    BaseEntity entity = (BaseEntity) data;
                    List<Follower> followerList = followViewModel.getFollowers().getValue();
                    followerList.get(selectedPosition).setStateAsCurrentUser(Integer.valueOf((String) entity.getData()));
                    followerList.get(selectedPosition).setState(Integer.valueOf((String) entity.getData()));
                }
                // This runs even when the result is not a BaseEntity, so the row is rebound with
                // its unchanged state.
                adapter.notifyItemChanged(selectedPosition);
            }
        });
    }

    private void initViews() {
    }

    /**
     * 设置刷新布局
     */
    private void setupRefresh() {
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setRefreshHeader(
                new MaterialHeader(this).setColorSchemeColors(getResources().getColor(R.color.theme)));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh and load-more both call the same loader with only authorId, so
                // each request asks again for the same author's list rather than a next page.
                loadFollowers();
                mSmartRefreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadFollowers();
                mSmartRefreshLayout.finishLoadMore();
            }
        });


    }

    private void setupRecyclerView() {
        // The adapter starts with an empty list so that it exists before the first load delivers
        // data.
        ArrayList<Follower> followerList = new ArrayList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcFollow.setLayoutManager(linearLayoutManager);
        adapter = new FollowerAdapter(context, followerList, formType);
        rcFollow.setAdapter(adapter);
        adapter.setClickEvent(new FollowerAdapter.ClickEvent() {
            @Override
            public void modificationFollower(Follower follower, int position) {
                selectedPosition = position;
                // The adapter draws a stateAsCurrentUser of 0 as the follow button, so tapping it
                // follows with the tag "s_l_foll". Any other value, such as 1 or 2, sends an
                // unfollow.
                if (follower.getStateAsCurrentUser() == 0) {
                    vidcastViewModel.followUser(follower.getUserBaseInfo().getPid(), "s_l_foll");
                } else {
                    vidcastViewModel.unfollowUser(follower.getUserBaseInfo().getPid());
                }
            }
        });
    }


    private void readIntentArgs() {
        authorId = getIntent().getStringExtra("authorId");
        formType = getIntent().getStringExtra("formType");
        // Only the exact string "followres" picks the followers texts. Anything else, including a
        // missing extra, shows the following texts.
        if (TextUtils.equals(formType, "followres")) {
            tvTitle.setText(getString(R.string.followers));
            tvEmpty.setText(getString(R.string.no_followers));
        } else {
            tvTitle.setText(getString(R.string.following));
            tvEmpty.setText(getString(R.string.no_following));
        }
    }


    private void loadFollowers() {
        // This uses the same switch as readIntentArgs, so the title shown always matches the list
        // that is loaded.
        if (TextUtils.equals(formType, "followres")) {
            followViewModel.loadFollowers(authorId);
        } else {
            followViewModel.loadFollowing(authorId);
        }
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
