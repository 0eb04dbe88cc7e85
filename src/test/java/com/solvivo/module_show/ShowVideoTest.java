/*
 * Opens the short-video tab on a bare AppCompatActivity and follows it into its grid, detail page
 * and pager. openGrid syncs channels in English, builds the tab through ARouter, commits it and
 * waits for a first page of three videos. Other tests tap grid tiles or use RouteNavigator, build
 * the started activity with next, and compare screen text with what UgcRepository reads from the
 * server. Network state and media duration come from Robolectric shadows where playback matters.
 */
package com.solvivo.module_show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.module_freebuzz.view.MainActivity;
import com.solvivo.module_setting.ScreenTest;
import com.solvivo.lib_apidata.entities.ShareInfo;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.repository.UgcRepository;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.VideoPlayerManager;
import com.solvivo.module_show.view.NewShowVideoDetailActivity;
import com.solvivo.module_show.view.ShowVideoDetailActivity;
import com.solvivo.module_show.view.ShowVideoListAdapter;
import com.solvivo.module_show.viewmodel.ShowVideoDetailViewModel;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The short-video tab, its grid and the pages it opens, with the stand-in's short videos. */
public class ShowVideoTest extends ScreenTest {

    private RecyclerView openGrid() throws Exception {
        // The skin language is saved as English so the channel sync and the grid text below are in
        // English.
        LangUtils.saveSkinLang(app, "en");
        // The tab's data needs the synced channels, so a failed sync stops the test here.
        assertTrue(call(new ChannelDataRepository(app).syncChannelData()).error == null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ARouter builds the fragment registered at this path.
        Fragment tab = (Fragment) ARouter.getInstance().build("/show/showfragment").navigation();
        // commitNow attaches the fragment at once, so its view exists before the waits below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Marks the tab as shown to the user.
        tab.setUserVisibleHint(true);
        waitFor(() -> host.findViewById(R.id.recyclerview) != null);
        RecyclerView grid = host.findViewById(R.id.recyclerview);
        // The first page holds three videos.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return grid;
    }

    @Test
    public void theTabShowsAPageOfShortVideosAndPagesOnScroll() throws Exception {
        RecyclerView grid = openGrid();
        assertEquals("Street food in 15 seconds", ((TextView) grid.getChildAt(0).findViewById(R.id.show_tv_title)).getText().toString());
        Thread.sleep(250); // the list drops a request within 200 ms of the last one
        grid.scrollBy(0, 50);
        // The scroll loads the next page, and it adds two videos.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
    }

    private int likeCount() {
        // Reads the video's like count from the server each call, so it shows changes the detail
        // page sent.
        return call(new UgcRepository(app).queryDetail("detail", "501", "s1", 8, 3, 0, 0)).data.getData().getLikeCount();
    }

    @Test
    public void aDislikedVideoLeavesTheGridAndTheNextRefresh() throws Exception {
        RecyclerView grid = openGrid();
        // A long press shows the tile's dislike button.
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(0).findViewById(R.id.show_iv_dislike).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        // With the first video removed, the former second one leads the grid.
        assertEquals("Rain dance", ((ShowVideoListAdapter) grid.getAdapter()).getData().get(0).getTitle());
        // Polls the server until a refresh no longer returns the disliked video first.
        waitFor(() -> !call(new UgcRepository(app).queryUGCListData("501", "autorefresh")).data.getData().getItems().get(0).getUuid().equals("s1"));
    }

    @Test
    public void theDetailPlaysShowsTheAuthorAndCountsALikeOnTheServer() throws Exception {
        NewsFeedItem item = call(new UgcRepository(app).queryUGCListData("501", "autorefresh")).data.getData().getItems().get(0);
        RouteNavigator.openShowDetail(item, "detail", 0, false);
        ShowVideoDetailActivity detail = next(ShowVideoDetailActivity.class);
        // The author's nickname comes from the listed item's data.
        assertEquals("Clip Studio", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());
        IjkVideoView player = detail.findViewById(R.id.exo_play_context_id);
        assertEquals(IjkVideoView.STATE_MOBILE_NETWORK, player.getCurrentState()); // asks before playing on mobile data
        int before = likeCount();
        detail.findViewById(R.id.tv_like).performClick();
        // Waits until the server's count is one above what it was before the tap.
        waitFor(() -> likeCount() == before + 1);
        assertEquals("1 Like", ((TextView) detail.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void aTappedVideoOpensThePagerOverTheHandedList() throws Exception {
        RecyclerView grid = openGrid();
        // Taps the second tile, so the pager should open at position 1.
        grid.getChildAt(1).performClick();
        NewShowVideoDetailActivity pager = next(NewShowVideoDetailActivity.class);
        RecyclerView pages = pager.findViewById(R.id.rc_show);
        // The pager gets the grid's three items.
        waitFor(() -> pages.getAdapter().getItemCount() == 3);
        waitFor(() -> ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition() == 1);
        waitFor(() -> "Clip Studio".equals(((TextView) pager.findViewById(R.id.tv_nickname)).getText().toString()));
        // a shortened count on the label takes a download without failing, and a later share is counted
        NewsFeedItem counts = new NewsFeedItem();
        counts.setDownCount(1200);
        counts.setShareInfo(new ShareInfo(0, 2));
        ViewModelProviders.of(pager).get(ShowVideoDetailViewModel.class).getDetailLiveData().setValue(counts);
        // A download event while the label shows "1.2K" must leave the label unchanged.
        EventBus.getInstance().post(new Event("vid_video_download_count", 0, null));
        // A share event adds one to the share count of 2, giving "3".
        EventBus.getInstance().post(new Event("vid_video_share_whatsapp_link", 0, null));
        // Runs the main looper so both events reach the page.
        shadowOf(Looper.getMainLooper()).idle();
        View page = pages.getLayoutManager().findViewByPosition(1);
        assertEquals("1.2K", ((TextView) page.findViewById(R.id.tv_show_download)).getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_show_whatsapp)).getText().toString());
    }

    @Test
    public void backInThePagerReturnsToTheGridOrOpensMainWhenItIsTheOnlyScreen() throws Exception {
        RecyclerView grid = openGrid();
        grid.getChildAt(0).performClick();
        // Peeked rather than taken, so next below still finds it and the intent can be reused
        // later.
        Intent open = shadowOf(app).peekNextStartedActivity();
        NewShowVideoDetailActivity pager = next(NewShowVideoDetailActivity.class);
        pager.onBackPressed();
        assertTrue(pager.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity()); // the grid shows again
        ((Activity) grid.getContext()).finish(); // a pager opened from a message with no other screen
        // a turned phone makes the pager again over the handed list
        NewShowVideoDetailActivity turned = Robolectric.buildActivity(NewShowVideoDetailActivity.class, open).setup().recreate().get();
        waitFor(() -> ((RecyclerView) turned.findViewById(R.id.rc_show)).getAdapter().getItemCount() == 3);
        turned.onBackPressed();
        // With no screen under it, back starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A message's video that is not listed yet (or whose detail failed) leaves the page's buttons idle. */
    @Test
    public void theButtonsOfAMessagesVideoDoNothingUntilItIsListed() throws Exception {
        // The route reads its video list from this saved JSON, and the only uuid in it is one the
        // server has not listed.
        SharedPrefUtil.saveString(app, "json", "[{\"uuid\":\"gone\",\"atype\":8}]");
        RouteNavigator.openVidCastDetail("detailmsg");
        NewShowVideoDetailActivity pager = next(NewShowVideoDetailActivity.class);
        pager.findViewById(R.id.iv_detail_more).performClick();
        pager.findViewById(R.id.tv_nickname).performClick();
        // Neither tap started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePagerPlaysTheFirstTileOnceItsSwipeGuideEnds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi, so playback does not stop for the
        // mobile-data prompt.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Gives every media source a 10000 ms duration, so the shadow player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        RecyclerView grid = openGrid();
        grid.getChildAt(0).performClick();
        RecyclerView pages = next(NewShowVideoDetailActivity.class).findViewById(R.id.rc_show);
        waitFor(() -> pages.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // a first open's swipe guide starts after 2 s
        // Once the guide has run, the flag is saved so it is not shown again.
        assertTrue(SharedPrefUtil.getBoolean(app, "isGuide", false));
        IjkVideoView player = pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.video_player);
        // The first page's player is playing once the guide is over.
        assertEquals(IjkVideoView.STATE_PLAYING, player.getCurrentState());
        // Releases the shared player once the test is done.
        VideoPlayerManager.getInstance().release();
    }
}
