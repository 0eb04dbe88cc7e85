/*
 * Opens the report screen through RouteNavigator.openReportNew and checks both outcomes of a
 * submit. open registers routes, asks for the route and builds the started activity from its
 * intent. submit picks a reason, types a description and waits until the screen finishes or its
 * submit button is enabled again. The server keeps accepted reports, and an article id it does not
 * know makes the send fail.
 */
package com.solvivo.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_common.TestRoutes;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.module_setting.view.ReportNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReportNewTest extends BackendTest {

    /** The report screen as RouteNavigator.openReportNew asks for it. */
    private ReportNewActivity open(String tid) throws Exception {
        TestRoutes.init(RuntimeEnvironment.getApplication());
        // The tid given is the article the report is about, and the other arguments stay fixed
        // across the tests.
        RouteNavigator.openReportNew(false, tid, 0, 1, "101", 0, "article", false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ReportNewActivity.class, intent).setup().get();
    }

    private static void submit(ReportNewActivity report, String description) throws Exception {
        // Picking a reason is what enables submit, which starts disabled.
        report.findViewById(R.id.rb_report_vid).performClick();
        ((EditText) report.findViewById(R.id.et_report_desc)).setText(description);
        report.findViewById(R.id.tv_submit).performClick();
        // Either result ends the wait: finishing means the send succeeded, and a re-enabled button
        // means it returned without closing.
        waitFor(() -> report.isFinishing() || report.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void aReportWithAReasonIsSentAndTheScreenCloses() throws Exception {
        ReportNewActivity report = open("a3");
        assertFalse(report.findViewById(R.id.tv_submit).isEnabled());
        submit(report, "The numbers are wrong");
        assertTrue(report.isFinishing());
        // The server stores a report as article id, reason and description joined by slashes.
        assertTrue(server.store.reports.contains("a3/vid/The numbers are wrong"));
    }

    @Test
    public void aReportTheServerRefusesKeepsTheScreenOpen() throws Exception {
        ReportNewActivity report = open("no-such-article");
        // An empty description is enough to send once a reason is picked, so only the unknown id
        // makes this send fail.
        submit(report, "");
        assertFalse(report.isFinishing());
        assertEquals("Your report could not be sent. Please try again", ShadowToast.getTextOfLatestToast());
    }
}
