/*
 * Holds a fixed set of static executors, each sized for one kind of work, and exposes them through
 * getters and post methods that call execute or submit directly. Pool sizes come from the CPU
 * count read once at class load. The core and low-priority pools queue up to 128 tasks and drop
 * the oldest queued task when full, while the IO, database and single-thread executors queue
 * without limit. Two lazily started HandlerThreads supply Loopers for code that needs a message
 * loop rather than a pool.
 */
package com.solvivo.lib_apidata.threadpool;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个简单线程池管理，处理相应的Runnable
 */
public class ExecutorManager {
    private static final String LOGTAG = "ExecutorManager";

    // 获取设备支持的cpu数量
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 核心线程数量为cpu数量
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    // 最大线程数量为cpu数量*2+1
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    // 设置超时时间为1分钟
    private static final int KEEP_ALIVE = 60;

    // 低优先级的线程池，后台预加载等后台事务
    private final static ThreadPoolExecutor LOW_PRIORITY_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            1, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, new LinkedBlockingQueue< Runnable >(
                    128), new NamedThreadFactory("LowPriority",3), new ThreadPoolExecutor.DiscardOldestPolicy());

    // 核心线程,后台的多线程处理，用于后台处理一些事物比较少耗时的部分
    private final static ThreadPoolExecutor CORE_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, new LinkedBlockingQueue< Runnable >(
            128), new NamedThreadFactory("CoreTask"),new ThreadPoolExecutor.DiscardOldestPolicy(){
        // Reached when 128 tasks are queued and all MAXIMUM_POOL_SIZE threads are busy, for
        // example 9 threads on 4 CPUs. The call to super drops the oldest queued task and retries
        // this one, or drops this one silently after shutdown.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Object[] objs = executor.getQueue().toArray();
            int totalCount = objs.length;
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<totalCount;++i){
                sb.append(objs[i].toString()).append(";");
            }
            super.rejectedExecution(r, executor);
        }
    });

    // 长耗时的后台任务线程池，当请求量比较大的时候可能会创建比较多的线程
    private final static ExecutorService LONG_TIME_THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("LongTimeTask"));

    // io后台比较长的后台任务处理 (a pool with an unbounded queue never grows past its core size)
    private final static ThreadPoolExecutor IO_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            MAXIMUM_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, new LinkedBlockingQueue< Runnable >(),new NamedThreadFactory("IOTask"));

    // DB数据库有关的事务处理
    private final static ThreadPoolExecutor DB_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            1, CPU_COUNT, KEEP_ALIVE,
            TimeUnit.SECONDS, new LinkedBlockingQueue< Runnable >(),new NamedThreadFactory("DBTask"));

    // 提供给需要在后台线程排队处理的任务构造一个单线程模式
    private final static ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    static {
        // Lets core threads exit after 60 idle seconds, so these two pools can shrink to zero
        // threads between bursts.
        CORE_THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
        IO_THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }


    private static HandlerThread sLongTimeHandlerThread = null;
    private static HandlerThread sShortTimeHandlerThread = null;

    /**
     * 获取核心线程池
     */
    public static ThreadPoolExecutor coreTaskExecutor() {
        return CORE_THREAD_POOL_EXECUTOR;
    }

    /**
     * 获取最小优先级线程池
     */
    public static ThreadPoolExecutor lowPriorityExecutor() {
        return LOW_PRIORITY_THREAD_POOL_EXECUTOR;
    }

    /**
     * 获取长时间处理的任务线程池
     */
    public static ExecutorService longTimeExecutor() {
        return LONG_TIME_THREAD_POOL_EXECUTOR;
    }

    /**
     * 在主线程执行任务
     */
    public static void postForMainThreadTask(Runnable task){
        // Each call makes a new MainThreadExecutor and so a new main-looper Handler; the task runs
        // later, not before this method returns.
        new MainThreadExecutor().execute(task);
    }

    /**
     * io后台比较长的后台任务处理
     */
    public static ThreadPoolExecutor ioExecutor(){
        return IO_THREAD_POOL_EXECUTOR;
    }

    /**
     * 只能使用在Sqlite的数据库操作
     */
    public static ThreadPoolExecutor dbExecutor(){
        return DB_THREAD_POOL_EXECUTOR;
    }

    public static ExecutorService singleThreadExecutor() {
        return SINGLE_THREAD_EXECUTOR;
    }

    /**
     * With one core thread, low-priority tasks run one at a time until 128 are queued; only then
     * do extra threads start, up to MAXIMUM_POOL_SIZE.
     */
    public static void postForLowPriorityTasks(Runnable task) {
        LOW_PRIORITY_THREAD_POOL_EXECUTOR.execute(task);
    }

    public static void postForBackgroundTasks(Runnable task) {
        CORE_THREAD_POOL_EXECUTOR.execute(task);
    }

    public static void postForLongTimeTasks(Runnable task) {
        LONG_TIME_THREAD_POOL_EXECUTOR.execute(task);
    }

    /**
     * Unlike the Runnable overload, this returns a Future, and any exception thrown by the task
     * surfaces from Future.get.
     */
    public static <T> Future<T> postForLongTimeTasks(Callable<T> task) {
        return LONG_TIME_THREAD_POOL_EXECUTOR.submit(task);
    }

    /**
     * 需要执行较长时间的IO线程处理
     */
    public static void postForIoTasks(Runnable task) {
        IO_THREAD_POOL_EXECUTOR.execute(task);
    }

    /**
     * The pool starts one thread, and because its queue has no bound it never adds a second, so
     * database tasks run one at a time in submission order.
     */
    public static void postForDbTasks(Runnable task) {
        DB_THREAD_POOL_EXECUTOR.execute(task);
    }

    public static void postForSingleThreadTask(Runnable task) {
        SINGLE_THREAD_EXECUTOR.execute(task);
    }

    public static Looper getLooperForRunLongTime(){
        // On the first call the thread is started, and later calls reuse it. getLooper blocks
        // until the thread has prepared its Looper, so the result is not null while the thread is
        // alive.
        if (sLongTimeHandlerThread == null) {
            sLongTimeHandlerThread = new HandlerThread("BrowserLongTimeThread");
            sLongTimeHandlerThread.start();
        }
        return sLongTimeHandlerThread.getLooper();
    }

    public static Looper getLooperForRunShortTime(){
        if (sShortTimeHandlerThread == null) {
            sShortTimeHandlerThread = new HandlerThread("BrowserShortTimeThread");
            sShortTimeHandlerThread.start();
        }
        return sShortTimeHandlerThread.getLooper();
    }

    public static void onActivityDestroy() {
        // Drops only tasks still waiting in the core pool's queue; tasks already running carry on,
        // and the other pools are left as they are.
        CORE_THREAD_POOL_EXECUTOR.getQueue().clear();
    }

    private ExecutorManager(){}

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * NORM_PRIORITY here means the new thread keeps the priority it inherits from the thread
         * that creates it.
         */
        private int priority = Thread.NORM_PRIORITY;
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        private String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        public NamedThreadFactory(String namePrefix, int priority) {
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names take the form prefix-pool-thread-N, with N counting from 1 per factory; the
            // first core worker, for example, is CoreTask-pool-thread-1.
            StringBuilder threadName = new StringBuilder(namePrefix);
            threadName.append("-pool-thread-").append(threadCounter.getAndIncrement());
            Thread thread = new Thread(r, threadName.toString());

            // Only the LowPriority factory sets a priority, 3, which is below NORM_PRIORITY's 5.
            if (priority != Thread.NORM_PRIORITY) {
                thread.setPriority(priority);
            }
            return thread;
        }
    }
}
