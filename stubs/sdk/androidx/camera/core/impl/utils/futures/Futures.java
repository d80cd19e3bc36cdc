// Stand-in for CameraX (not served here): runs a callback when a camera future completes.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Futures {
    private Futures() {
    }

    /**
     * There is no null check on the callback, unlike CameraX, which rejects a null callback at
     * once.
     */
    public static <V> void addCallback(final ListenableFuture<V> future, final FutureCallback<? super V> callback,
                                       Executor executor) {
        future.addListener(() -> {
            try {
                callback.onSuccess(future.get());
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
            } catch (InterruptedException | RuntimeException e) {
                callback.onFailure(e);
            }
        }, executor);
    }
}
