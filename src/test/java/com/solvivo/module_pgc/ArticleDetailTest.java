/*
 * Opens an article from the news feed and checks its detail screen: the HTML handed to the
 * WebView, the related and recommended lists, and the follow, like, report and share actions. Each
 * action is checked against the requests the test server recorded.
 */
package com.solvivo.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvivo.module_pgc.view.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class ArticleDetailTest extends NewsHost {

    @Test
    public void anArticleOpenedFromTheFeedShowsItsPageListsAndActions() throws Exception {
        row(openNews(), 0).findViewById(R.id.lay_root).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        // The page is loaded as data, so its HTML is read from the last loadDataWithBaseURL call.
        String html = page.getLastLoadDataWithBaseURL().data;
        // Both the article body and an image-opening hook for image 0 must be in the HTML.
        assertTrue(html.contains("Farmers welcomed the rain") && html.contains("javascriptInterface.openImage('0'"));
        // The WebView engine's part: the page starts and finishes loading.
        page.getWebViewClient().onPageStarted(web, "about:blank", null);
        // Progress 100 stands for a finished load.
        page.getWebChromeClient().onProgressChanged(web, 100);

        RecyclerView related = detail.findViewById(R.id.rv_related);
        RecyclerView hot = detail.findViewById(R.id.rv_recommend);
        // Both lists need at least three items before rows are read.
        settle(() -> related.getAdapter().getItemCount() >= 3 && hot.getAdapter().getItemCount() >= 3);
        assertEquals("New metro line opens", ((TextView) row(related, 0).findViewById(R.id.tv_related_title)).getText().toString());
        assertEquals("Festival lights up the old town", ((TextView) row(hot, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_comment).getVisibility());

        TextView author = detail.findViewById(R.id.tv_author_sub);
        assertEquals("Daily Desk", author.getText().toString());
        detail.findViewById(R.id.tv_follow).performClick();
        settle(() -> detail.findViewById(R.id.tv_following).getVisibility() == View.VISIBLE);
        // The follow must reach the server as a follow/create request for p-w1.
        assertTrue(server.requests.stream().anyMatch(r -> r.getPath().contains("user/follow/create?following=p-w1")));

        TextView like = detail.findViewById(R.id.tv_like);
        settle(() -> "8".equals(like.getText().toString()));
        like.performClick();
        // The count rises to 9 on the click itself, before the like request is seen by the server.
        assertEquals("9", like.getText().toString());
        settle(() -> server.requests.stream().anyMatch(r -> r.getPath().contains("article/like?") && r.getPath().contains("tid=a1")));

        // Clears earlier starts so the report intent is the one read next.
        shadowOf(app).clearNextStartedActivities();
        detail.findViewById(R.id.tv_report).performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        // The report screen is compared by its class name string and receives the article id as
        // tid.
        assertEquals("com.solvivo.module_setting.view.ReportNewActivity", report.getComponent().getClassName());
        assertEquals("a1", report.getStringExtra("tid"));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        detail.findViewById(R.id.tv_share).performClick();
        settle(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser wraps the share intent, whose text is the title, a newline and the server's
        // share URL for a1.
        assertEquals("Monsoon reaches the coast early\n" + server.root + "share/page/a1",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
