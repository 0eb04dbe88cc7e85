/*
 * Sets up the video screens before each test: it registers the app's ARouter routes, reports an
 * active wifi network, makes Robolectric's media player treat every source as a 10,000 ms clip,
 * saves English as the language and syncs the channels blocking. Screens are then opened the way
 * the app opens them: the main screen's Video tab, an ARouter route from a bare host activity, or
 * the activity the app last started. settle and idle advance the main looper's clock, and that
 * clock drives player preparation and posted network results. After each test the shared player is
 * released and any main screen built here is torn down.
 */
package com.solvivo.module_video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.lib_apidata.BackendTest;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.widget.BottomNavigator;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_freebuzz.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The video screens against the stand-in: English chosen and the channels synced as the first
 * run does, on wifi, and Robolectric's media player taking each video the stand-in serves (or its cached copy)
 * as a 10 s clip.
 */
public abstract class VideoHost extends BackendTest {

    @Before
    public void setUpVideos() throws Exception {
        TestRoutes.init(RuntimeEnvironment.getApplication());
        // A connected wifi network is set active, so code that checks the connection type sees
        // wifi.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // MediaInfo(10000, 0) gives every data source a 10,000 ms duration and a 0 ms preparation
        // delay. The clip is therefore longer than the 4,000 ms that VideoTabTest plays before
        // checking the resume point.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        LangUtils.saveSkinLang(context, "en");
        // toBlocking().first() waits until the sync emits, so channel data is in place before any
        // screen is built.
        new ChannelDataRepository(context).syncChannelData().toBlocking().first();
    }

    @After
    public void releasePlayer() {
        // The player manager is reached through getInstance, so its state would otherwise carry
        // from one test into the next.
        VideoPlayerManager.getInstance().release();
        // Its fragments stop hearing the event bus, which outlives the test.
        if (mainController != null) {
            // mainController is set only by openVideoTab, so tests that never open the main screen
            // skip this teardown.
            mainController.pause().stop().destroy();
        }
    }

    /**
     * Set by openVideoTab, and null in tests that never call it.
     */
    protected MainActivity main;
    private ActivityController<MainActivity> mainController;

    /** Opens the main screen and its Video tab, and waits for the first channel's videos. */
    protected RecyclerView openVideoTab() throws Exception {
        // setup() runs create, start, resume and visible, so the bottom tabs exist before the
        // click.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ((BottomNavigator.TabLayout) main.findViewById(R.id.tab_layout_bottom)).getTab(1).performClick();
        // rv_video exists only once the Video tab's content has inflated, so the null check guards
        // the cast before children are counted.
        settle(() -> main.findViewById(R.id.rv_video) != null && ((RecyclerView) main.findViewById(R.id.rv_video)).getChildCount() > 0);
        return main.findViewById(R.id.rv_video);
    }

    /** A video's detail as the stand-in serves it. */
    protected NewsFeedItem item(String uuid) {
        // call blocks on the request, and data.getData() unwraps the single item for the given
        // uuid.
        return call(new PgcRepository(context).queryPgcDetail("lolu", "detail", null, uuid, 9, 2, 0, 0)).data.getData();
    }

    protected static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    /**
     * Each call builds a new, fully set up plain Activity, and ARouter starts from it as its
     * context.
     */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
    }

    /** Builds the activity the app started last, as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // built here once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and its clock) until a condition holds. */
    protected static void settle(Callable<Boolean> condition) throws Exception {
        // Each poll first advances the looper by 50 ms, so timed posts keep moving while waitFor
        // repeats the check.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The titles of a list's rows as shown, "" for a row without one. */
    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row layout without player_title returns null here.
            TextView title = list.getChildAt(i).findViewById(R.id.player_title);
            titles.add(title == null ? "" : title.getText().toString());
        }
        return titles;
    }

    protected static IjkVideoView player(View row) {
        // Accepts either the player itself or a row that contains one; if the row has none, find
        // returns null and the cast passes that null on.
        return row instanceof IjkVideoView ? (IjkVideoView) row : (IjkVideoView) find(row, IjkVideoView.class);
    }

    /**
     * Searches depth first: the view is checked before its children, and children go in index
     * order, so the outermost, first-listed match wins.
     */
    protected static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static PopupWindow latestPopup() {
        // Returns the PopupWindow most recently shown in the application, or null if none has been
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String text(View view, int id) {
        // Casts without checking, so an id that is missing or not a TextView fails here with an
        // exception.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
