/*
 * Rejection handler for the speak pool: it only logs, so a rejected task is dropped and the
 * submitter gets no exception.
 */
package app.threadpool;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 光晕拒绝策略
 */
public class ConcurrentRejectHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.e("mouse_debug", "光晕并发过高执行抛弃策略");
    }
}
