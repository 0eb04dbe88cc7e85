/*
 * Entrance screen that starts a splash ad and a timed hand-off to either the language settings
 * screen or the main screen, then finishes itself one second after navigating. The delay starts at
 * zero and becomes 2000 ms when an ad is preloaded. Once the ad view is shown, the delay becomes
 * the ad's duration and the pending task is replaced by skipTask. A click on the ad cancels
 * skipTask. The "first_install" preference, which defaults to true, decides which screen follows.
 */
package com.solvivo.module_freebuzz.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.rozAd.RozAdLoader;
import com.solvivo.lib_mkit_advertise.splashAd.SplashAdManager;
import com.solvivo.lib_mkit_advertise.splashAd.SplashMobView;
import com.solvivo.module_freebuzz.R;
import com.solvivo.module_freebuzz.viewmodel.SplashViewModel;

/**
 * 应用入口页 (启动页)
 */
@Route(path = "/rozbuzzpro/activity/entrance")
public class SplashActivity extends BaseActivity {

    private Handler handler;
    /**
     * Read when scheduleNext posts its task, so loadSplashAd must run first for the preload value
     * to apply.
     */
    private long delayMillis = 0L;
    SplashMobView splashView;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Navigates only when there is no ad view or its state is 0; any other state leaves
            // navigation to skipTask.
            if (splashView == null || splashView.getState() == 0) {
                RouteNavigator.openAppMain(false);
                finishWithDelay();
            }
        }
    };

    private Runnable skipTask = new Runnable() {
        @Override
        public void run() {
            if (SharedPrefUtil.getBoolean(SplashActivity.this, "first_install", true)) {
                RouteNavigator.openLanguageSettings();
            } else {
                RouteNavigator.openAppMain(false);
            }
            finishWithDelay();
        }
    };

    private Runnable languageTask = new Runnable() {
        @Override
        public void run() {
            RouteNavigator.openLanguageSettings();
            finishWithDelay();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.EntranceTheme);
        super.onCreate(savedInstanceState);

        handler = new Handler();

        ViewModelProviders.of(this).get(SplashViewModel.class);
        loadSplashAd();
        // Order matters: scheduleNext posts with the delay that loadSplashAd has just set.
        scheduleNext();

        new ReportSender.Builder().build(getApplicationContext()).sendUserOpenLog("fh", "1");
    }

    private void scheduleNext() {
        boolean isFirstInstall = SharedPrefUtil.getBoolean(this, "first_install", true);
        if (isFirstInstall) {
            handler.postDelayed(languageTask, delayMillis);
        } else {
            handler.postDelayed(timeoutTask, delayMillis);
        }

    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void loadSplashAd() {
        boolean preload = MkitAdHelper.showSplashAd(this, false, new SplashAdManager.SplashAdListener() {
            @Override
            public void showSplashAdView(SplashMobView view, int duration) {
                splashView = view;
                // Converts seconds to milliseconds; for example, a duration of 5 gives 5000 ms
                // before skipTask navigates.
                delayMillis = duration * 1000;
                if (handler != null && timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    // Both tasks are removed because either one may be pending, depending on
                    // first_install.
                    handler.removeCallbacks(languageTask);
                    handler.postDelayed(skipTask, delayMillis);
                }
            }

            @Override
            public void onAdClick() {
                if (handler != null && skipTask != null) {
                    // After an ad click, nothing in this class navigates away automatically.
                    handler.removeCallbacks(skipTask);
                }
            }
        });
        if (preload) {
            delayMillis = 2000;
        }
        RozAdLoader.loadRozAds(this, Constants.APP_VER.endsWith(".111") ? "roz_5_1550711284054" : "roz_5_1552009013589");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void finishWithDelay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        // A separate Handler, so removeCallbacks on the field handler cannot cancel this finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
