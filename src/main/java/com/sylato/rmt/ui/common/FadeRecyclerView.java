/*
 * A RecyclerView that never fades its bottom edge and can cap its measured height.
 */
package com.sylato.rmt.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FadeRecyclerView extends RecyclerView {
    public FadeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FadeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // A strength of 0 means no bottom fading edge is drawn.
        return 0;
    }

    private int mMaxHeight = 0;
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With a cap, the parent's height spec is swapped for AT_MOST mMaxHeight; e.g. EXACTLY 500
        // with a cap of 300 measures at most 300.
        super.onMeasure(widthSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }

    /**
     * Takes pixels; 0 or a negative value turns the cap off.
     */
    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
    }
}
