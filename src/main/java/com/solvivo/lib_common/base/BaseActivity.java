package com.solvivo.lib_common.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.LocaleUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the app's screens. A screen that returns true from {@link #isEventEnabled()} receives the
 * {@link Event}s posted on the {@link EventBus} in {@link #onEventReceived(Event)}, on the main
 * thread, from onCreate to onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    private Subscription eventSubscription;

    protected abstract boolean isEventEnabled();

    protected abstract void onEventReceived(Event event);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapWithSavedLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isEventEnabled()) {
            eventSubscription = EventBus.getInstance().observe(Event.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            onEventReceived(event);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Closes the screen; when it is the last one of its task (opened from a push or a link), the
     * main screen is opened in its place.
     */
    protected void finishPage() {
        if (isTaskRoot()) {
            RouteNavigator.openAppMain(true);
        }
        finish();
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        KeyboardUtils.hideSoftInput(this, focus != null ? focus : getWindow().getDecorView());
    }

    /**
     * Opens the system settings page of this app (to grant a permission that was refused for good).
     */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
