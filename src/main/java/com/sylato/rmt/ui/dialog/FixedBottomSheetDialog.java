/*
 * Bottom sheet dialog that, once created, sizes its window to the full width and to the screen
 * height minus the status bar height, provided an owner activity is set.
 */
package com.sylato.rmt.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import sylato.support.immersive.ScreenUtils;

public class FixedBottomSheetDialog extends BottomSheetDialog {
    public FixedBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an owner activity the screen metrics are not read, and the window keeps the
        // layout the superclass gave it.
        Activity ownerActivity = getOwnerActivity();
        if (ownerActivity != null) {
            int screenHeight = ScreenUtils.getScreenHeight(ownerActivity);
            int statusHeight = ScreenUtils.getStatusBarHeight(ownerActivity);
            // Example: a 2400 px screen with a 100 px status bar gives a 2300 px window. If the
            // two heights are equal, the difference is 0 and the window falls back to
            // MATCH_PARENT.
            int dialogHeight = screenHeight - statusHeight;

            Window window = getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dialogHeight);
            }
        }
    }
}
