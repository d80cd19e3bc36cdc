/*
 * A FrameLayout root that lays itself out under the status bar on API 19 and later. It defers
 * system-window insets to an optional SwipeBackInsetsHandler, both through fitSystemWindows and,
 * once a handler is set, through a WindowInsets listener.
 */
package sylato.support.immersive;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 软件功能: 作为根容器并且当成一个沉浸式布局
 */

public class ImmersiveFrameLayout extends FrameLayout {

    private SwipeBackInsetsHandler swipeBackHandler;


    public ImmersiveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyImmersiveFlags();
    }

    public ImmersiveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyImmersiveFlags();
    }





    private void applyImmersiveFlags() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // When the handler returns true, the insets count as consumed and FrameLayout applies no
        // padding from them.
        if(swipeBackHandler != null && swipeBackHandler.onFitSystemWindows(insets,this)){
            return true;
        }
        return super.fitSystemWindows(insets);
    }


    public void setSwipeBackPresent(SwipeBackInsetsHandler handler) {
        // A null handler only clears the field; a listener set earlier stays attached to this
        // view.
        swipeBackHandler = handler;
        if (swipeBackHandler != null) {
            ImmersiveUtils.setInsetsListener(this, handler);
        }
    }

}
