/*
 * A process-wide singleton that decides whether an upload may proceed. show schedules a 500 ms
 * pause on the main thread. It then passes the callback to the installed DialogHandler, or answers
 * true at once when no handler is set. UploadTask stays blocked until that answer arrives.
 */
package com.sylato.rmt.upload;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableCompletableObserver;

public class SimpleDialogAdvocate {
    @Nullable
    private Disposable disposable;

    /**
     * Called on the main thread, because the dispatch runs in doOnComplete on the main scheduler.
     * A handler must call it once, or the waiting UploadTask never resumes.
     */
    interface DialogCallback {
        /**
         * 允许上传的回调
         *
         * @param isAllow 是否允许
         */
        @MainThread
        void onAllowResult(boolean isAllow);
    }

    interface DialogHandler {
        void handle(@NonNull final DialogCallback dialogCallback);
    }

    /**
     * Reads the handler once into a local variable, so the null check and the call both use the
     * same value.
     */
    private void dispatchRequest(@NonNull final DialogCallback dialogCallback) {
        DialogHandler dialogHandler = handler;
        if (dialogHandler == null) {
            dialogCallback.onAllowResult(true);
        } else {
            dialogHandler.handle(dialogCallback);
        }
    }

    private DialogHandler handler;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        @NonNull
        final static SimpleDialogAdvocate instance = new SimpleDialogAdvocate();
    }

    public static SimpleDialogAdvocate getInstance() {
        return InstanceHolder.instance;
    }

    public void show(@NonNull final DialogCallback dialogCallback) {
        // Because of subscribeOn(mainThread), this action runs on the main thread, including the
        // 500 ms sleep.
        Completable observable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                boolean isMain = Looper.myLooper() == Looper.getMainLooper();
                String message = " SimpleDialogAdvocate run isMain: " + isMain;
                Thread.sleep(500);
                isMain = Looper.myLooper() == Looper.getMainLooper();
                message = " SimpleDialogAdvocate run in--> isMain: " + isMain;
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // Runs only after the pause ends normally. If the action throws, onError runs
                // instead and the callback is never called.
                dispatchRequest(dialogCallback);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        DisposableCompletableObserver observer = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                boolean isMain = Looper.myLooper() == Looper.getMainLooper();
                String message = " SimpleDialogAdvocate onComplete isMain: " + isMain;
            }

            @Override
            public void onError(Throwable e) {
                boolean isMain = Looper.myLooper() == Looper.getMainLooper();
                String message = " SimpleDialogAdvocate onError isMain: " + isMain;
            }
        };
        observable.subscribe(observer);
        disposable = observer;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the object.
     */
    private SimpleDialogAdvocate() {

    }
}
