/*
 * A LinearLayoutManager whose smooth scroll brings the target item to the middle of the
 * RecyclerView instead of just into view. Each smoothScrollToPosition builds a new
 * CenterSmoothScroller for the target position and starts it.
 */
package com.sylato.rmt.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        final CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(
                recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Returns the distance from the view's centre to the box's centre and ignores
            // snapPreference; e.g. box 0..1000 and view 100..200 give 500 - 150 = 350.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Milliseconds per pixel scale inversely with screen density; at 420 dpi this is 50 / 420,
         * about 0.12 ms per pixel.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // A larger value makes smooth scrolling slower
            return 50.0f / (float) displayMetrics.densityDpi;
        }
    }
}
