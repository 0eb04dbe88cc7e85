/*
 * Posts each Runnable to a Handler bound to the main looper, so it runs later on the UI thread.
 */
package com.solvivo.lib_apidata.threadpool;

import android.os.Handler;
import android.os.Looper;

/**
 * 一个简单的可以发送消息到主线程执行的线程池
 */

public class MainThreadExecutor {
    private Handler mMainHandler;

    public MainThreadExecutor() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(Runnable r) {
        mMainHandler.post(r);
    }
}
