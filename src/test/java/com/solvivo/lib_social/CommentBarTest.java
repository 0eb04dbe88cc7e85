/*
 * Drives the comment bar of a detail page built by DetailHost. The first test writes and posts a
 * comment on an article with none, reopens the page to see it listed from the server, and shares
 * to WhatsApp, checking the share is reported once. The second test sends blank text and expects
 * no post request and the input popup still showing.
 */
package com.solvivo.lib_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.solvivo.lib_social.share.ShareHelper;

import org.junit.Test;

import java.util.Map;

/** The comment bar (EditCommentView) of a detail page, on article a2 which has no comments yet. */
public class CommentBarTest extends DetailHost {

    @Test
    public void aCommentIsWrittenPostedAndCountedAndTheItemShared() throws Exception {
        // The last argument is the comment count the page starts with: 0 here, so the empty-state
        // block shows, and 1 on the reopen after the post.
        open("a2", 0, 1, "New metro line opens", 0);
        settle(() -> comments.findViewById(R.id.ll_comments_empty).getVisibility() == View.VISIBLE);

        // Tapping the input opens the input popup that send() waits for and fills.
        bar.findViewById(R.id.et_comment).performClick();
        send("Great news for commuters");
        settle(() -> list().getAdapter().getItemCount() == 1 && row(list(), 0) != null);
        assertEquals("1", text(bar, R.id.tv_comment_count));
        assertEquals(View.GONE, comments.findViewById(R.id.ll_comments_empty).getVisibility());

        // The page opened again lists it from the server.
        open("a2", 0, 1, "New metro line opens", 1);
        settle(() -> row(list(), 0) != null);
        assertTrue(text(row(list(), 0), R.id.tv_content_gif).startsWith("Great news for commuters"));

        // WhatsApp: the item's title and link; back on the page, the share is reported.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp gives the share button a target, and the
        // started intent is expected to name that package.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        bar.findViewById(R.id.iv_whatsapp_share).performClick();
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("New metro line opens\n" + server.root + "share/page/a2", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(bar.shared);
        // checkShareResult is called twice. The first call is expected to report the share, and
        // the second to add nothing, so the count stays 1.
        ShareHelper.checkShareResult(activity);
        settle(() -> shares("a2", "2") == 1);
        ShareHelper.checkShareResult(activity);
        settle(() -> true);
        assertEquals(1, shares("a2", "2"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        open("a3", 0, 1, "Markets close higher", 0);
        // Records the comment-post count before sending, so the check compares against it rather
        // than against zero.
        int posts = requestsTo("/api/comments?");
        bar.findViewById(R.id.et_comment).performClick();
        // Spaces only: no request is expected, and the input popup stays open.
        send("   ");
        settle(() -> true);
        assertEquals(posts, requestsTo("/api/comments?"));
        assertTrue(latestPopup().isShowing());
    }

    /** The shares of an item to a target that the stand-in was told of. */
    static int shares(String tid, String site) {
        // Counts server log entries on article/share for the given tid and site; site "2" is what
        // the WhatsApp share is expected to report.
        int count = 0;
        for (Map<String, String> log : server.store.logs) {
            if (log.get("path").equals("article/share") && tid.equals(log.get("tid")) && site.equals(log.get("site"))) {
                count++;
            }
        }
        return count;
    }
}
