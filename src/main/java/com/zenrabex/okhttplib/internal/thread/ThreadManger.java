package com.zenrabex.okhttplib.internal.thread;

import com.zenrabex.okhttplib.UploadClient;
import com.zenrabex.okhttplib.internal.request.BaseRequest;
import com.zenrabex.okhttplib.internal.request.MultiBlockRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

    private synchronized void submit(final String url, final Runnable task) {
        if (pool.isShutdown()) {
            pool = Executors.newFixedThreadPool(3);
        }
        running.put(url, pool.submit(() -> {
            try {
                task.run();
            } finally {
                running.remove(url);
            }
        }));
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
