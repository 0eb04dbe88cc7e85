package com.solvivo.lib_apidata;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.event.EventBus;

import org.greenrobot.greendao.AbstractDao;
import com.solvivo.stubs.server.BackendRunner;
import com.solvivo.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that reach the backend stand-in through the app's repositories and ApiClient.
 */
@RunWith(BackendRunner.class)
public abstract class BackendTest {

    protected static final BackendServer server = BackendServer.start();

    protected final Context context = RuntimeEnvironment.getApplication();

    /** Rx work running on a background thread now: an earlier test's calls may still be storing. */
    private static final AtomicInteger running = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> () -> {
            running.incrementAndGet();
            try {
                action.call();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /**
     * SharedPrefUtil and DBHelper keep the first test's preferences and database in statics: each
     * test starts them empty, as a new install would.
     */
    @Before
    public void clearStoredData() throws Exception {
        // The earlier test's app is gone: its calls still under way end before the new install starts.
        for (long deadline = System.currentTimeMillis() + 5000; running.get() > 0 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(10);
        }
        SharedPrefUtil.clear(context);
        // A new install is a new device (CheckUtils keeps the device id in Constants), so a new guest
        // on the stand-in: likes, dislikes and feed positions of earlier tests are not its own.
        Constants.DID = "";
        com.facebook.accountkit.AccountKit.logOut();
        // A new process, a new event bus: the earlier tests' screens, still on the old one, don't
        // hear this test's events (a refresh there would be served as this device's).
        Field bus = EventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (AbstractDao<?, ?> dao : DBHelper.getDaoSession(context).getAllDaos()) {
            dao.deleteAll();
        }
    }

    /** The host's part: FileDownloader's service is there to bind, as on a device. */
    @Before
    public void provideDownloadService() {
        bindService(FileDownloadService.SeparateProcessService.class);
    }

    /**
     * Binds a service of an SDK the way the system would: Robolectric hands out its binder.
     * FileDownloader's service runs in a process of its own on a device, with a message flow of its
     * own: here the app's flow keeps its receiver, so the downloads report to the app. Robolectric
     * drops the main thread's pending messages at each test's end, which would leave FileDownloader's
     * batched callbacks waiting for good: it hands each one over at once.
     */
    public static void bindService(Class<? extends Service> serviceClass) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, serviceClass);
        ComponentName name = new ComponentName(app, serviceClass);
        IBinder binder = Robolectric.buildService(serviceClass, intent).create().get().onBind(intent);
        // Audience Network binds with an intent of its own: the last service bound answers it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
        if (FileDownloadService.class.isAssignableFrom(serviceClass)) {
            MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
            FileDownloader.disableAvoidDropFrame();
        }
    }

    /**
     * FileDownloader keeps its service connection in statics while Robolectric makes a new
     * Application for each test: the test's end ends it, as the end of the app's process would.
     */
    @After
    public void endDownloadService() {
        FileDownloader.getImpl().unBindService();
    }

    /** What a MkitSubscriber received: the data, or the exception of its failure path. */
    protected static class Outcome<T> {
        public T data;
        public Exception error;
    }

    protected static <T> Outcome<T> call(Observable<T> observable) {
        final Outcome<T> outcome = new Outcome<>();
        observable.subscribe(new MkitSubscriber<T>() {
            @Override
            protected void onResponse(T data) {
                outcome.data = data;
            }

            @Override
            protected void onFailure(Exception exception) {
                outcome.error = exception;
            }
        });
        return outcome;
    }

    protected static int requestsTo(String path) {
        int count = 0;
        for (okhttp3.mockwebserver.RecordedRequest request : server.requests) {
            if (request.getPath().startsWith(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs the main looper until a condition holds: the app's calls run on Rx's io threads and
     * answer on the main thread.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The host's part of a phone login: the screen asked for Account Kit's login screen (the
     * stand-in's), where the number is typed (empty: the one it shows; null: Back), and its result
     * goes back to the screen.
     */
    protected static void typePhoneNumber(android.app.Activity screen, int requestCode, String number) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(asked.requestCode + " " + asked.intent, asked.requestCode == requestCode
                && asked.intent.getComponent().getClassName().equals(AccountKitActivity.class.getName()));
        AccountKitActivity login = Robolectric.buildActivity(AccountKitActivity.class, asked.intent).setup().get();
        if (number == null) {
            login.onBackPressed();
        } else {
            if (!number.isEmpty()) {
                ((android.widget.EditText) login.getWindow().getDecorView().findViewWithTag("phone_number")).setText(number);
            }
            login.getWindow().getDecorView().findViewWithTag("next").performClick();
        }
        shadowOf(screen).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }
}
