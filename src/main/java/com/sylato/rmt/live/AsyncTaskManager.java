package com.sylato.rmt.live;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.a.d_2;
import e.a.h.a_2;
import e.a.h.b;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs Callables by string id and reports each result to that id's callback. An id can appear in
 * tasks only once at a time.
 */
public class AsyncTaskManager<T> {
    @NonNull private final a_2 disposables = new a_2();
    @NonNull private Map<String, b> tasks = new ConcurrentHashMap<>();
    @NonNull private Map<String, ResultCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Cancel an asynchronous task based on the specified identifier.
     */
    public void cancel(@NonNull String taskId) {
        b task = tasks.remove(taskId);
        if (task != null) disposables.a(task);

        // onCancel is called only when start() registered a non-null callback for this id.
        ResultCallback callback = callbacks.remove(taskId);
        if (callback != null) callback.onCancel(taskId);
    }

    public void cancelAll() {
        // Calling cancel() removes entries while this loop runs over the ConcurrentHashMap. Its
        // iterators are weakly consistent, so this does not throw ConcurrentModificationException.
        for (Map.Entry<String, b> entry : tasks.entrySet()) {
            if (entry == null) continue;

            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) continue;
            cancel(key);
        }

        tasks.clear();
        disposables.e();
        disposables.dispose();
    }

    /**
     * Asynchronously run the specified task callable and get the results through the
     * notification callback. Returns false if a task with the same identifier is already running.
     */
    public boolean start(
            @NonNull final String taskId,
            @NonNull Callable<T> callable,
            @Nullable final ResultCallback<T> callback
    ) {
        // A running id is rejected and its callback is left as it is. The id becomes usable again
        // once run() below removes it from tasks.
        if (this.tasks.containsKey(taskId)) {
            return false;
        }

        d_2<T> observable = d_2.d(callable)
                .c(new e.a.j.a_2() {
                    @Override public void run() throws Exception {
                        tasks.remove(taskId);
                    }
                })
                .n(e.a.n.a_2.b())
                .g(e.a.g.b.a_2.a());

        e.a.o.a_2<T> observer = new e.a.o.a_2<T>() {
            @Override public void d(T object) {
                if (callback != null) callback.onComplete(object);
            }

            // Callers get only the task id. The Throwable is printed and not passed on.
            @Override public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) callback.onError(taskId);
            }

            @Override public void onComplete() {
            }
        };

        observable.p(observer);
        b disposable = observer;
        boolean ret = this.disposables.c(disposable);
        // The id and callback are recorded only when disposables accepts the observer. Otherwise
        // start() returns false and nothing is stored.
        if (ret) {
            this.tasks.put(taskId, disposable);
            if (callback != null) callbacks.put(taskId, callback);
        }
        return ret;
    }

    public interface ResultCallback<Result> {
        void onComplete(@Nullable Result result);

        void onCancel(@NonNull String taskId);

        void onError(@NonNull String taskId);
    }
}
