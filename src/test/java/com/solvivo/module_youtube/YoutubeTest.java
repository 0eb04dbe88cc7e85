/*
 * Tests the YouTube module. openFeed saves English, syncs the channels and mounts the YouTube tab
 * fragment in a plain AppCompatActivity. It marks the tab and its first child fragment visible, as
 * a pager would, and waits for two feed rows. One test reads those rows, one plays a row in the
 * inline WebView player and drives its JavaScript bridge by reflection, and one builds the detail
 * activity from the intent a row starts.
 */
package com.solvivo.module_youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_youtube.fragment.YouTubeWebViewFragment;
import com.solvivo.module_setting.ScreenTest;
import com.solvivo.module_youtube.view.YoutubeWebDetailActivity;

import org.junit.Test;
import java.lang.reflect.Method;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The YouTube tab, its feed, the inline WebView player and the detail page, with the stand-in's YouTube items. */
public class YoutubeTest extends ScreenTest {

    /**
     * The tab's first child fragment, set by openFeed; the player test looks up the player
     * fragment in its child fragment manager.
     */
    private Fragment list;

    private RecyclerView openFeed() throws Exception {
        LangUtils.saveSkinLang(app, "en");
        // The sync result carries a null error on success, so the test stops here if the channels
        // cannot be loaded.
        assertTrue(call(new ChannelDataRepository(app).syncChannelData()).error == null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // navigation() without a context returns the route's fragment instance instead of starting
        // anything.
        Fragment tab = (Fragment) ARouter.getInstance().build("/youtube/YoutubeFragment").navigation();
        // commitNow attaches the fragment synchronously, so its views exist before the visibility
        // hints are set.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        waitFor(() -> host.findViewById(R.id.rv_video) != null);
        // The child fragment is read only after rv_video has appeared, which the wait above
        // ensures.
        list = tab.getChildFragmentManager().getFragments().get(0);
        list.setUserVisibleHint(true);
        RecyclerView feed = host.findViewById(R.id.rv_video);
        waitFor(() -> feed.getChildCount() == 2);
        return feed;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheChannelsYoutubeVideosInRows() throws Exception {
        RecyclerView feed = openFeed();
        assertEquals("Cooking with millets", text(feed.getChildAt(0), R.id.tv_video_title_bottom));
        assertEquals("Clip Studio", text(feed.getChildAt(0), R.id.tv_name));
        assertEquals("Top ten catches", text(feed.getChildAt(1), R.id.tv_video_title_bottom));
    }

    @Test
    public void playingARowOpensTheWebViewPlayerWithItsVideoAsTheYoutubeServiceIsMissing() throws Exception {
        RecyclerView feed = openFeed();
        View row = feed.getChildAt(0);
        row.findViewById(R.id.play_btn).performClick();
        // The player fragment is added under the tag YouTubeFragmentTAG in the list fragment's
        // child manager, not in the activity's.
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag("YouTubeFragmentTAG") != null);
        YouTubeWebViewFragment player = (YouTubeWebViewFragment) list.getChildFragmentManager().findFragmentByTag("YouTubeFragmentTAG");
        // The videoId argument holds the full watch URL, not a bare id.
        assertEquals("https://www.youtube.com/watch?v=yt-demo-01", player.getArguments().getString("videoId"));
        waitFor(() -> player.getView() != null);
        // The WebView loads the iframe player page bundled in the app's assets.
        assertEquals("file:///android_asset/youtube_iframe_player.html", shadowOf((WebView) player.getView()).getLastLoadedUrl());
        assertEquals(View.GONE, row.findViewById(R.id.play_btn).getVisibility());

        // The page reports playing through its bridge: the thumbnail goes and the row's pause keeps the player.
        Object bridge = shadowOf((WebView) player.getView()).getJavascriptInterface("YouTubeBridge");
        // Invoking onStateChange by reflection calls the bridge as the page's script would;
        // passing 3f as the first float later gives a retained state of 3.
        Method state = bridge.getClass().getMethod("onStateChange", String.class, float.class, float.class);
        // setAccessible lets the call go through even when the bridge class itself is not public.
        state.setAccessible(true);
        state.invoke(bridge, "PLAYING", 3f, 60f);
        // playerState is polled, since the bridge may post its update instead of applying it at
        // once.
        waitFor(() -> "PLAYING".equals(player.playerState));
        assertEquals(View.GONE, row.findViewById(R.id.video_thumbnail_image).getVisibility());
        assertEquals(3, player.getRetainedState());
    }

    @Test
    public void aRowOpensTheDetailWithItsPlayerAndRelatedVideos() throws Exception {
        openFeed().getChildAt(0).findViewById(R.id.item_intent).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        YoutubeWebDetailActivity detail = Robolectric.buildActivity(YoutubeWebDetailActivity.class, intent).setup().get();
        RecyclerView related = detail.findViewById(R.id.rec_related);
        waitFor(() -> related.getChildCount() > 1);
        // Related row 0 shows the current video in tv_title, and row 1 uses the feed row's
        // tv_video_title_bottom.
        assertEquals("Cooking with millets", text(related.getChildAt(0), R.id.tv_title));
        assertEquals("Top ten catches", text(related.getChildAt(1), R.id.tv_video_title_bottom));
        assertEquals("Cooking with millets", text(detail.findViewById(R.id.youtube_player_view), R.id.tv_video_title));
    }
}
