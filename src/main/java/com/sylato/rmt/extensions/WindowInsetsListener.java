/*
 * Passes each window-insets dispatch to ImmersiveKt.applyTopInsets, along with the stored class id
 * and target view. It then returns the same insets object it received.
 */
package com.sylato.rmt.extensions;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int classId;
    public final View targetView;

    public WindowInsetsListener(int classId, View targetView) {
        this.classId = classId;
        this.targetView = targetView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        ImmersiveKt.applyTopInsets(this.classId, this.targetView, v, insets);
        return insets;
    }
}
