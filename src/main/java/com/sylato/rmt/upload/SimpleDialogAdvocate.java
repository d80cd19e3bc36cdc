package com.sylato.rmt.upload;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Process-wide singleton that asks whether an upload may go ahead. With no handler set, every
 * request is allowed.
 */
public class SimpleDialogAdvocate {
    @Nullable
    private e.a.h.b disposable;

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
     * Reads handler once into a local, so a change between the check and the call cannot pass
     * null.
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
     * The holder class defers creating the instance until getInstance is first called. JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        @NonNull
        final static SimpleDialogAdvocate instance = new SimpleDialogAdvocate();
    }

    public static SimpleDialogAdvocate getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The first action sleeps 500 ms before the second one dispatches the request. Each call
     * overwrites the stored disposable with the new observer.
     */
    public void show(@NonNull final DialogCallback dialogCallback) {
        e.a.a_2 observable = e.a.a_2.c(new e.a.j.a_2() {
            @Override
            public void run() throws Exception {
                boolean isMain = Looper.myLooper() == Looper.getMainLooper();
                String message = " SimpleDialogAdvocate run isMain: " + isMain;
                Thread.sleep(500);
                isMain = Looper.myLooper() == Looper.getMainLooper();
                message = " SimpleDialogAdvocate run in--> isMain: " + isMain;
            }
        }).b(new e.a.j.a_2() {
            @Override
            public void run() throws Exception {
                dispatchRequest(dialogCallback);
            }
        }).e(e.a.g.b.a_2.a());
        e.a.l.a_2 observer = new e.a.l.a_2() {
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
        observable.f(observer);
        disposable = (e.a.h.b) observer;
    }

    private SimpleDialogAdvocate() {

    }
}
