/*
 * Temporarily stretches one child of a ConstraintLayout over the whole layout, then puts its
 * earlier layout params back. fillViewById finds the child, saves its params and swaps in
 * zero-size params tied to all four parent edges. restoreLayoutParams reapplies the saved params
 * to the same view, so it only has an effect after a successful fill.
 */
package com.sylato.rmt.detail;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public final class ConstraintFillHelper {

    private ConstraintLayout.LayoutParams originalParams;
    private ConstraintLayout layout;
    private View targetView;
    private ConstraintLayout.LayoutParams appliedParams;

    public ConstraintFillHelper(@NonNull ConstraintLayout layout) {
        this.layout = layout;
    }

    public void fillViewById(@IdRes int id) {
        targetView = layout.findViewById(id);
        if(targetView == null){
            return;
        }
        // Params are saved only when the view does not already carry this helper's fill params, so
        // a second fill on the same view keeps the first saved params.
        if (targetView.getLayoutParams() != appliedParams || originalParams == null) {
            originalParams = (ConstraintLayout.LayoutParams)targetView.getLayoutParams();
        }
        // A size of 0 with both opposite edges constrained means match constraints, so the view
        // spans the parent in each direction.
        ConstraintLayout.LayoutParams fillParams = new ConstraintLayout.LayoutParams(0, 0 );
        fillParams.dimensionRatio = null;
        fillParams.startToStart = ConstraintSet.PARENT_ID;
        fillParams.endToEnd = ConstraintSet.PARENT_ID;
        fillParams.topToTop = ConstraintSet.PARENT_ID;
        fillParams.bottomToBottom = ConstraintSet.PARENT_ID;
        appliedParams = fillParams;
        targetView.setLayoutParams(fillParams);
    }

    public void restoreLayoutParams() {
        // After a fill whose id was not found, targetView is null and nothing is restored.
        if (originalParams != null && targetView != null) {
            targetView.setLayoutParams(originalParams);
        }
    }
}
