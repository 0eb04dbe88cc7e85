package com.solvivo.lib_apidata;

import android.content.Context;
import android.os.Looper;

import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.greenrobot.greendao.AbstractDao;
import com.solvivo.stubs.server.BackendRunner;
import com.solvivo.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests that reach the backend stand-in through the app's repositories and ApiClient.
 */
@RunWith(BackendRunner.class)
public abstract class BackendTest {

    protected static final BackendServer server = BackendServer.start();

    protected final Context context = RuntimeEnvironment.getApplication();

    /**
     * SharedPrefUtil and DBHelper keep the first test's preferences and database in statics: each
     * test starts them empty, as a new install would.
     */
    @Before
    public void clearStoredData() {
        SharedPrefUtil.clear(context);
        for (AbstractDao<?, ?> dao : DBHelper.getDaoSession(context).getAllDaos()) {
            dao.deleteAll();
        }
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
}
