/*
 * Toggles a window between immersive full screen and normal by flipping five system UI flags on
 * the decor view. It returns the new flag value so the caller can pass it back on the next call.
 */
package com.sylato.rmt.detail;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class ImmersiveModeHelper {

    public static int toggleImmersiveMode(@NonNull Window window, int visibility) {
        int flags = window.getDecorView().getSystemUiVisibility();
        int stickyFlags = flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Passing -1 starts from the decor view's current flags.
        if (visibility == -1) {
            visibility = flags;
        }
        int result = visibility;
        // Each XOR flips one flag, so applying the same five flips twice gives back the starting
        // value.
        result ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;         // hide nav bar
        result ^= View.SYSTEM_UI_FLAG_FULLSCREEN;              // hide status bar
        result ^= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;  // layout behind nav bar
        result ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;        // sticky immersive mode
        result ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;        // layout behind status bar
        window.getDecorView().setSystemUiVisibility(result);
        return result;
    }

}
