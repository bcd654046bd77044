/*
 * Wraps a cached thread pool, which starts threads on demand and reuses idle ones, behind the
 * plain Executor interface.
 */
package com.calvelin.xcamera.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CachedExecutor implements Executor {
    private final Executor executor;

    public CachedExecutor() {
        this.executor = Executors.newCachedThreadPool();
    }

    @Override
    public void execute(@NonNull Runnable command) {
        this.executor.execute(command);
    }
}
