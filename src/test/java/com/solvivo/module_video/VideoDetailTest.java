/*
 * Drives the two video detail activities under Robolectric. Each test reaches a detail page the
 * way the app does: a feed row click, or an ARouter route from a bare host activity. It then
 * builds the activity from the intent the app started and advances the main looper so that
 * playback and network results land. Finally it asserts on the player state and on the views that
 * the backend data fills.
 */
package com.solvivo.module_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.module_video.view.NewVideoDetailActivity;
import com.solvivo.module_video.view.VideoDetailActivity;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

/** The video detail pages, opened as the app opens them. */
public class VideoDetailTest extends VideoHost {

    /**
     * Follows one video from the feed's second row through the whole page. The detail plays it,
     * lists the related feed, opens comments, shares to WhatsApp and downloads the file, and each
     * step waits on the looper instead of sleeping.
     */
    @Test
    public void aRowOpensTheDetailThatPlaysListsRelatedVideosCommentsDownloadsAndShares() throws Exception {
        RecyclerView feed = openVideoTab();
        // Row 1 is "Metro ride in two minutes" by "Daily Desk", the v2 video, so the content row
        // shows those texts and the share link ends in v2.
        feed.getChildAt(1).findViewById(R.id.item_intent).performClick();
        // The click only queues the intent in the shadow application; next takes it and builds the
        // activity.
        NewVideoDetailActivity detail = next(NewVideoDetailActivity.class);
        // One second of looper time lets the player prepare and reach STATE_PLAYING, and the 10 s
        // clip length set in VideoHost keeps it playing.
        idle(1000);
        assertEquals(IjkVideoView.STATE_PLAYING, ((IjkVideoView) detail.findViewById(R.id.exo_player_view)).getCurrentState());

        RecyclerView related = detail.findViewById(R.id.rv_content);
        // Child 0 is the video's own content row and the rows after it are related videos, so more
        // than one child means the related page has arrived.
        settle(() -> related.getChildCount() > 1);
        View content = related.getChildAt(0);
        assertEquals("Daily Desk", text(content, R.id.tv_nickname));
        assertEquals("Metro ride in two minutes", text(content, R.id.tv_detail_content));
        // The content row has no player_title view, so titles gives "" for it, followed by the
        // first related video's title.
        assertEquals(Arrays.asList("", "Match highlights"), titles(related).subList(0, 2));

        detail.findViewById(R.id.tv_comment_count).performClick();
        RecyclerView comments = detail.findViewById(R.id.view_comment).findViewById(R.id.comments_view);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_comment).getVisibility());
        settle(() -> comments.getChildCount() > 0);
        assertTrue(text(comments.getChildAt(0), R.id.tv_content_gif).startsWith("I take this line every day"));

        // Registers a package named com.whatsapp in the shadow package manager so the WhatsApp
        // share has an app to target.
        installWhatsApp();
        content.findViewById(R.id.tv_detail_whatsapp).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("share/page/v2"));

        // Granted up front, because Robolectric shows no permission dialog that the download could
        // wait on.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.player_more).performClick();
        // The more button shows a PopupWindow, and latestPopup reads it from the shadow
        // application to reach its download entry.
        latestPopup().getContentView().findViewById(R.id.tv_more_download).performClick();
        // Done when the file named after the uuid, v2.mp4, reaches 64 * 1024 = 65,536 bytes and
        // the row's progress bar is gone again.
        settle(() -> new File(Constants.VIDEO_DOWNLOAD_PATH + "v2.mp4").length() == 64 * 1024
                && content.findViewById(R.id.progress_downloading).getVisibility() == View.GONE);
    }

    /**
     * The uuid is swapped to v-gone so that the detail request for it fails, and the test checks
     * that playback still starts from the item passed in the route.
     */
    @Test
    public void aSharedVideoWhoseDetailFailsPlaysFromTheSharedItem() throws Exception {
        NewsFeedItem shared = item("v2");
        shared.setUuid("v-gone");
        // The comeFrom value detailshare marks the open as coming from a share, and host supplies
        // a started Activity as the navigation context.
        route("/video/activity/detailnew").withObject("video", shared).withString("comeFrom", "detailshare").navigation(host());
        NewVideoDetailActivity detail = next(NewVideoDetailActivity.class);
        idle(1000);
        assertEquals(IjkVideoView.STATE_PLAYING, ((IjkVideoView) detail.findViewById(R.id.exo_player_view)).getCurrentState());
    }

    /**
     * Opens the older detail activity for v1, then checks its related list, its footer, its
     * comments and where a related row leads.
     */
    @Test
    public void theOlderDetailPlaysListsRelatedVideosAndTheirFooterOpensTheRestAndShowsComments() throws Exception {
        route("/video/activity/detail").withObject("video", item("v1")).navigation(host());
        VideoDetailActivity detail = next(VideoDetailActivity.class);
        idle(1000);
        assertEquals(IjkVideoView.STATE_PLAYING, ((IjkVideoView) detail.findViewById(R.id.exo_player_view)).getCurrentState());
        assertEquals("Sports Today", text(detail.findViewById(R.id.layout_root), R.id.tv_nickname));

        RecyclerView related = detail.findViewById(R.id.rv_relative);
        // Child 3 is the footer holding rl_more, after three related videos.
        settle(() -> related.getChildCount() == 4);
        assertEquals("Metro ride in two minutes", text(related.getChildAt(0), R.id.tv_title));
        related.getChildAt(3).findViewById(R.id.rl_more).performClick();
        // After the footer click the list settles at three children.
        settle(() -> related.getChildCount() == 3);

        RecyclerView comments = detail.findViewById(R.id.view_comment).findViewById(R.id.comments_view);
        settle(() -> comments.getChildCount() > 0);
        assertTrue(text(comments.getChildAt(0), R.id.tv_content_gif).startsWith("Who was man of the match?"));

        // A related row starts the newer detail activity, and the assertion reads the class name
        // from the intent that the click queued.
        related.getChildAt(0).performClick();
        assertEquals(NewVideoDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
