/*
 * Process-wide set of three executors: a cached pool for background work, a fixed pool of three
 * threads for I/O, and one that posts to the main thread. The holder class builds the single
 * instance lazily on the first getInstance call, and the package-private constructor lets tests
 * inject their own executors.
 */
package com.calvelin.xcamera.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程池统一管理
 */
public class AppExecutors {
    private final Executor backgroundExecutor;
    private final Executor ioExecutor;
    private final Executor mainExecutor;

    @VisibleForTesting
    AppExecutors(Executor backgroundExecutor, Executor ioExecutor, Executor mainExecutor) {
        this.backgroundExecutor = backgroundExecutor;
        this.ioExecutor = ioExecutor;
        this.mainExecutor = mainExecutor;
    }

    private AppExecutors() {
        this(new CachedExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public static AppExecutors getInstance() {
        return InstanceHolder.instance;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Queues the task on the main looper, so it runs later on the main thread, even when
            // called from that thread.
            mainHandler.post(command);
        }
    }

    private static class InstanceHolder {
        private static final AppExecutors instance = new AppExecutors();
    }
}
