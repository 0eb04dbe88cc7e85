/*
 * Drives the video view through play, pause, seek, completion, errors, full screen and the
 * mobile-data prompt, with ShadowMediaPlayer playing registered URLs on the main looper's clock.
 * Each test registers a clip's duration by URL, builds a view and controller through player, and
 * advances time with play. It then checks the view's state and the controller's visible widgets
 * and texts. The controller's listener appends to the shared events list, so tests assert the
 * order of callbacks. After each test the player manager is released and the mobile-network flag
 * reset, because both are static and outlive the test.
 */
package com.solvivo.lib_ijkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.lib_ijkplayer.util.PlayerFlags;
import com.solvivo.lib_ijkplayer.util.ProgressCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video view on MediaPlayer (as Robolectric's ShadowMediaPlayer plays it) under its controller. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity whose content view
     * holds its players.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Names of controller callbacks in the order they fired, shared by every player this instance
     * builds.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void onWifi() {
        // Each test starts on Wi-Fi so that starting a video does not stop at the mobile-data
        // prompt; only the last test switches to mobile to see that prompt.
        network(ConnectivityManager.TYPE_WIFI, 0);
    }

    @After
    public void releasePlayer() {
        // The manager is reached through getInstance and keeps a current view, so it is released
        // here or the next test would find this test's player still current.
        VideoPlayerManager.getInstance().release();
        // A static flag the mobile-data test may leave set; resetting it makes every test start
        // from the default.
        PlayerFlags.mobileNetworkAllowed = false;
    }

    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the network the connectivity service reports as active; type and subtype take
        // ConnectivityManager and TelephonyManager constants, and the network is always connected
        // and available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** A video of that length that the media player knows by its URL. */
    private static ShadowMediaPlayer.MediaInfo video(String url, int duration) {
        // The second MediaInfo argument is the preparation delay, zero here, so a start is
        // prepared on the next looper pass; the returned info lets a test schedule errors at
        // offsets into playback.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        return info;
    }

    /** A player on the screen, set up as the list and detail pages set theirs up. */
    private IjkVideoView player(String url, VideoController controller, PlayerConfig config) {
        IjkVideoView view = new IjkVideoView(activity);
        view.setPlayerConfig(config);
        view.setVideoController(controller);
        // Each callback records a fixed name, which the tests compare as ordered lists.
        controller.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
            public void startPlay() { events.add("startPlay"); }
            public void endPlay() { events.add("endPlay"); }
            public void shareFacebook() { events.add("facebook"); }
            public void shaerWhatsApp() { events.add("whatsapp"); }
        });
        // The URL is set after the config and controller, and the view is then added to the
        // activity's content at a fixed 640 by 360 size.
        view.setUrl(url);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(640, 360));
        return view;
    }

    private IjkVideoView player(String url) {
        // A fresh controller and the default config, for tests that only watch states.
        return player(url, new VideoController(activity), new PlayerConfig.PlayerConfigBuilder().build());
    }

    private static void play(long millis) {
        // Advances the main looper's clock and runs whatever falls due, which is what moves the
        // shadow player forward; play(0) only runs tasks already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean shown(View controller, int id) {
        // Throws if the id is not in the controller's layout, since findViewById then returns
        // null.
        return controller.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View controller, int id) {
        return ((TextView) controller.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPausesResumesSeeksAndEndsShowingItOnTheController() {
        // A 10 s clip, so the total time below reads 00:10.
        video("https://videos.test/a.mp4", 10000);
        VideoController controller = new VideoController(activity);
        IjkVideoView view = player("https://videos.test/a.mp4", controller, new PlayerConfig.PlayerConfigBuilder().build());
        view.setTitle("A clip");
        controller.setReadViews("12 views");
        controller.setVideoDuration("00:10");
        assertEquals("A clip", text(controller, R.id.player_title));
        assertEquals("12 views", text(controller, R.id.player_read_views));
        // Before playing, the thumbnail, info and play button show and the bottom bar stays
        // hidden.
        assertTrue(shown(controller, R.id.player_thumb) && shown(controller, R.id.player_info) && shown(controller, R.id.player_play));
        assertFalse(shown(controller, R.id.player_bottom));

        controller.findViewById(R.id.player_play).performClick();
        // The click moves the view to preparing at once; the loading indicator shows until the
        // looper runs.
        assertEquals(IjkVideoView.STATE_PREPARING, view.getCurrentState());
        assertTrue(shown(controller, R.id.player_loading));
        play(3500);
        assertEquals(IjkVideoView.STATE_PLAYING, view.getCurrentState());
        assertEquals(Arrays.asList("startPlay"), events);
        assertTrue(controller.findViewById(R.id.player_play).isSelected());
        assertTrue(shown(controller, R.id.player_bottom) && !shown(controller, R.id.player_thumb));
        assertEquals("00:03", text(controller, R.id.player_current_time));
        assertEquals("00:10", text(controller, R.id.player_total_time));
        int progress = ((SeekBar) controller.findViewById(R.id.player_seek)).getProgress();
        // The bounds fit a bar of 1000 steps: 3500 of 10000 ms would be 350, and the lower range
        // allows the position to trail the clock slightly.
        assertTrue(progress >= 300 && progress < 350);

        // A second click on the same button pauses; the button's selected state follows playing.
        controller.findViewById(R.id.player_play).performClick();
        assertEquals(IjkVideoView.STATE_PAUSED, view.getCurrentState());
        assertFalse(controller.findViewById(R.id.player_play).isSelected());
        int pausedAt = view.getCurrentPosition();
        // While paused, two seconds of clock leave the position where it was.
        play(2000);
        assertEquals(pausedAt, view.getCurrentPosition());

        view.resume();
        // From 8000 ms, 1.5 s later the time reads 00:09; one more second passes the 10 s end, so
        // the view reports completed.
        view.seekTo(8000);
        play(1500);
        assertEquals("00:09", text(controller, R.id.player_current_time));
        play(1000);
        assertEquals(IjkVideoView.STATE_COMPLETED, view.getCurrentState());
        assertTrue(shown(controller, R.id.player_complete));
        controller.findViewById(R.id.player_share_facebook).performClick();
        controller.findViewById(R.id.player_share_whatsapp).performClick();
        // endPlay follows startPlay on completion, and each share button on the completion panel
        // reports its own event.
        assertEquals(Arrays.asList("startPlay", "endPlay", "facebook", "whatsapp"), events);

        // Replay starts over from the beginning, so 1 s later the position is under 2000.
        controller.findViewById(R.id.player_replay).performClick();
        play(1000);
        assertEquals(IjkVideoView.STATE_PLAYING, view.getCurrentState());
        assertTrue(view.getCurrentPosition() < 2000);
    }

    @Test
    public void anErrorShowsRetryWhichPlaysAgain() {
        // The shadow player raises a server-died error 2 s into playback.
        video("https://videos.test/b.mp4", 10000).scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        VideoController controller = new VideoController(activity);
        IjkVideoView view = player("https://videos.test/b.mp4", controller, new PlayerConfig.PlayerConfigBuilder().enableLog().build());
        view.start();
        play(2000);
        assertEquals(IjkVideoView.STATE_ERROR, view.getCurrentState());
        assertTrue(shown(controller, R.id.player_status));
        assertEquals("Retry", text(controller, R.id.player_status_action));
        // After the error the reported position is 0, not the 2 s reached.
        assertEquals(0, view.getCurrentPosition());

        // The status action labelled Retry plays again and hides the status panel.
        controller.findViewById(R.id.player_status_action).performClick();
        play(1000);
        assertEquals(IjkVideoView.STATE_PLAYING, view.getCurrentState());
        assertFalse(shown(controller, R.id.player_status));

        // A URL registered with an IOException fails when its data source is set, so start reaches
        // the error state without the looper running.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://videos.test/gone.mp4"), new IOException("gone"));
        IjkVideoView gone = player("https://videos.test/gone.mp4");
        gone.start();
        assertEquals(IjkVideoView.STATE_ERROR, gone.getCurrentState());
    }

    @Test
    public void onlyOnePlayerPlaysAtATime() {
        video("https://videos.test/c.mp4", 10000);
        video("https://videos.test/d.mp4", 10000);
        IjkVideoView first = player("https://videos.test/c.mp4");
        IjkVideoView second = player("https://videos.test/d.mp4");
        first.start();
        play(1000);
        // Starting the second view while the first plays resets the first to idle and makes the
        // second the manager's current view.
        second.start();
        play(1000);
        assertEquals(IjkVideoView.STATE_IDLE, first.getCurrentState());
        assertEquals(IjkVideoView.STATE_PLAYING, second.getCurrentState());
        assertSame(second, VideoPlayerManager.getInstance().getCurrentVideoView());

        // Pausing through the manager pauses its current view.
        VideoPlayerManager.getInstance().pause();
        assertEquals(IjkVideoView.STATE_PAUSED, second.getCurrentState());
        // Starting the first again resets the paused second to idle, so a paused view is also
        // released, not only a playing one.
        first.start();
        play(0);
        assertEquals(IjkVideoView.STATE_IDLE, second.getCurrentState());
        // Release leaves the held view idle and the manager with no current view.
        VideoPlayerManager.getInstance().release();
        assertEquals(IjkVideoView.STATE_IDLE, first.getCurrentState());
        assertNull(VideoPlayerManager.getInstance().getCurrentVideoView());
    }

    @Test
    public void savingProgressStartsAVideoWhereItStopped() {
        String url = "https://videos.test/e.mp4";
        video(url, 10000);
        // Both views share this config, so the second reads the position the first stored under
        // the same URL.
        PlayerConfig saving = new PlayerConfig.PlayerConfigBuilder().enableCache().savingProgress().build();
        IjkVideoView view = player(url, new VideoController(activity), saving);
        view.start();
        play(4000);
        // Releasing stores the position reached, about 4000 ms, in ProgressCache under the URL.
        view.release();
        long saved = ProgressCache.getPosition(url);
        assertTrue(saved >= 4000 && saved < 4100);

        IjkVideoView again = player(url, new VideoController(activity), saving);
        again.start();
        play(0);
        // After one looper pass the new view is at the saved position, within 50 ms.
        assertEquals(saved, again.getCurrentPosition(), 50);
        // The remaining 6 s reach the 10 s end; completion resets the stored position to 0.
        play(6000);
        assertEquals(IjkVideoView.STATE_COMPLETED, again.getCurrentState());
        assertEquals(0, ProgressCache.getPosition(url));

        // A position stored by hand is ignored by a player built with the default config, which
        // starts below 100 ms.
        ProgressCache.putPosition(url, 5000);
        IjkVideoView plain = player(url);
        plain.start();
        play(0);
        assertTrue(plain.getCurrentPosition() < 100);
    }

    @Test
    public void goesFullScreenAndBack() {
        video("https://videos.test/f.mp4", 10000);
        VideoController controller = new VideoController(activity);
        IjkVideoView view = player("https://videos.test/f.mp4", controller, new PlayerConfig.PlayerConfigBuilder().build());
        view.start();
        play(1000);
        // The back button shows only in full screen.
        assertFalse(shown(controller, R.id.player_back));
        // Full screen requests landscape and moves the controller's parent from the view into the
        // window's decor view, while playback goes on.
        controller.findViewById(R.id.player_full_screen).performClick();
        assertTrue(view.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertSame(activity.getWindow().getDecorView(), controller.getParent().getParent());
        assertTrue(shown(controller, R.id.player_back));
        assertEquals(IjkVideoView.STATE_PLAYING, view.getCurrentState());

        // The manager consumes back while in full screen, returning the player to the view and
        // clearing the orientation request; a second back through the view is not consumed.
        assertTrue(VideoPlayerManager.getInstance().onBackPressed());
        assertFalse(view.isFullScreen());
        assertSame(view, controller.getParent().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertFalse(view.onBackPressed());
        assertEquals(IjkVideoView.STATE_PLAYING, view.getCurrentState());
    }

    @Test
    public void controllerButtonsJumpAskMoreAndAskBeforeMobileData() {
        video("https://videos.test/g.mp4", 10000);
        VideoController controller = new VideoController(activity);
        IjkVideoView view = player("https://videos.test/g.mp4", controller, new PlayerConfig.PlayerConfigBuilder().build());
        // With jump set, the play click reports startPlay but the view stays idle.
        controller.setJump(true);
        controller.findViewById(R.id.player_play).performClick();
        assertEquals(Arrays.asList("startPlay"), events);
        assertEquals(IjkVideoView.STATE_IDLE, view.getCurrentState());

        assertFalse(shown(controller, R.id.player_more));
        // The more button shows only once a more handler is set.
        controller.getClickInfoEvent().setMoreEvent(() -> events.add("more"));
        assertTrue(shown(controller, R.id.player_more));
        controller.findViewById(R.id.player_more).performClick();
        assertEquals("more", events.get(1));

        // On LTE mobile data, start stops at the mobile-network state with a prompt; confirming it
        // plays.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        view.start();
        assertEquals(IjkVideoView.STATE_MOBILE_NETWORK, view.getCurrentState());
        assertEquals("You are on mobile data. Play the video?", text(controller, R.id.player_status_text));
        controller.findViewById(R.id.player_status_action).performClick();
        play(0);
        assertEquals(IjkVideoView.STATE_PLAYING, view.getCurrentState());
    }
}
