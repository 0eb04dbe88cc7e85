/*
 * Sends event logs through ReportSender and ReportHelper, then polls the test server's stored logs
 * until a matching entry appears. It then checks that entry's fields. Sending is asynchronous, so
 * each test waits on kept before it asserts.
 */
package com.solvivo.lib_common.report;

import static org.junit.Assert.assertEquals;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.utils.CheckUtils;

import org.junit.Test;

import java.util.Map;

/** Event logs reach the stand-in's log endpoints and are kept there. */
public class EventLogTest extends BackendTest {

    /**
     * Returns the first stored log whose "path" equals path and whose field name equals value, or
     * null if there is none yet. waitFor reads null as not yet arrived.
     */
    private static Map<String, String> kept(String path, String name, String value) {
        for (Map<String, String> log : server.store.logs) {
            if (log.get("path").equals(path) && value.equals(log.get(name))) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void anEventLogIsKeptWithTheDevice() throws Exception {
        new ReportSender.Builder().build(context).sendEventLog("p_h_enter", "push", "1");
        waitFor(() -> kept("log", "act", "p_h_enter") != null);
        Map<String, String> log = kept("log", "act", "p_h_enter");
        assertEquals("push", log.get("from"));
        // The device id attached to the log must be the one CheckUtils reports for this context.
        assertEquals(CheckUtils.getDID(context), log.get("did"));
    }

    @Test
    public void aVideoPlayIsLoggedWithItsItem() throws Exception {
        ReportHelper.reportVideoPlay(context, "701", "v2", 8, 2, 0, 1);
        waitFor(() -> kept("log/video/play/recommend/list", "tid", "v2") != null);
        // The channel id passed first to reportVideoPlay ends up as the log's "cid".
        assertEquals("701", kept("log/video/play/recommend/list", "tid", "v2").get("cid"));
    }
}
