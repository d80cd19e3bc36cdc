/*
 * Process-wide singleton that runs requests on a fixed pool of three threads and tracks each one
 * by url. Submitting a url already in the map chains the new FutureTask to the older one:
 * cancelling the new one cancels the older too, and when the new one ends the older is put back if
 * it is still running. destroy stops the pool, and the next submit builds a fresh one.
 */
package com.zenrabex.okhttplib.internal.thread;

import com.zenrabex.okhttplib.UploadClient;
import com.zenrabex.okhttplib.internal.request.BaseRequest;
import com.zenrabex.okhttplib.internal.request.MultiBlockRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs requests on a small pool, keyed by url so they can be removed (cancelled).
 */
public class ThreadManger {
    private static final ThreadManger INSTANCE = new ThreadManger();

    private ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<String, Future<?>> running = new ConcurrentHashMap<>();

    public static ThreadManger getInstance() {
        return INSTANCE;
    }

    public void addRequest(final BaseRequest<?> request) {
        if (request == null) {
            return;
        }
        submit(request.getUrl(), () -> UploadClient.getInstance().getNetExecutor().executeRequest(request));
    }

    public void addMultiBlockRequest(MultiBlockRequest<?> request) {
        if (request == null) {
            return;
        }
        final CalculateThread task = new CalculateThread(request.getFileBlockManager());
        submit(request.getUrl(), task::runTask);
    }

    /**
     * Synchronized so that reading the previous future and storing the new one form one step per
     * url, and the pool swap cannot interleave with destroy.
     */
    private synchronized void submit(final String url, final Runnable task) {
        if (pool.isShutdown()) {
            pool = Executors.newFixedThreadPool(3);
        }
        final Future<?> previous = running.get(url);
        FutureTask<Void> future = new FutureTask<Void>(task, null) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                if (previous != null) {
                    previous.cancel(mayInterruptIfRunning);
                }
                return super.cancel(mayInterruptIfRunning);
            }

            @Override
            protected void done() {
                if (previous != null && !previous.isDone()) {
                    // The conditional replace and remove leave the entry alone if a newer
                    // submission has already taken the url.
                    running.replace(url, this, previous);
                } else {
                    running.remove(url, this);
                }
            }
        };
        // Stored before execute, so a task that finishes at once still finds its own entry to
        // remove in done.
        running.put(url, future);
        pool.execute(future);
    }

    public void removeRequest(String url) {
        if (url == null) {
            return;
        }
        Future<?> future = running.remove(url);
        if (future != null) {
            future.cancel(true);
        }
    }

    public synchronized void destroy() {
        pool.shutdownNow();
        running.clear();
    }
}
