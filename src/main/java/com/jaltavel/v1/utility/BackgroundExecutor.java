/*
 * Holds one shared thread pool: two core threads, up to five, three queued tasks; any further
 * submissions are silently dropped.
 */
package com.jaltavel.v1.utility;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 3, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardPolicy());
}
