/*
 * Runs Callables on the RxJava io scheduler, keyed by task id, and delivers their results on the
 * main thread. submit records each subscriber in a CompositeDisposable and in an id map, and
 * records the callback in a second map. onNext, onError and doFinally remove these entries.
 * removeTask disposes the subscriber, which stops delivery, and calls onCancel only if the
 * callback is still registered. An id is rejected while a task with that id is still tracked.
 */
package com.sylato.rmt.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class TaskRegistry<T> {
    @NonNull
    final private CompositeDisposable compositeDisposable = new CompositeDisposable();
    @NonNull
    private Map<String, Disposable> disposables = new ConcurrentHashMap<>();
    @NonNull
    private Map<String,TaskCallback> callbacks=new ConcurrentHashMap<>();

    /**
     * onComplete and onError come from the running task. onCancel comes only from removeTask.
     */
    public interface TaskCallback<Result> {
        void onComplete(@Nullable Result result);

        void onCancel(@NonNull String taskId);

        void onError(@NonNull String taskId);
    }

    /**
     * CompositeDisposable.remove also disposes the subscriber, so no result follows. An unknown or
     * already finished id causes no onCancel.
     */
    public void removeTask(@NonNull String taskId) {
        Disposable disposable = disposables.remove(taskId);
        if (disposable != null) {
            compositeDisposable.remove(disposable);
        }
        TaskCallback callback = callbacks.remove(taskId);
        if(callback !=null){
            callback.onCancel(taskId);
        }
    }

    /**
     * Iterating a ConcurrentHashMap while removeTask deletes entries does not throw. After this
     * call the registry accepts no new tasks.
     */
    public void clearAll() {
        for (Map.Entry<String, Disposable> entry : disposables.entrySet()) {
            if (entry == null) continue;
            String key = entry.getKey();
            if (TextUtils.isEmpty(key)) continue;
            removeTask(key);
        }
        disposables.clear();
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    public boolean submit(@NonNull String taskId, @NonNull Callable<T> task, @Nullable TaskCallback<T> callback) {
        // A duplicate id returns false, and its task never runs and its callback is never stored.
        if (disposables.containsKey(taskId)) {
            String message = "taskId " + taskId + " is already exist !";
            return false;
        }
        DisposableSubscriber<T> observer = new DisposableSubscriber<T>() {
            @Override
            public void onNext(T t) {
                // The callback is removed first, and only if it is still this task's callback. A
                // later removeTask then cannot fire onCancel for a task that has already delivered
                // its result.
                if (callbacks.get(taskId) == callback) callbacks.remove(taskId);
                if (callback != null) {
                    callback.onComplete(t);
                }
                String message = "taskId " + taskId + " is onNext !";
            }

            @Override
            public void onError(Throwable e) {
                if (callbacks.get(taskId) == callback) callbacks.remove(taskId);
                if (callback != null) {
                    callback.onError(taskId);
                }
                String message = "taskId " + taskId + " is onError !";
                // delete drops the subscriber without disposing it, since it is already
                // terminating.
                compositeDisposable.delete(this);
            }

            @Override
            public void onComplete() {
                compositeDisposable.delete(this);
            }
        };
        Disposable disposable = observer;
        // Returns false only when the composite has been disposed by clearAll.
        boolean result = compositeDisposable.add(disposable);
        // The id and callback are recorded only when result is true; otherwise nothing is tracked
        // and false is returned. They are recorded before the task starts: a task that ends at once
        // still removes its id, and its next submit runs.
        if (result) {
            disposables.put(taskId,disposable);
            if (callback != null) {
                callbacks.put(taskId,callback);
            }
        }
        //onNext->doFinally()
        Flowable.fromCallable(task)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The two-argument remove deletes entries only if they still belong to
                        // this task. A newer task that reuses the id after removeTask keeps its
                        // entries. This runs when the source ends or is disposed.
                        disposables.remove(taskId, disposable);
                        callbacks.remove(taskId, callback);
                        String message = "taskId " + taskId + " is finish !";
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // false means the id was a duplicate or the registry was cleared.
        return result;
    }
}
