/*
 * Shows a four-column grid of channels loaded through GroupViewModel, and opens a channel's UGC
 * list when a cell is tapped. onCreate binds the views and gets the view model scoped to this
 * activity. It subscribes to the view model's channel LiveData before asking it to load, and the
 * grid is built inside that observer only once a non-empty list arrives. The back arrow and title
 * are wired separately, and the analytics session is paused and resumed with the activity.
 */
package com.solvivo.module_me.view.group;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.widget.SpacesItemDecoration;
import com.solvivo.module_me.R;
import com.solvivo.module_me.R2;
import com.solvivo.module_me.viewmodel.GroupViewModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Route(path = "/me/activity/group")
public class GroupChannelActivity extends BaseSwipeBackActivity{
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    /**
     * Keeps the binding returned in onCreate so that onDestroy can release it; after destruction
     * the bound view fields are null.
     */
    private Unbinder unbinder;
    private GroupViewModel viewModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_group_channel);
        unbinder = ButterKnife.bind(this);
        // ViewModelProviders returns the same GroupViewModel for this activity across
        // configuration changes, so a rotation reuses the existing instance instead of creating a
        // new one.
        viewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        // The observer is registered before loadChannels runs, so the list the load publishes
        // reaches handleChannels.
        observeChannels();
        viewModel.loadChannels();
        initViews();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Returning false opts this screen out of the swipe-back gesture, which leaves the back
        // arrow and the system back key as the ways out.
        return false;
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event eventBus) {

    }

    private void initViews() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(R.string.group);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void observeChannels() {
        viewModel.getChannels().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                handleChannels((List<ChannelItem>) data);
            }

            protected void handleChannels(@Nullable List<ChannelItem> channels) {
                // A null or empty list leaves the RecyclerView with no layout manager and no
                // adapter, so the screen stays blank.
                if(channels != null && channels.size() != 0) {
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    // The 16 dp spacing is converted to pixels for the current density, and the
                    // last argument matches the span count of 4 set on the line above.
                    recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(context, 16.0F), 0, 4));
                    GroupChannelAdapter mGroupAdapter = new GroupChannelAdapter(context, channels);
                    recyclerView.setAdapter(mGroupAdapter);

                    mGroupAdapter.setOnGroupClickListener(new GroupChannelAdapter.OnGroupClickListener() {
                        @Override
                        public void onGroupClick(int position) {
                            // The position comes from the tapped holder and indexes the same list
                            // that was handed to the adapter, so the id, name and icon all belong
                            // to one channel.
                            RouteNavigator.openUgcList(channels.get(position).getChannelId(), channels.get(position).getName(), channels.get(position).getIcon());
                        }
                    });
                }
            }

            @Override
            protected void onError(Exception e) {
                Toast.makeText(context, e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session follows the activity lifecycle, resuming here and pausing in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
