/*
 * Blocks the test thread on a one-count latch until a marker task posted to BackgroundHandler's
 * database queue runs, relying on that queue running tasks in the order they were posted.
 */
package com.solvivo.lib_apidata;

import com.solvivo.lib_apidata.threadpool.BackgroundHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Waits until the database thread has run every task posted before this call. */
public final class DbTasks {
    private DbTasks() {
    }

    public static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundHandler.postForDbTasks(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // If the marker has not run after ten seconds, the test fails with an AssertionError
        // instead of hanging.
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("database thread did not finish");
        }
    }
}
