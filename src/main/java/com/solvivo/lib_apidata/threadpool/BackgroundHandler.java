/*
 * Static shortcuts that hand a Runnable to ExecutorManager's single-thread, database or IO
 * executor, so callers need not choose the pool themselves.
 */
package com.solvivo.lib_apidata.threadpool;

/**
 * 后台线程处理管理器,管理所有后台需要处理的事情
 *
 * 如需新增，在ExecutorManager中增加一个类型的线程池
 */

public class BackgroundHandler {

    /** 后台单线程线程池 */
    public static void execute(Runnable r) {
        ExecutorManager.postForSingleThreadTask(r);
    }

    public static void postForDbTasks(Runnable r) {
        ExecutorManager.postForDbTasks(r);
    }


    public static void postForIoTasks(Runnable r) {
        ExecutorManager.postForIoTasks(r);
    }

}
