/*
 * Gives every speak-pool thread the same name, so names don't tell the threads apart.
 */
package app.threadpool;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * speak 线程池的线程工厂
 */
public class SpeakThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r,"speak-thread-pool");
    }
}
