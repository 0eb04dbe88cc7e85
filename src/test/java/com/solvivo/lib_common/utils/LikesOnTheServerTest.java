/*
 * Sends likes and dislikes through LikeUtils to the test server. It then polls the server through
 * PgcRepository until its answers change. The like test reads an article's like count, and the
 * dislike test reads a channel's autorefresh feed.
 */
package com.solvivo.lib_common.utils;

import static org.junit.Assert.assertTrue;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.repository.PgcRepository;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Likes and dislikes sent by LikeUtils change what the stand-in serves. */
public class LikesOnTheServerTest extends BackendTest {

    private final PgcRepository repository = new PgcRepository(context);

    /**
     * Fetches the detail of article uuid in channel "101" and returns its like count.
     */
    private int likeCount(String uuid) {
        return call(repository.queryPgcDetail("pgc", "detail", "101", uuid, 0, 1, 0, 0)).data.getData().getLikeCount();
    }

    /**
     * Collects the uuids in channel cid's autorefresh feed, in feed order.
     */
    private List<String> feed(String cid) {
        List<String> uuids = new ArrayList<>();
        for (NewsFeedItem item : call(repository.queryPgcArticleList(cid, "autorefresh", "")).data.getData()) {
            uuids.add(item.getUuid());
        }
        return uuids;
    }

    @Test
    public void aLikeCountsOnTheServer() throws Exception {
        int before = likeCount("a3");
        LikeUtils.likeArticle(context, "a3", "101", 0, 1, 0, before + 1, true);
        // The like reaches the server asynchronously, so poll until the count is exactly one
        // higher.
        waitFor(() -> likeCount("a3") == before + 1);
    }

    @Test
    public void aDislikedItemLeavesTheDevicesFeed() throws Exception {
        // The item must be in the feed first, so its disappearance below means something.
        assertTrue(feed("102").contains("a6"));
        LikeUtils.dislikeArticle(context, "a6", "102", 0, 1);
        waitFor(() -> !feed("102").contains("a6"));
        // Only the disliked item leaves the feed; its neighbour stays.
        assertTrue(feed("102").contains("a7"));
    }
}
