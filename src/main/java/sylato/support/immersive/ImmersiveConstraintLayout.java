/*
 * A ConstraintLayout that asks to be laid out behind the status bar from the moment it is
 * constructed, and lets an optional SwipeBackInsetsHandler intercept system-window insets.
 * fitSystemWindows offers the insets to the handler first. setSwipeBackPresent also routes
 * WindowInsets to the same handler through ImmersiveUtils.
 */
package sylato.support.immersive;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ImmersiveConstraintLayout extends ConstraintLayout {

    private SwipeBackInsetsHandler swipeBackHandler;

    public ImmersiveConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyImmersiveFlags();
    }

    public ImmersiveConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyImmersiveFlags();
    }


    private void applyImmersiveFlags() {
        // Stable plus layout-fullscreen draws content under the status bar, with insets measured
        // as if the bars were visible.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // A true result from the handler consumes the insets, and the default padding in super is
        // skipped.
        if(swipeBackHandler != null && swipeBackHandler.onFitSystemWindows(insets,this)){
            return true;
        }
        return super.fitSystemWindows(insets);
    }



    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        return super.onApplyWindowInsets(insets);
    }

    public void setSwipeBackPresent(SwipeBackInsetsHandler handler) {
        // Passing null clears this field but leaves in place any listener installed by an earlier
        // call.
        swipeBackHandler = handler;
        if (swipeBackHandler != null) {
            ImmersiveUtils.setInsetsListener(this, handler);
        }
    }


}
