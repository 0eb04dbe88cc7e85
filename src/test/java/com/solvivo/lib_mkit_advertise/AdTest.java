package com.solvivo.lib_mkit_advertise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.internal.ipc.AdsMessengerService;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_common.TestRoutes;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Ads tests: ARouter knows the app's routes and the ad slots are synced from the stand-in, as the
 * app's start does, before each test.
 */
public abstract class AdTest extends BackendTest {

    protected Activity activity;

    @Before
    public void syncAds() throws Exception {
        TestRoutes.init(RuntimeEnvironment.getApplication());
        // Audience Network binds its service whenever it loads.
        bindService(AdsMessengerService.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sync(context);
        server.store.adLogs.clear();
    }

    /** MkitAdHelper.loadAds, then waits until the last location's slots are stored. */
    protected void sync(Context from) throws Exception {
        new MkitAdCache(context).clearAdContentData();
        MkitAdHelper.loadAds(from);
        await(() -> new MkitAdCache(context).queryAdWithLocation(10, null).size() == 2);
    }

    /**
     * Runs the main looper (its clock included) until the condition holds: the app's network and
     * database work runs on other threads and answers on the main one.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The ad logs of a type ("reqAd", "show", "click", ...) whose ad has the key. */
    protected static List<JSONObject> logs(String type, String adKey) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String text : server.store.adLogs) {
            JSONObject log = new JSONObject(text);
            JSONArray result = log.optJSONArray("adresult");
            if (log.getString("type").equals(type) && result != null
                    && adKey.equals(result.getJSONObject(0).optString("adKey"))) {
                found.add(log);
            }
        }
        return found;
    }

    /**
     * Binds FileDownloader's service. Its "separate process" is this one under Robolectric, where
     * a new service takes the download messages: they are handed back to the app's side. A
     * connection to an earlier test's service is dropped first.
     */
    public static void bindFileDownloadService() {
        if (FileDownloadHelper.getAppContext() != null) {
            FileDownloader.getImpl().unBindService();
        }
        bindService(FileDownloadService.SeparateProcessService.class);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Binds a service of an SDK the way the system would: Robolectric hands out its binder. */
    protected static void bindService(Class<? extends Service> serviceClass) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, serviceClass);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, serviceClass), Robolectric.buildService(serviceClass, intent).create().get().onBind(intent));
    }
}
