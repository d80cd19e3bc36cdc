/*
 * A vertical LinearLayout root that draws under the status bar on API 19 and later and lets an
 * optional SwipeBackInsetsHandler reshape system-window insets.
 */
package sylato.support.immersive;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImmersiveLinearLayout extends LinearLayout {
    private SwipeBackInsetsHandler swipeBackHandler;

    public ImmersiveLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        applyImmersiveFlags();
    }

    public ImmersiveLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyImmersiveFlags();
    }





    private void applyImmersiveFlags() {
        // Orientation is forced here, after super has read the attributes, so an orientation set
        // in XML is overridden.
        setOrientation(VERTICAL);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }



    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Unlike the other immersive layouts, a true result does not consume the insets. Top, left
        // and right are zeroed, so only the bottom inset reaches the default handling; for
        // example, insets (0, 72, 0, 96) become (0, 0, 0, 96).
        if(swipeBackHandler != null && swipeBackHandler.onFitSystemWindows(insets,this)){
            insets.top = 0;
            insets.left = 0;
            insets.right = 0;
            return super.fitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }


    public void setSwipeBackPresent(SwipeBackInsetsHandler handler) {
        swipeBackHandler = handler;
        if (swipeBackHandler != null) {
            ImmersiveUtils.setInsetsListener(this, handler);
        }
    }
}
