/*
 * Starts video downloads the way detail pages do: through VideoDownloader with share data, or
 * through DownloadVideoService with a url. It then checks the saved file and the download logs on
 * the server. The callback records each step name in order, so tests can check the first step and
 * whether completion or an error came.
 */
package com.solvivo.lib_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.listener.DownloadCallback;
import com.solvivo.lib_social.download.DownloadVideoService;
import com.solvivo.lib_social.download.VideoDownloader;
import com.solvivo.lib_social.share.model.ShareData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Video downloads from the stand-in, as the video detail pages start them. */
public class VideoDownloadTest extends DetailHost {

    /**
     * Filled by the callback below; JUnit makes a new instance per test, so each test starts with
     * an empty list.
     */
    private final List<String> steps = new ArrayList<>();
    private final DownloadCallback callback = new DownloadCallback() {
        public void pending(BaseDownloadTask task, int soFar, int total) { steps.add("pending"); }
        public void progress(BaseDownloadTask task, int soFar, int total) { steps.add("progress"); }
        public void paused(BaseDownloadTask task, int soFar, int total) { steps.add("paused"); }
        public void completed(BaseDownloadTask task) { steps.add("completed"); }
        public void error(BaseDownloadTask task, Throwable e) { steps.add("error"); }
        public void warn(BaseDownloadTask task) { steps.add("warn"); }
    };

    /**
     * Storage permission is granted before each test, so the permission check in
     * checkPermissionAndDownload finds it granted.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void download(String uuid, String playUrl) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ShareData carries uuid, atype 8, source 2, the play url, 7 and 701, which logged() later
        // expects as tid, atype, sourceid, stid and cid.
        new VideoDownloader(activity, new ShareData(activity, uuid, 8, 2, playUrl, 7, "701"), callback).checkPermissionAndDownload();
    }

    /**
     * Returns true when a log entry on the path carries every field the download was started with.
     */
    private static boolean logged(String path, String tid) {
        for (Map<String, String> log : server.store.logs) {
            if (log.get("path").equals(path) && tid.equals(log.get("tid")) && "701".equals(log.get("cid"))
                    && "7".equals(log.get("stid")) && "8".equals(log.get("atype")) && "2".equals(log.get("sourceid"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aVideoIsSavedAndTheDownloadReported() throws Exception {
        download("v1", server.root + "files/v1.mp4");
        settle(() -> steps.contains("completed"));
        assertEquals("pending", steps.get(0));
        // The file is named after the uuid under the download folder, and 64 KiB is the length
        // expected for v1.mp4.
        assertEquals(64 * 1024, new File(Constants.VIDEO_DOWNLOAD_PATH + "v1.mp4").length());
        settle(() -> logged("log/resource/download/", "v1") && logged("log/resource/download/feedback/succ", "v1"));
    }

    @Test
    public void aFailedDownloadIsReportedAsFailed() throws Exception {
        // The url for v9 is expected to fail, giving an error step and a fail feedback log instead
        // of completion.
        download("v9", server.root + "files/v9.mp4");
        settle(() -> steps.contains("error"));
        assertTrue(!steps.contains("completed"));
        settle(() -> logged("log/resource/download/feedback/fail", "v9"));
    }

    @Test
    public void theDownloadServiceSavesAVideo() throws Exception {
        Intent intent = new Intent(context, DownloadVideoService.class).putExtra("url", server.root + "files/s2.mp4");
        // The service is created and given the intent as a start command with id 1. Its result
        // shows only as a toast, so the test waits on that text.
        Robolectric.buildService(DownloadVideoService.class, intent).create().startCommand(0, 1);
        settle(() -> "Video saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(64 * 1024, new File(Constants.VIDEO_DOWNLOAD_PATH + "s2.mp4").length());
    }
}
