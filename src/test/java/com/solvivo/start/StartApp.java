package com.solvivo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.stubs.server.BackendRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

/**
 * The start command (host's part, run by `mvn -Pstart test`): starts the app in Robolectric as
 * Android would (the manifest's Application, then the launcher activity) with the backend
 * stand-in running, follows the activities the app starts (choosing the first entry of a list
 * when a screen waits for a choice) and writes each screen's PNG and visible texts into the
 * folder `start.out` (default target/start); a screen with tabs is written once per tab. `-Dstart.route=/path` (with `-Dstart.extras=k=v,...`)
 * opens that route once the launcher has run, instead of following it (`-Dstart.after=MainActivity`: once that
 * screen has run). `-Dstart.taps=id,id/N,back,...` then taps those views on the screen shown (see tap) and ends.
 */
@RunWith(BackendRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int shot;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        BackendTest.bindService(FileDownloadService.SeparateProcessService.class);
        // The stand-in's videos (and their cached copies) play as 10 s clips in Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String route = System.getProperty("start.route", "");
        String after = System.getProperty("start.after", "");
        String taps = System.getProperty("start.taps", "");
        for (int step = 0; next != null && step < 8; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle(3000);
            capture(activity);
            Activity shown = activity;
            if (!route.isEmpty() && (after.isEmpty() || after.equals(activity.getClass().getSimpleName()))) {
                com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(route);
                for (String pair : System.getProperty("start.extras", "").split(",(?=\\w+=)")) {
                    if (pair.contains("=")) {
                        card.withString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                }
                Object target = card.navigation(activity);
                if (target instanceof android.support.v4.app.Fragment) { // a tab's page: shown in a plain screen
                    android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
                    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (android.support.v4.app.Fragment) target).commitNow();
                    idle(3000);
                    capture(host);
                    shown = host;
                }
                route = "";
            }
            if (!taps.isEmpty() && (after.isEmpty() || after.equals(activity.getClass().getSimpleName()))) {
                tap(shown, taps.split(","));
                break;
            }
            next = shadowOf(app).getNextStartedActivity();
            if (next == null && choose(activity.getWindow().getDecorView())) {
                idle(1000);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Taps each view named by its id ("id/N": that view's child N; "back": the Back key) on the screen
     * shown, goes on in a screen a tap opens, and writes the screen after each tap.
     */
    private void tap(Activity activity, String[] taps) throws Exception {
        for (String tap : taps) {
            String[] name = tap.split("/");
            View view = shown(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(name[0], "id", app.getPackageName()));
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else if (view != null) {
                (name.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(name[1])) : view).performClick();
            }
            idle(3000);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                idle(3000);
            }
            write(activity.getWindow().getDecorView(), String.format("%02d-%s-%s%s", ++shot, activity.getClass().getSimpleName(),
                    tap.replace('/', '-'), activity.isFinishing() ? "-finishing" : ""));
        }
    }

    /** The view shown with an id, the one nearest the top of the view tree (breadth first). */
    private static View shown(View decor, int id) {
        Deque<View> views = new ArrayDeque<>(Collections.singleton(decor));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (id != 0 && view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return null;
    }

    /** Picks the first entry of the first list on screen, as a user choosing would. */
    private static boolean choose(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return ((RecyclerView) view).getChildAt(0).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (choose(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Writes the window (each page of a pager in turn) as PNG, with its visible texts. */
    private void capture(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        ViewPager pager = find(decor, ViewPager.class);
        ViewGroup tabs = find(decor, BottomNavigator.TabLayout.class);
        int pages = pager == null || pager.getAdapter() == null ? 1 : pager.getAdapter().getCount();
        for (int page = 0; page < pages; page++) {
            if (page > 0) {
                if (tabs != null) {
                    tabs.getChildAt(page).performClick();
                } else {
                    pager.setCurrentItem(page, false);
                }
                idle(1500);
            }
            String name = String.format("%02d-%s%s", ++shot, activity.getClass().getSimpleName(), pages > 1 ? "-tab" + page : "");
            write(decor, name);
        }
    }

    private void write(View decor, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            texts(decor, texts);
        }
        System.out.println("start: wrote " + new File(out, name + ".png"));
    }

    private static void texts(View view, PrintWriter texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
