/*
 * Screen that lists the cached push notification history for the current skin language. onCreate
 * inflates the layout, binds the views, then loads the cached history into a RecyclerView through
 * PushHistoryAdapter, or shows a no-data message when nothing is cached. The back icon closes the
 * screen, and the view bindings are released in onDestroy.
 */
package com.solvivo.lib_push.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_push.R;
import com.solvivo.lib_push.R2;
import com.solvivo.lib_push.adapter.PushHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification
 */
@Route(path = "/lib_push/views/pushhistoryactivity")
public class PushHistoryActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.recycler_notification_list)
    RecyclerView recyclerNotificationList;
    @BindView(R2.id.tv_no_data)
    TextView tvNodata;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    Context context;
    Unbinder unbinder;
    PushHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_history);
        context = this;
        // Views must be bound before loadHistory runs, because it uses the recycler and no-data
        // views.
        unbinder = ButterKnife.bind(this);
        loadHistory();
        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.notification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class teardown.
        unbinder.unbind();
    }

    public void loadHistory() {
        List<PushHistory> histories = new ArrayList<>();
        // The cached history is requested for the current skin language code.
        String langCode = LangUtils.getSkinLangCode(context);
        PushHistoryCache cache = new PushHistoryCache(context);
        histories = cache.getPushHistoryData(langCode);
        // With no items the adapter is never created, and the list is hidden in favour of the
        // no-data text.
        if (histories.size() > 0) {
            adapter = new PushHistoryAdapter(context, histories);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerNotificationList.setLayoutManager(mLayoutManager);
            recyclerNotificationList.setItemAnimator(new DefaultItemAnimator());
            recyclerNotificationList.setAdapter(adapter);
        } else {
            tvNodata.setVisibility(View.VISIBLE);
            recyclerNotificationList.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event e) {

    }

    @Override
    public void onClick(View view) {
        // Only the back icon registers this listener, so any click arriving here closes the
        // screen.
        onBackPressed();
    }
}
