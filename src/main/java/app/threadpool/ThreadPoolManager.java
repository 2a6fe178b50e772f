/*
 * Singleton holding two thread pools. The speak pool is made on the first getSpeakExecutor call,
 * and resetExecutors replaces both pools; both methods share the instance lock.
 */
package app.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class ThreadPoolManager {

    private ThreadPoolExecutor speakExecutor;
    private ThreadPoolExecutor singleExecutor;

    private void createSingleExecutor() {
        // With a bounded queue, extra threads start only once 100 tasks wait. The pool runs 1
        // thread with up to 100 queued, then grows to 5 threads; after that,
        // SingleThreadRejectHandler drops further work.
        singleExecutor = new ThreadPoolExecutor(
                1,  // 核心线程数
                5,    // 最大线程数
                180L, // 空闲线程存活时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingQueue<Runnable>(100), // 任务队列
                new SingleThreadRejectHandler()
        );
        // Lets even the single core thread end after 180 s idle.
        singleExecutor.allowCoreThreadTimeOut(true);
    }

    private void createSpeakExecutor() {
        // Likewise: 10 threads, then 100 queued, then up to 20 threads. The 121st concurrent task
        // goes to ConcurrentRejectHandler.
        speakExecutor = new ThreadPoolExecutor(
                10,  // 核心线程数
                20,    // 最大线程数
                180L, // 空闲线程存活时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingQueue<Runnable>(100), // 任务队列
                new SpeakThreadFactory(),
                new ConcurrentRejectHandler()
        );
    }

    private static final class ThreadPoolHolder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return ThreadPoolHolder.INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    public synchronized ThreadPoolExecutor getSpeakExecutor() {
        if (speakExecutor == null) {
            createSpeakExecutor();
        }
        return speakExecutor;
    }

    /**
     * 重置执行线程池
     */
    public synchronized void resetExecutors() {
        // The previous executors are replaced, not shut down; tasks already submitted keep running
        // on them, and their idle threads end after 180 s.
        if (speakExecutor != null) {
            speakExecutor.allowCoreThreadTimeOut(true);
        }
        createSpeakExecutor();
        createSingleExecutor();
    }

    private ThreadPoolManager() {}
}
