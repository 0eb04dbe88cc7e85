/*
 * Checks that LikeUtils records like state on the device. Each test likes an article or a comment,
 * waits for the database task queue, then reads the liked flag and count back through LikeUtils.
 * An unlike with false must clear the flag again.
 */
package com.solvivo.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The like state is kept on the device at once, before the server hears of it. */
@RunWith(RobolectricTestRunner.class)
public class LikeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Posts a marker task to the database handler and waits up to 10 seconds for it. The test
     * counts on earlier writes having finished once the marker runs.
     */
    private static void awaitDatabase() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundHandler.postForDbTasks(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void likingAnArticleShowsItLikedWithItsCount() throws Exception {
        LikeUtils.likeArticle(context, "like-1", "c1", 3, 0, 0, 12, true);
        awaitDatabase();
        assertTrue(LikeUtils.isArticleLiked(context, "like-1"));
        // The stored count is the value passed in, 12, not one computed from earlier likes.
        assertEquals(12, LikeUtils.getLikeCount(context, "like-1"));

        // Same article with false and count 11, which must leave it unliked.
        LikeUtils.likeArticle(context, "like-1", "c1", 3, 0, 0, 11, false);
        awaitDatabase();
        assertFalse(LikeUtils.isArticleLiked(context, "like-1"));
    }

    @Test
    public void likingACommentMarksItLiked() throws Exception {
        LikeUtils.likeComment(context, "like-2", "comment-9", 3, 0, "4");
        awaitDatabase();
        assertTrue(LikeUtils.isCommentLiked(context, "comment-9"));
        // Another comment id stays unliked, so the check is per comment id.
        assertFalse(LikeUtils.isCommentLiked(context, "comment-10"));
    }
}
