/*
 * Runs keyed Callables off the main thread with RxJava and delivers each result or failure to an
 * optional callback on the Android main thread. Three structures share state by task id: tasks
 * maps an id to its running observer, callbacks maps it to the caller's listener, and disposables
 * owns every observer. An id stays in tasks until its stream ends or is disposed, and while it is
 * there start refuses that id. Once cancelAll has run, the manager stays disposed and start
 * returns false.
 */
package com.sylato.rmt.live;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncTaskManager<T> {
    @NonNull private final CompositeDisposable disposables = new CompositeDisposable();
    @NonNull private Map<String, Disposable> tasks = new ConcurrentHashMap<>();
    @NonNull private Map<String, ResultCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Cancel an asynchronous task based on the specified identifier.
     */
    public void cancel(@NonNull String taskId) {
        // Removing a member from a CompositeDisposable also disposes it, so neither onNext nor
        // onError reaches the callback afterwards.
        Disposable task = tasks.remove(taskId);
        if (task != null) disposables.remove(task);

        // Only non-null callbacks are stored by start, so tasks started without one get no
        // onCancel.
        ResultCallback callback = callbacks.remove(taskId);
        if (callback != null) callback.onCancel(taskId);
    }

    public void cancelAll() {
        for (Map.Entry<String, Disposable> entry : tasks.entrySet()) {
            if (entry == null) continue;

            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) continue;
            cancel(key);
        }

        tasks.clear();
        disposables.clear();
        // clear disposes the members; dispose then marks the container as disposed, which makes
        // every later add return false.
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
        if (this.tasks.containsKey(taskId)) {
            return false;
        }

        // doFinally runs on success, error or disposal, so the id is freed for a new start in
        // every case.
        Observable<T> observable = Observable.fromCallable(callable)
                .doFinally(new Action() {
                    @Override public void run() throws Exception {
                        tasks.remove(taskId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableObserver<T> observer = new DisposableObserver<T>() {
            @Override public void onNext(T object) {
                // The entry is removed only if it is still this task's own callback, so a newer
                // callback under the same id is kept.
                if (callbacks.get(taskId) == callback) callbacks.remove(taskId);
                if (callback != null) callback.onComplete(object);
            }

            @Override public void onError(Throwable e) {
                e.printStackTrace();
                if (callbacks.get(taskId) == callback) callbacks.remove(taskId);
                if (callback != null) callback.onError(taskId);
            }

            // fromCallable emits at most one item, so the result is already delivered in onNext.
            @Override public void onComplete() {
            }
        };

        Disposable disposable = observer;
        // add returns false once cancelAll has disposed the container; the task is then neither
        // recorded nor started.
        boolean ret = this.disposables.add(disposable);
        if (ret) {
            this.tasks.put(taskId, disposable);
            if (callback != null) callbacks.put(taskId, callback);
            // The id and callback are stored before subscribing, so a fast finish or a cancel
            // finds them.
            observable.subscribe(observer);
        }
        return ret;
    }

    public interface ResultCallback<Result> {
        void onComplete(@Nullable Result result);

        void onCancel(@NonNull String taskId);

        void onError(@NonNull String taskId);
    }
}
