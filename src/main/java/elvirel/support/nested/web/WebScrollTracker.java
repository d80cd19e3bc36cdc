/*
 * Supplies the scrollbar range, offset and extent for a RecyclerView laid out by a
 * LinearLayoutManager whose rows include a WebView. onLayoutChildren must first store the
 * Recycler. After that, onLayoutCompleted runs on the first layout and whenever the item count
 * changes, measuring every non-web item through that Recycler and adding the web row's decorated
 * height to get the total content height. computeScrollOffset tracks the first visible position
 * across calls, adds or subtracts whole item heights as it changes, and adds the first child's
 * distance from the top. The extent is the layout manager's height taken at the last
 * recalculation.
 */
package elvirel.support.nested.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>
 * ScrollbarHelper for WebView
 * </p>
 */
public final class WebScrollTracker implements ScrollbarHelper<LinearLayoutManager> {

    /**
     * 创建并返回一个追踪器.
     *
     * @return a tracker
     */
    @NonNull
    public static ScrollbarHelper<LinearLayoutManager> create() {
        return new WebScrollTracker();
    }

    /**
     * WebView高度
     */
    private int webViewHeight = 0;

    /**
     * WebView的位置
     */
    private int webViewPosition = -1;

    /**
     * RecyclerView 实际高度(即全部item的高度). 只在 {@link #onLayoutCompleted(LinearLayoutManager, RecyclerView.State)}
     * 时更新
     */
    private int totalContentHeight = 0;

    /**
     * RecyclerView 可视高度
     */
    private int viewportHeight = 0;

    /**
     * Position and height of the first visible item on the previous computeScrollOffset call, and
     * the summed heights of items scrolled past. A value of -1 means there has been no call since
     * the last reset.
     */
    private int lastFirstVisiblePosition = -1;
    private int consumedOffset = 0;
    private int lastItemHeight = 0;

    @Nullable
    private LinearLayoutManager layoutManager;

    @Nullable
    private RecyclerView.Recycler recycler;

    @Nullable
    private RecyclerView.State lastState = null;

    private int lastItemCount = -1;

    private WebScrollTracker() {
    }

    /**
     * Scans only attached children, so a web row not laid out right now leaves webViewHeight and
     * webViewPosition at their previous values. The first child that is a WebView or has view type
     * 2342 is taken.
     */
    private void findWebLayout(@NonNull final LinearLayoutManager manager) {
        int childCount = manager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View iChild = manager.getChildAt(i);

            if (iChild == null) {
                continue;
            }

            int childViewType = manager.getItemViewType(iChild);
            boolean isWebLayout = (iChild instanceof WebView) || (childViewType == 2342);

            if (isWebLayout) {
                final int position = manager.getPosition(iChild);
                final int theWebHeight = manager.getDecoratedMeasuredHeight(iChild);

                log("ensureWebLayoutHeight find web layout " + "index: " +
                        i + ' ' + "position: " + position + ' ' + "theWebHeight: " +
                        theWebHeight);
                webViewHeight = theWebHeight;
                webViewPosition = position;
                return;
            }
        }
    }

    private void initScrollbarParams(@NonNull final RecyclerView.Recycler recycler,
                                    @NonNull final LinearLayoutManager layoutManager,
                                    final RecyclerView.State state) {
        // Reset before the early return, so an empty adapter gives a range of 0 while the viewport
        // height still updates.
        totalContentHeight = 0;
        viewportHeight = layoutManager.getHeight();
        int itemCount = layoutManager.getItemCount();
        if (itemCount < 1) {
            return;
        }

        findWebLayout(layoutManager);
        if (webViewPosition != -1) {
            // The web row is counted at its laid-out height and skipped in the loop, instead of
            // being remeasured with an unbounded height.
            totalContentHeight = webViewHeight;
        }
        try {
            for (int i = 0; i < itemCount; i++) {
                if (i == webViewPosition) {
                    continue;
                }

                // Gets each other position from the Recycler and measures it at full width with
                // unbounded height, so the cost grows with item count. Any exception ends the loop
                // and keeps the total summed so far.
                View iView = recycler.getViewForPosition(i);
                iView.measure(View.MeasureSpec.makeMeasureSpec(layoutManager.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalContentHeight += iView.getMeasuredHeight();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Set only when the item count was at least 1. Until then, computeScrollOffset returns 0.
        this.layoutManager = layoutManager;

        log("onPreInitScrollbarParams mRVCurrentActualHeight-----------> " +
                totalContentHeight);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // onLayoutCompleted does nothing until this recycler has been stored.
        this.recycler = recycler;
    }

    @Override
    public int computeScrollRange(@NonNull RecyclerView.State state) {

        log("onComputeScrollRange mRVCurrentActualHeight-----------> " +
                totalContentHeight);

        // This is 0 until the first successful onLayoutCompleted.
        return totalContentHeight;
    }


    @Override
    public int computeScrollOffset(@NonNull RecyclerView.State state) {
        if (layoutManager == null) {
            return 0;
        }

        if (layoutManager.getChildCount() <= 0) {
            return 0;
        }

        /*
         * 利用getTop() 获取 item 在 recyclerview 中的位置
         */
        View firstVisibleItemView = layoutManager.getChildAt(0);
        if (firstVisibleItemView == null) {
            return 0;
        }

        int firstVisibleItemOffset = firstVisibleItemView.getTop();
        int position = layoutManager.findFirstVisibleItemPosition();
        View childView = layoutManager.findViewByPosition(position);

        if (childView == null) {
            return 0;
        }

        // The web row uses the height cached at the last recalculation, not its current decorated
        // height.
        int childHeight = position == webViewPosition ? webViewHeight :
                layoutManager.getDecoratedMeasuredHeight(childView);

        /*
         * 列表的第一个item可见时, 恢复到初始状态
         */
        if (position == 0) {
            // Position 0 at the top means nothing has been scrolled past, which clears any error
            // built up in consumedOffset.
            consumedOffset = 0;
            lastFirstVisiblePosition = -1;
            lastItemHeight = 0;
        }

        // Example: going from position 2 (height 300) to 3 adds 300. Going from 3 back to 2
        // subtracts the height of item 2, now first visible. A jump of several positions between
        // calls adds or subtracts only one item's height.
        if (lastFirstVisiblePosition != -1 && lastFirstVisiblePosition != position) {
            if ((lastFirstVisiblePosition < position)) {
                //Scrolling UP
                consumedOffset += lastItemHeight;
            } else {
                //Scrolling DOWN
                consumedOffset -= childHeight;
            }
        }

        lastItemHeight = childHeight;
        lastFirstVisiblePosition = position;

        // Example: consumedOffset 600 and a first-child top of -120 give 720. A negative
        // consumedOffset counts as 0.
        int offset = Math.max(0, consumedOffset) + Math.abs(firstVisibleItemOffset);

        log("onComputeScrollOffset" + " \n" + "position : " + position +
                " \nfirstVisibleItemOffset: " + firstVisibleItemOffset + "\n" +
                "childView top: " + firstVisibleItemView.getTop() + "\n" +
                "offset: " + offset + "\n" + "mConsumedOffset: " + consumedOffset);

        log("onComputeScrollOffset mConsumedOffset: " + consumedOffset + " offset: " + offset + " remaining: " +
                state.getRemainingScrollVertical());

        return offset;
    }


    @Override
    public int computeScrollExtent(@NonNull RecyclerView.State state) {
        log("onComputeVerticalScrollExtent: " + viewportHeight);

        return viewportHeight;
    }


    @Override
    public void onLayoutCompleted(@NonNull LinearLayoutManager layoutManager, RecyclerView.State state) {
        if (recycler == null) {
            return;
        }

        /*
         * 首次布局或item数量变化时, 重新计算滚动条参数
         */
        if (lastState == null || (state != null && lastItemCount != state.getItemCount())) {
            lastState = state;
            lastItemCount = state != null ? state.getItemCount() : -1;
            initScrollbarParams(recycler, layoutManager, state);
        }

    }

    private static void log(@NonNull String info) {
    }

}
