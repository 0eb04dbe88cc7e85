/*
 * Checks the two activities that play whichever video is on screen. Each is opened through its
 * ARouter route and scrolled, and the test then advances the looper until the newly visible row's
 * player reaches STATE_PLAYING.
 */
package com.solvivo.module_video;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.view.AutoPlayActivity;
import com.solvivo.module_video.view.TikTokActivity;

import org.junit.Test;

/** The screens that play what is in view: the vertical pager and the auto-playing list. */
public class VideoPlayScreensTest extends VideoHost {

    @Test
    public void theVerticalPagerStartsWithTheVideoAndSwipingShowsAndPlaysTheNext() throws Exception {
        // The pager is seeded with the v2 item, so its first page is that video.
        route("/video/activity/TikTokActivity").withObject("newsFeedItem", item("v2")).navigation(host());
        TikTokActivity pager = next(TikTokActivity.class);
        RecyclerView pages = pager.findViewById(R.id.recy_tiktok);
        settle(() -> pages.getChildCount() > 0);
        assertEquals("Metro ride in two minutes", titles(pages).get(0));
        // Scrolling by exactly the list's height moves one full page.
        pages.smoothScrollBy(0, pages.getHeight());
        // After the scroll, child 0 is the new page, and it must be playing before its title is
        // read.
        settle(() -> player(pages.getChildAt(0)).getCurrentState() == IjkVideoView.STATE_PLAYING);
        assertEquals("Match highlights", titles(pages).get(0));
    }

    @Test
    public void theAutoPlayListPlaysTheFirstVideoAndThenTheOneScrolledIntoView() throws Exception {
        route("/video/activity/AutoPlayActivity").withString("cid", "701").navigation(host());
        AutoPlayActivity list = next(AutoPlayActivity.class);
        RecyclerView videos = list.findViewById(R.id.recy_video);
        settle(() -> videos.getChildCount() > 0 && player(videos.getChildAt(0)).getCurrentState() == IjkVideoView.STATE_PLAYING);
        // Scrolling by row 1's top brings it to the top, and the lookup afterwards uses adapter
        // position 1 because child indices shift as rows recycle.
        videos.smoothScrollBy(0, videos.getChildAt(1).getTop());
        settle(() -> player(videos.findViewHolderForAdapterPosition(1).itemView).getCurrentState() == IjkVideoView.STATE_PLAYING);
    }
}
