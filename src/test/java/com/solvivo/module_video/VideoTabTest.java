/*
 * Exercises the main screen's Video tab: the channel strip and the first feed, a refresh on
 * reselect, paging with an inserted ad row, likes, shares, dislikes, back in full screen, and one
 * player at a time across scrolling. Each test opens the tab through openVideoTab, acts on row
 * views and waits by advancing the main looper. The Thread.sleep calls pass real time, which
 * looper idling does not supply, so that the list accepts another load after its first one.
 */
package com.solvivo.module_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.repository.PgcRepository;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;

import org.junit.Test;

import java.util.Arrays;

/** The main screen's Video tab: its channels and their feeds. */
public class VideoTabTest extends VideoHost {

    @Test
    public void theVideoTabShowsTheChannelsAndTheirVideosAndAReselectRefreshes() throws Exception {
        RecyclerView feed = openVideoTab();
        // The SlidingTabLayout's first child holds one TextView per channel, in channel order.
        ViewGroup tabs = (ViewGroup) ((SlidingTabLayout) main.findViewById(R.id.video_tabLayout)).getChildAt(0);
        assertEquals("Videos", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Comedy", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(Arrays.asList("Match highlights", "Metro ride in two minutes"), titles(feed).subList(0, 2));
        assertEquals("Daily Desk", text(feed.getChildAt(1), R.id.news_from));

        // Real time must pass here; idling the looper does not count toward the 200 ms the list
        // waits between loads.
        Thread.sleep(250);
        // Clicking the tab that is already selected reselects it, and that triggers the refresh.
        tabs.getChildAt(0).performClick();
        // Refreshed: the two videos not shown yet on top, the last-read row, what was there, an ad row.
        settle(() -> feed.getAdapter().getItemCount() == 7);
        // Counting distinct uuids over the wrapper's data shows six different items among its
        // seven entries.
        assertEquals(6, ((AdAdapterWrapper<?, ?>) feed.getAdapter()).getData().stream().map(item -> ((NewsFeedItem) item).getUuid()).distinct().count());
        tabs.getChildAt(1).performClick();
        ViewPager pager = main.findViewById(R.id.video_viewPager);
        // Tapping the second channel tab moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backInFullScreenLeavesItAndKeepsTheMainScreen() throws Exception {
        View row = openVideoTab().getChildAt(0);
        row.findViewById(R.id.player_play).performClick();
        // One second lets the player start before full screen is entered.
        idle(1000);
        row.findViewById(R.id.player_full_screen).performClick();
        assertTrue(player(row).isFullScreen());
        // The first back only leaves full screen: the activity stays and playback continues, and
        // the second back finishes it.
        main.onBackPressed();
        assertFalse(player(row).isFullScreen());
        assertFalse(main.isFinishing());
        assertEquals(IjkVideoView.STATE_PLAYING, player(row).getCurrentState());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theFeedPagesShowsAdsLikesSharesAndDislikes() throws Exception {
        RecyclerView feed = openVideoTab();
        // Scrolling down fetches the next page (a request within 200 ms of the last is dropped),
        // with an ad row after the third video.
        Thread.sleep(250);
        feed.scrollBy(0, 300);
        settle(() -> feed.getAdapter().getItemCount() == 6);
        // Position 3 is the ad row, after videos 0 to 2.
        assertEquals(AdAdapterWrapper.AD_VIEW_TYPE, feed.getAdapter().getItemViewType(3));
        feed.scrollToPosition(0);
        // 100 ms lets the list lay out after the jump, so child 0 is the first row again.
        idle(100);

        View first = feed.getChildAt(0);
        first.findViewById(R.id.ll_item_like).performClick();
        // The shown count changes at once, and the next line polls the backend until its stored
        // count is 13 as well.
        assertEquals("13", text(first, R.id.tv_item_like_count));
        waitFor(() -> call(new PgcRepository(context).queryPgcDetail("lolu", "detail", "701", "v1", 9, 2, 0, 0)).data.getData().getLikeCount() == 13);

        installWhatsApp();
        // ll_item_coment starts the share here, and the intent text ends with v1's share page
        // path.
        first.findViewById(R.id.ll_item_coment).performClick();
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("share/page/v1"));

        feed.scrollToPosition(2);
        idle(100);
        // The row is looked up by adapter position, since it need not be child 2 after the scroll.
        feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.dislike_btn).performClick();
        settle(() -> latestPopup() != null && latestPopup().isShowing());
        latestPopup().getContentView().findViewById(R.id.dislike_popup_container).performClick();
        // Confirming the dislike removes the "Kite festival from above" row, taking the adapter
        // from six items to five.
        settle(() -> !titles(feed).contains("Kite festival from above"));
        assertEquals(5, feed.getAdapter().getItemCount());
    }

    @Test
    public void oneVideoPlaysAtATimeScrollingAwayStopsItAndItGoesOnWhereItStopped() throws Exception {
        RecyclerView feed = openVideoTab();
        IjkVideoView first = player(feed.getChildAt(0));
        IjkVideoView second = player(feed.getChildAt(1));
        feed.getChildAt(0).findViewById(R.id.player_play).performClick();
        // 4,000 ms of play sets a position that the resume check at the end compares against.
        idle(4000);
        assertEquals(IjkVideoView.STATE_PLAYING, first.getCurrentState());
        // Waits until the backend has stored a log for v1 whose path starts with log/video/play/.
        waitFor(() -> server.store.logs.stream().anyMatch(log -> "v1".equals(log.get("tid")) && log.get("path").startsWith("log/video/play/")));

        feed.getChildAt(1).findViewById(R.id.player_play).performClick();
        idle(1000);
        // Starting the second row returns the first to STATE_IDLE, so only one player plays.
        assertEquals(IjkVideoView.STATE_IDLE, first.getCurrentState());
        assertEquals(IjkVideoView.STATE_PLAYING, second.getCurrentState());
        // Scrolling away needs the next page, which the list drops within 200 ms of its first load.
        Thread.sleep(250);
        // Scrolls 100 px per poll until the second row's player is detached from the window.
        settle(() -> {
            feed.scrollBy(0, 100);
            return !second.isAttachedToWindow();
        });
        assertEquals(IjkVideoView.STATE_IDLE, second.getCurrentState());

        feed.scrollToPosition(0);
        idle(100);
        View row = feed.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.player_play).performClick();
        // idle(0) runs only what is already due, so the position is the resume point: at least the
        // 4,000 ms played earlier.
        idle(0);
        assertTrue(player(row).getCurrentPosition() >= 4000);
    }
}
