package com.bytsh.bytshlib.utilcode.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) thread helper: not served by the registry;
 * only the members this app calls.
 */
public final class ThreadUtils {

    private static final ExecutorService CPU_POOL =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1, r -> {
                Thread thread = new Thread(r, "ThreadUtils-cpu");
                thread.setDaemon(true);
                return thread;
            });

    private ThreadUtils() {
    }

    /**
     * Runs task.doInBackground on the CPU pool, then onSuccess with its result on the main thread.
     * A failed doInBackground is printed and onSuccess is not called.
     */
    public static <T> void executeByCpu(final SimpleTask<T> task) {
        final Handler main = new Handler(Looper.getMainLooper());
        CPU_POOL.execute(() -> {
            try {
                final T result = task.doInBackground();
                main.post(() -> task.onSuccess(result));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Work for executeByCpu.
     */
    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }
}
