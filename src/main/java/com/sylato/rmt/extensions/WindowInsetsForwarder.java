/*
 * Passes each window-insets dispatch for a view to ImmersiveKt.applyFakeStatusBarInsets, along
 * with the stored class id and target view. It then returns the same insets object, so it does not
 * replace the insets.
 */
package com.sylato.rmt.extensions;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsForwarder implements View.OnApplyWindowInsetsListener {
    public final int classId;
    public final View targetView;

    public WindowInsetsForwarder(int classId, View targetView) {
        this.classId = classId;
        this.targetView = targetView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        ImmersiveKt.applyFakeStatusBarInsets(this.classId, this.targetView, view, windowInsets);
        return windowInsets;
    }
}
