/*
 * Reports a comment. A long press on the second comment of v1 opens a dialog whose message entry
 * starts ReportCommentActivity, which is then built from that intent. Submitting without a reason
 * is expected to show a toast and send nothing. After the second reason is checked, one report is
 * stored with the comment's ids, type and author.
 */
package com.solvivo.lib_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.solvivo.lib_social.comment.ReportCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reporting a comment: a long press on it in the comment section, then the report screen. */
public class ReportCommentTest extends DetailHost {

    @Test
    public void aCommentIsReportedWithTheChosenReason() throws Exception {
        open("v1", 8, 2, "Match highlights", 4);
        settle(() -> row(list(), 1) != null);
        row(list(), 1).findViewById(R.id.tv_content_gif).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportCommentActivity.class.getName(), intent.getComponent().getClassName());

        ReportCommentActivity report = Robolectric.buildActivity(ReportCommentActivity.class, intent).setup().get();
        // Records the report count before submitting, so the new report is found at this index.
        int reports = server.store.reports.size();
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());

        ((RadioButton) report.findViewById(R.id.rb_comment_report2)).setChecked(true);
        // With the second radio button checked, the report is expected to carry report_type 1.
        report.findViewById(R.id.tv_submit).performClick();
        // Waits for the screen to finish, which comes after the report is sent.
        settle(report::isFinishing);
        assertEquals(reports + 1, server.store.reports.size());
        String sent = server.store.reports.get(reports);
        for (String field : new String[]{"\"cid\":\"c3\"", "\"tid\":\"v1\"", "\"report_type\":\"1\"", "\"atype\":\"8\"", "\"target_uname\":\"Sports Today\""}) {
            assertTrue(sent, sent.contains(field));
        }
        assertEquals("Thanks, your report was sent", ShadowToast.getTextOfLatestToast());
    }
}
