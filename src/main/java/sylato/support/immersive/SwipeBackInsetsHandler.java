/*
 * The contract the immersive layouts use to hand system-window insets to swipe-back handling.
 * onFitSystemWindows receives the Rect path, and a true result changes how the layout treats those
 * insets. onApplyInsets supplies the value that the WindowInsets listener returns.
 */
package sylato.support.immersive;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.WindowInsetsCompat;

public interface SwipeBackInsetsHandler {

    /**
     * 在kitkat以上，由 fitSystemWindows 回调
     * */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    boolean onFitSystemWindows(Rect insets, View applyFrame);

    /**
     * 由 WindowInsets 监听回调
     * */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Nullable
    WindowInsetsCompat onApplyInsets(@Nullable WindowInsetsCompat insets, View rootView);


    /**
     * 使用客户端接口回调
     * */
    interface InsetsCallback {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
        void onWindowInsets(View v,@Nullable WindowInsetsCompat insets);

        @TargetApi(Build.VERSION_CODES.KITKAT)
        void onInsetsRect(View v, @NonNull Rect insets);
    }


}
