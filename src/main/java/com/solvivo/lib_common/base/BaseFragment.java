package com.solvivo.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the app's fragments. A fragment that returns true from {@link #useEventBus()} receives
 * the {@link Event}s posted on the {@link EventBus} in {@link #onEvent(Event)} while it exists.
 * Data is loaded lazily: {@link #initData()} runs once the view is created, {@link #lazyLoad()}
 * whenever the fragment is shown to the user with its view created (pages of a ViewPager are
 * created before they are shown), and {@link #onVisibleAgain()} when it is shown again later.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected boolean isVisibleToUser;
    private boolean shownOnce;
    private Subscription eventSubscription;

    protected abstract boolean useEventBus();

    protected abstract void onEvent(Event event);

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void onVisibleAgain() {
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            eventSubscription = EventBus.getInstance().observe(Event.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            onEvent(event);
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && getView() != null) {
            onShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        if (!hidden && getView() != null) {
            onShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        if (isVisibleToUser) {
            onShown();
        }
    }

    private void onShown() {
        if (shownOnce) {
            onVisibleAgain();
        }
        shownOnce = true;
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroy();
    }
}
