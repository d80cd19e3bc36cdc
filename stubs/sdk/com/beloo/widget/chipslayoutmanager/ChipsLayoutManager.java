// Stand-in for ChipsLayoutManager (not served): lays items out in rows like words in a text, wrapping to a new row
// when the width is used up; each row is aligned by the gravity of its first item; scrolls vertically if enabled.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private IChildGravityResolver gravityResolver = position -> Gravity.START;
    private boolean scrollingEnabled = true;
    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop() - scrollOffset;
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int rowStart = 0;
        // Every item gets a view and is laid out on each pass, even far off screen; none are
        // recycled while scrolling, unlike the library, which only lays out the visible rows.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            if (!row.isEmpty() && rowWidth + width > right - left) {
                layoutRow(row, rowStart, left, right, top, rowWidth);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
                rowStart = i;
            }
            row.add(child);
            rowWidth += width;
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(child));
        }
        if (!row.isEmpty()) {
            layoutRow(row, rowStart, left, right, top, rowWidth);
            top += rowHeight;
        }
        contentHeight = top + scrollOffset - getPaddingTop();
    }

    private void layoutRow(List<View> row, int firstPosition, int left, int right, int top, int rowWidth) {
        // In this stub the resolver's gravity for the first item aligns the whole row
        // horizontally, and its vertical bits are ignored, so chips sit at the row's top; in the
        // library the gravity places each chip vertically within its row.
        int gravity = Gravity.getAbsoluteGravity(gravityResolver.getItemGravity(firstPosition), getLayoutDirection());
        int x;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                x = left + (right - left - rowWidth) / 2;
                break;
            case Gravity.RIGHT:
                x = right - rowWidth;
                break;
            default:
                x = left;
        }
        for (View child : row) {
            int width = getDecoratedMeasuredWidth(child);
            layoutDecoratedWithMargins(child, x, top, x + width, top + getDecoratedMeasuredHeight(child));
            x += width;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - visible);
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    public class Builder {
        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }
}
