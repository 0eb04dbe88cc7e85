/*
 * Drives the comment section of a detail page on video v1 through DetailHost. It covers the first
 * page of three comments and a second page on request, liking a comment once, and the reply popup
 * with its hot and full reply lists. After each UI action the test reads the server back through
 * ApiClient to confirm the posted reply or like reached it.
 */
package com.solvivo.lib_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_common.utils.LikeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The comment section of a detail page (CommentView) over the stand-in's comments on video v1. */
public class CommentSectionTest extends DetailHost {

    @Test
    public void itPagesTheCommentsLikesOneAndRepliesInTheReplyPopup() throws Exception {
        // Atype 8 and source 2 mark a video item; the server is expected to return three comments
        // on the first page.
        open("v1", 8, 2, "Match highlights", 4);
        settle(() -> list().getAdapter().getItemCount() == 3 && row(list(), 2) != null);
        assertTrue(text(row(list(), 0), R.id.tv_content_gif).startsWith("Who was man of the match?"));
        // A second getCommentList call fetches the next page. Four rows plus a visible no-more
        // footer mean the list has reached its end.
        comments.getCommentList();
        settle(() -> list().getAdapter().getItemCount() == 4 && row(list(), 3) != null);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.ll_comments_no_more).getVisibility());

        View first = row(list(), 3);
        assertEquals("4", text(first, R.id.tv_like_count));
        // The count goes from 4 to 5 at once on the tap, before the like is saved, which the
        // settle then waits for.
        first.findViewById(R.id.tv_like_count).performClick();
        assertEquals("5", text(first, R.id.tv_like_count));
        settle(() -> LikeUtils.isCommentLiked(context, "c1"));

        // The replies: the liked one under "Hot replies", then all of them.
        first.findViewById(R.id.tv_reply).performClick();
        // The popup's list is awaited at five or more items, covering the hot section and the full
        // list together.
        settle(() -> latestPopup() != null && ((RecyclerView) latestPopup().getContentView()
                .findViewById(R.id.comments_detail_view)).getAdapter().getItemCount() >= 5);
        View popup = latestPopup().getContentView();
        RecyclerView replies = popup.findViewById(R.id.comments_detail_view);
        assertEquals("2 Replies", text(popup, R.id.tv_title));
        settle(() -> row(replies, 0) != null);
        assertEquals("Hot replies", text(row(replies, 0), R.id.tv_comment_category));
        // Scrolling first is needed because findViewHolderForAdapterPosition finds only bound
        // rows. Row 3 shows a reply to a named user as content, @user, then the text.
        replies.scrollToPosition(3);
        settle(() -> row(replies, 3) != null);
        assertTrue(text(row(replies, 3), R.id.tv_content_gif).startsWith("One for the ages@Sports Today : Agreed"));

        popup.findViewById(R.id.et_comment).performClick();
        send("A match to remember");
        // Posting a reply is expected to add one item and raise the title from 2 to 3 Replies. The
        // newest reply is then read back as the server's first normal comment.
        settle(() -> replies.getAdapter().getItemCount() == 6);
        assertEquals("3 Replies", text(popup, R.id.tv_title));
        CommentDetailResult later = ApiClient.getService(context).getCommentDetail("c1", "1", 8, 2).toBlocking().first();
        CommentAllReply newest = later.comments.normal_comm.get(0);
        assertEquals("A match to remember", newest.content);
    }

    @Test
    public void aCommentIsLikedOncePerUser() throws Exception {
        open("v1", 8, 2, "Match highlights", 4);
        settle(() -> row(list(), 1) != null);
        View row = row(list(), 1);
        row.findViewById(R.id.tv_like_count).performClick();
        // The settle waits for both the local like flag and the server's digg count on the second
        // comment to reach 2, so the digg request count read next is final.
        settle(() -> LikeUtils.isCommentLiked(context, "c3")
                && ApiClient.getService(context).getCommentList("v1", 1, 8, 2).toBlocking().first().comments.get(1).digg_count.equals("2"));
        int likes = requestsTo("/api/comments/digg");

        // Opened again, the page shows the like and a second tap sends nothing.
        open("v1", 8, 2, "Match highlights", 4);
        settle(() -> row(list(), 1) != null);
        View again = row(list(), 1);
        assertEquals("2", text(again, R.id.tv_like_count));
        // A second tap on a comment already liked shows a toast and sends no digg request.
        again.findViewById(R.id.tv_like_count).performClick();
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
        assertEquals(likes, requestsTo("/api/comments/digg"));
    }
}
