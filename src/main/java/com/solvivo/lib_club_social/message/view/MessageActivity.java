/*
 * Shows the user's messages in a pull-to-refresh RecyclerView, loading them through
 * MessageViewModel. A LoadingHelper switches the screen between content, empty and failed states.
 * onCreate wires views first, then the back button and title, then refresh (which starts an
 * automatic refresh and creates the LoadingHelper), then the observers, and finally logs a
 * page-open event. Pull-down and load-more both call the same loadMessages, and every outcome ends
 * in finishRefreshing.
 */
package com.solvivo.lib_club_social.message.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.entities.message.MessageData;
import com.solvivo.lib_apidata.http.LifecycleObserver;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.message.viewmodel.MessageViewModel;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.loading.FailedViewCallback;
import com.solvivo.lib_common.loading.LoadingHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Snaplib_vidcast_social/MessageActivity")
public class MessageActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleView;
    private MessageAdapter adapter;
    private MessageViewModel viewModel;
    /**
     * The initial, empty list handed to the adapter; later results reach the adapter through
     * updateData instead.
     */
    private List<MessageData> messages = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refreshLayout;
    private LoadingHelper loadingHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_message);
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        findViews();
        setupListeners();
        // Must run before observeData so loadingHelper exists before any observer callback uses
        // it.
        setupRefresh();
        observeData();
        ReportSender.Builder builder = new ReportSender.Builder();
        builder.build(context).sendEventLog("m_page", "user_open", null);

    }

    private void observeData() {
        viewModel.getMessages().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                // Unchecked cast: the observer is raw, so a payload of any other type fails here
                // with ClassCastException.
                List<MessageData> messageData = (List<MessageData>) data;
                handleMessages(messageData);
            }

            @Override
            protected void onError(Exception error) {
                // The failed view appears only when nothing has loaded yet. If earlier messages
                // exist, they stay on screen and only the refresh indicators stop.
                List<MessageData> data = viewModel.getMessages().getValue();
                if(data == null || data.size() == 0){
                    loadingHelper.showFailed();
                }
                finishRefreshing();
            }

            protected void handleMessages(@Nullable List<MessageData> messageData) {
                // A non-empty result replaces the adapter data and shows content. Otherwise the
                // empty view appears only if the LiveData's current value is also empty, so a
                // non-empty current value keeps the shown list.
                if(messageData != null && messageData.size() > 0) {
                    loadingHelper.showContent();
                    adapter.setData(messageData);
                } else {
                    List<MessageData> data = viewModel.getMessages().getValue();
                    if(data == null || data.size() == 0){
                        loadingHelper.showEmpty();
                    }
                }
                finishRefreshing();
            }
        });
        viewModel.getLoadFailed().observe(this, new LifecycleObserver() {
            @Override
            protected void onDataChanged(@Nullable Object data) {
                Boolean isLoadFailed = (Boolean) data;
                handleLoadFailed(isLoadFailed);
            }

            @Override
            protected void onError(Exception error) {
                loadingHelper.showFailed();
                finishRefreshing();
            }

            // The flag's value is never read, so any emission, true or false, shows the failed
            // view.
            protected void handleLoadFailed(@Nullable  Boolean isLoadFail) {
                loadingHelper.showFailed();
                finishRefreshing();
            }

        });
    }

    /**
     * Every observer outcome ends here, making this the single place that settles the refresh
     * layout after a load.
     */
    private void finishRefreshing() {
        refreshLayout.finishLoadMore(200);
        refreshLayout.finishRefresh(200);
    }

    private void setupRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeColors(getResources().getColor(R.color.theme)));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMessages();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMessages();
            }
        });
        // LoadingHelper wraps refreshLayout. Tapping the failed view calls autoRefresh again,
        // which leads back to loadMessages through the refresh listener.
        loadingHelper = new LoadingHelper(refreshLayout, new FailedViewCallback() {
            @Override
            public void setupFailedView(View failedView) {
                failedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });

    }

    @Override
    protected boolean isEventEnabled() {
        // This screen does not use events, which matches the empty onEventReceived below.
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerview);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        adapter = new MessageAdapter(this, messages);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title is fixed from resources; no intent data changes it.
        titleView.setText(getResources().getString(R.string.notifications));
    }
}
