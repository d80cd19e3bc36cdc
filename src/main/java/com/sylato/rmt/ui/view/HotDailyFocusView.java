/*
 * Horizontal banner built on a RecyclerView with a pager snap helper; it turns one page at a time
 * on a Handler timer and wraps to the first item after the last. Attaching to the window finds the
 * nearest ViewPager2 ancestor, attaches the snap helper and starts the loop. Detaching stops the
 * loop, re-enables that ancestor and detaches the snap helper. A bound lifecycle owner also starts
 * the loop at ON_START and stops it at ON_STOP. Touch dispatch locks the ancestor pager while a
 * finger is down and hands the gesture back to parents only for mostly vertical drags.
 */
package com.sylato.rmt.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sylato.rmt.R;
import com.sylato.rmt.repository.GalleryModel;
import sylato.banner.widget.BannerPagerSnapHelper;
import com.sylato.rmt.ui.SnapPageScrollListener;

import java.util.List;

import sylato.support.immersive.ScreenUtils;

public class HotDailyFocusView extends FrameLayout implements LifecycleObserver {

    /**
     * Static, so every instance overwrites the same thresholds in initView. Each is 5% of the
     * screen dimension; for example, a 1080 px width gives 54 px.
     */
    private static float HORIZONTAL_THRESHOLD = 0;
    private static float VERTICAL_THRESHOLD = 0;
    private float mOldX = 0;
    private float mOldY = 0;
    private ViewPager2 mParent;
    @NonNull
    private RecyclerView mRecyclerView;
    @NonNull
    private LinearLayoutManager mLinearLayoutManager;
    private HotDailyFocusListAdapter mAdapter;
    private BannerPagerSnapHelper mPagerSnapHelper;
    private SnapPageScrollListener mScrollListener;
    /**
     * isLooping keeps the runnable from being posted twice, and canLoop lets callers turn
     * automatic paging off.
     */
    private boolean isLooping = false;
    private boolean canLoop = true;
    private Handler mHandler = new Handler();
    /**
     * Delay between automatic page turns, set by setItemValue; at 0 the next turn is posted with
     * no delay.
     */
    private int mInterval = 0;
    private Runnable mRunnable = () -> handlePosition();

    public HotDailyFocusView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HotDailyFocusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public HotDailyFocusView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Attaching null removes the helper from the RecyclerView before the reference is dropped.
     */
    private void clear() {
        if (mPagerSnapHelper != null) {
            mPagerSnapHelper.attachToRecyclerView(null);
            mPagerSnapHelper = null;
        }
    }


    /**
     * Walks up the parent chain and returns the first ViewPager2 found, or null at the root. It is
     * called with this view, which is not a ViewPager2, so only ancestors can match.
     */
    private ViewPager2 getParent(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        } else {
            return getParent(parent.getParent());
        }
    }

    /**
     * 设置轮播当前位置
     */
    private void handlePosition() {
        // With 0 or 1 item there is no page to turn to, so the loop ends by clearing the flag
        // without reposting; startLoop can begin it again later.
        if (mAdapter.getItemCount() > 1) {
            int currentItem = getCurrentItem();
            // Wraps round: with 4 items, position 3 gives next 4, which resets to 0.
            int next = currentItem + 1;
            if (next >= mAdapter.getItemCount()) {
                next = 0;
            }
            mRecyclerView.smoothScrollToPosition(next);
            // Reposting itself keeps the loop running until stopLoop removes the callback.
            mHandler.postDelayed(mRunnable, mInterval);
        } else {
            setLooping(false);
        }
    }

    private void initView() {
        HORIZONTAL_THRESHOLD = ScreenUtils.getScreenWidth(getContext()) * 0.05f;
        VERTICAL_THRESHOLD = ScreenUtils.getScreenHeight(getContext()) * 0.05f;
        inflate(getContext(), R.layout.hot_daily_focus_banner_layout, this);
        mRecyclerView = findViewById(R.id.hot_daily_focus_banner_rcv);
        // Paging comes from the snap helper attached in setup, not from the layout manager.
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new HotDailyFocusListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Forwards page events to mScrollListener when it is set, and runs updateNightTheme on
        // every scroll step.
        SnapPageScrollListener scrollListener = new SnapPageScrollListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateNightTheme();
                if (mScrollListener != null) {
                    mScrollListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mScrollListener != null) {
                    mScrollListener.onPageSelected(position);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private boolean isLooping() {
        return isLooping;
    }

    private void setLooping(boolean looping) {
        isLooping = looping;
    }

    /**
     * The existing fling listener is cleared before the new helper attaches. Any exception is
     * swallowed, which leaves the banner scrolling without snapping.
     */
    private void setup() {
        try {
            mPagerSnapHelper = new BannerPagerSnapHelper();
            mRecyclerView.setOnFlingListener(null);
            mPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        } catch (Exception ex) {
        }
    }

    /**
     * 绑定生命周期
     *
     * @param owner owner
     */
    public void bindLifecycle(@NonNull LifecycleOwner owner) {
        // Lets ON_START and ON_STOP drive startLoop and stopLoop; the observer is removed again at
        // ON_DESTROY.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // On touch down, the ancestor ViewPager2 stops taking swipes and parents are told not
            // to intercept, so the banner gets the gesture first.
            case MotionEvent.ACTION_DOWN:
                mOldX = ev.getX();
                mOldY = ev.getY();
                if (mParent != null) {
                    mParent.setUserInputEnabled(false);
                }
                requestDisallowInterceptTouchEvent(true);
                break;
            // A second finger resets the reference point to 0,0, so later moves are measured from
            // the view's corner.
            case MotionEvent.ACTION_POINTER_DOWN:
                mOldX = 0;
                mOldY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //mOldX和mOldY 是指 落下时的位置
                float diffX = Math.abs(ev.getX() - mOldX);
                float diffY = Math.abs(ev.getY() - mOldY);
                String logStr = "HORIZONTAL_THRESHOLD  : " + HORIZONTAL_THRESHOLD;
                String logStr2 = "VERTICAL_THRESHOLD  :  " + VERTICAL_THRESHOLD;
                // Only a drag that has moved less than the horizontal threshold and more than the
                // vertical one is released to parents. For example, with 54/120 px thresholds, a
                // move of 10 px across and 200 px down lets a vertical parent scroll.
                if (diffX < HORIZONTAL_THRESHOLD && diffY > VERTICAL_THRESHOLD) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            // When the gesture ends, the ancestor pager's swiping and the parents' interception
            // are restored.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOldX = 0;
                mOldY = 0;
                if (mParent != null) {
                    mParent.setUserInputEnabled(true);
                }
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adapter position of the view the snap helper would settle on, or 0 when there is no snap
     * helper, layout manager or snap view; handlePosition advances from this position.
     */
    public int getCurrentItem() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null && mPagerSnapHelper != null) {
            View snapView = mPagerSnapHelper.findSnapView(layoutManager);
            if (snapView == null) {
                return 0;
            }
            return layoutManager.getPosition(snapView);
        }
        return 0;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent lookup, snap helper and loop are rebuilt on every attach, matching the
        // teardown in onDetachedFromWindow.
        mParent = getParent(this);
        setup();
        startLoop();
    }

    /**
     * 声明周期destory 移除订阅者
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner source) {
        source.getLifecycle().removeObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Re-enables the ancestor pager so a detach in the middle of a touch does not leave it
        // disabled.
        if (mParent != null) {
            mParent.setUserInputEnabled(true);
            mParent = null;
        }
        stopLoop();
        super.onDetachedFromWindow();
        // setup creates a fresh snap helper on the next attach.
        clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        startLoop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        stopLoop();
    }


    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * A running loop is not restarted, but its next repost reads the new interval. A loop that
     * could not start for lack of items begins only on the next attach or ON_START.
     */
    public void setItemValue(List<GalleryModel> items, int autoTurnPageInterval) {
        this.mInterval = autoTurnPageInterval;
        if (mAdapter != null) {
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies only to views bound after this call, since the adapter is not notified.
     */
    public void setItemWidth(int width) {
        if (mAdapter != null) {
            mAdapter.setWidth(width);
        }
    }

    public void setOnClickKey(String key) {
        if (mAdapter != null) {
            mAdapter.setOnClickKey(key);
        }
    }

    public void startLoop() {
        // Starts only when not already looping, when allowed and when there is more than one item;
        // the first turn comes after one interval.
        if (!isLooping() && mAdapter != null && isCanLoop() && mAdapter.getItemCount() > 1) {
            mHandler.postDelayed(mRunnable, mInterval);
            setLooping(true);
        }
    }

    public void stopLoop() {
        if (isLooping()) {
            mHandler.removeCallbacks(mRunnable);
            setLooping(false);
        }
    }

    public void updateNightTheme() {
        // Visits each visible adapter position from first to last, with end capped at the item
        // count; it runs on every scroll callback.
        int start = mLinearLayoutManager.findFirstVisibleItemPosition();
        int end = mLinearLayoutManager.findLastVisibleItemPosition();
        if (end > mAdapter.getItemCount()) {
            end = mAdapter.getItemCount();
        }

        for (int i = start; i <= end; i++) {
            mRecyclerView.findViewHolderForAdapterPosition(i);
        }
    }

}
