/*
 * Tests the news tab's feed against the test server: channel tabs and sites, row kinds including
 * video and ad rows, refresh with the last-read marker, and dislike. Feed rows are read from the
 * AdAdapterWrapper's data through titles, and server requests are counted by path with
 * feedRequests. A click on the tab that is already selected refreshes its channel, and each such
 * click follows a short real-time sleep.
 */
package com.solvivo.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.tablayout.SlidingTabLayout;
import com.solvivo.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

public class NewsFeedTest extends NewsHost {

    @After
    public void forgetTheDislike() {
        // Removes the dislike recorded for article a9 from the server store after each test, so
        // later tests get that article back in their feeds.
        server.store.dislikes.removeIf(item -> item.endsWith("/a9"));
    }

    private long feedRequests(String act, String cid) {
        // Counts requests whose path has /pgc/article/, then act, then a cid parameter equal to
        // cid. For cid 101, ...?lang=en&cid=101 matches but cid=1010 does not, since the pattern
        // must match up to the path's end.
        return server.requests.stream()
                .filter(r -> r.getPath().matches(".*/pgc/article/" + act + "\\?(.*&)?cid=" + cid + "(&.*)?")).count();
    }

    @Test
    public void newsTabShowsChannelsSitesAndTheFirstChannelsArticles() throws Exception {
        RecyclerView list = openNews();
        SlidingTabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Top News", tabs.getTitleView(0).getText().toString());
        assertEquals("Sports", tabs.getTitleView(1).getText().toString());
        assertEquals("Local", tabs.getTitleView(2).getText().toString());
        RecyclerView sites = main.findViewById(R.id.rv_website);
        assertEquals(View.VISIBLE, sites.getVisibility());
        assertEquals(2, sites.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.rl_notify_bell).getVisibility());
        assertEquals("Monsoon reaches the coast early", title(list, 0));

        long before = feedRequests("pulldown", "101");
        // 250 ms of real time pass before the re-click, as before every refresh in this file.
        Thread.sleep(250);
        tabs.getTitleView(0).performClick();
        // A pulldown request for channel 101 must follow the click on the selected tab.
        settle(() -> feedRequests("pulldown", "101") > before);
    }

    @Test
    public void rowsOfEachKindAndATapOpensTheArticle() throws Exception {
        RecyclerView list = openNews();
        ((SlidingTabLayout) main.findViewById(R.id.tabLayout)).getTitleView(1).performClick();
        RecyclerView sports = feed(1, 3);
        // The scan keeps the last video position and the last ad position; -1 stays if none is
        // found, and row would then fail.
        int video = -1, ad = -1;
        for (int i = 0; i < sports.getAdapter().getItemCount(); i++) {
            if (sports.getAdapter().getItemViewType(i) == R.layout.pgc_item_video) video = i;
            if (sports.getAdapter().getItemViewType(i) == AdAdapterWrapper.AD_VIEW_TYPE) ad = i;
        }
        assertNotNull(row(sports, video).findViewById(R.id.iv_cover));
        assertTrue(ad >= 0);

        row(list, 0).findViewById(R.id.lay_root).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.solvivo.module_pgc.view.ArticleDetailActivity", detail.getComponent().getClassName());
        // The article travels as a JSON news extra carrying its uuid a1.
        assertTrue(detail.getStringExtra("news").contains("\"uuid\":\"a1\""));
    }

    /** The feed's articles in order, "|" for the last-read marker. */
    private static List<String> titles(RecyclerView list) {
        // The adapter must be an AdAdapterWrapper whose every item is a NewsFeedItem, or the casts
        // fail.
        List<String> titles = new ArrayList<>();
        for (Object item : ((AdAdapterWrapper) list.getAdapter()).getData()) {
            titles.add(((NewsFeedItem) item).isLastReadItem() ? "|" : ((NewsFeedItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void aRefreshPutsOnlyTheUnseenArticlesAboveTheLastReadMarker() throws Exception {
        RecyclerView list = openNews();
        TextView notify = main.findViewById(R.id.tv_notify);
        assertEquals(Arrays.asList("Monsoon reaches the coast early", "New metro line opens", "Markets close higher"), titles(list));
        Thread.sleep(250);
        ((SlidingTabLayout) main.findViewById(R.id.tabLayout)).getTitleView(0).performClick();
        // Six items after the refresh: the two new articles, the marker, then the three already
        // shown.
        settle(() -> titles(list).size() == 6);
        assertEquals(Arrays.asList("School term starts next week", "Festival lights up the old town", "|",
                "Monsoon reaches the coast early", "New metro line opens", "Markets close higher"), titles(list));

        // Nothing new: the app says so and the rows stay.
        int marker = 0;
        while (list.getAdapter().getItemViewType(marker) != R.layout.item_last_read) marker++;
        Thread.sleep(250);
        row(list, marker).performClick();
        settle(() -> "No more articles for now".equals(notify.getText().toString()));
        assertEquals(6, titles(list).size());
    }

    @Test
    public void dislikeRemovesTheRowAndTheServerLeavesTheArticleOut() throws Exception {
        openNews();
        SlidingTabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTitleView(1).performClick();
        RecyclerView list = feed(1, 3);
        List<String> after = titles(list);
        // titles returns a new list, so this copy can be edited to hold the rows expected after
        // the dislike.
        after.remove("Penalty shoot-out in slow motion");
        int video = 0;
        while (list.getAdapter().getItemViewType(video) != R.layout.pgc_item_video) video++;
        // Dislikes the first video row through its popup, and the row leaves the list at once.
        row(list, video).findViewById(R.id.iv_dislike).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dislike_popup_container).performClick();
        assertEquals(after, titles(list));
        // tv_notify is found three parents up from the list.
        assertEquals("You will see fewer stories like this", ((TextView) ((View) list.getParent().getParent().getParent()).findViewById(R.id.tv_notify)).getText().toString());
        Thread.sleep(250);
        tabs.getTitleView(1).performClick();
        settle(() -> titles(list).contains("|"));
        // After a refresh the server leaves the disliked article out.
        assertFalse(titles(list).contains("Penalty shoot-out in slow motion"));
    }
}
