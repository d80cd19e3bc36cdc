/*
 * Feeds batches of bullet-comment items into a RecyclerView adapter: most are added at once and a
 * small tail is released one by one on an RxJava interval on the main thread. startShoot is the
 * entry point: it flushes leftovers, filters and queues the new batch, shows all but the tail and
 * schedules shootNext to drain it. Insertion follows the layout manager's stackFromEnd: newest
 * items go to the bottom when it is set and after the introduction row at the top otherwise. A
 * touch on the list stops timed emission and dumps the queue into the adapter until resume is
 * called. The lock serialises adapter changes made by the timer, startShoot and the direct add
 * methods.
 */
package com.sylato.rmt.live;

import com.sylato.rmt.ui.adapter.LinearTopSmoothScroller;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylato.rmt.ui.common.GoToOverListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按间隔把排队的弹幕逐条加入列表
 */
public final class LiveBulletEmitter  {
    private int shootInterval = 10; // default 打印时长（秒）
    private int shootDuration = 600; // default 首次打印延迟（毫秒）
    private ConcurrentLinkedQueue<LiveBulletScreenViewHolder.BulletItem> bulletQueue =
            new ConcurrentLinkedQueue<>();
    /**
     * Handle of the current timer; null when no emission is scheduled.
     */
    @Nullable private Disposable shootDisposable;

    private LiveBulletScreenAdapter adapter;
    private RecyclerView recyclerView;

    @Nullable private ShootCountListener countListener;
    /**
     * Cleared by any intercepted touch and set only by resume; while false, startShoot adds the
     * whole batch at once instead of scheduling.
     */
    private final AtomicBoolean running = new AtomicBoolean(true); // default run
    private final Object lock = new Object();
    /**
     * Each entry suppresses one later incoming item with that name.
     */
    private final ConcurrentLinkedQueue<String> filteredIds = new ConcurrentLinkedQueue<>();

    private final GoToOverListener overListener;

    public LiveBulletEmitter(@NonNull LiveBulletScreenAdapter adapter,
                             @NonNull RecyclerView recyclerView,
                             @NonNull String liveId) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                running.set(false);
                clearPending();
                // Returning false leaves the touch to the list's normal handling.
                return false;
            }

            @Override public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        overListener = new GoToOverListener();
        this.recyclerView.addOnScrollListener(overListener);
    }

    private void enqueueBullets(@NonNull ArrayList<LiveBulletScreenViewHolder.BulletItem> CS) {
        for (LiveBulletScreenViewHolder.BulletItem item : CS) {
            // remove both tests and consumes the filter entry, so a name added once hides only the
            // first matching item.
            if (filteredIds.remove(item.name)) {
                VerticalLivePresenter.log("LiveBulletEmitter addBulletsData filter : " + item.text);
            } else {
                this.bulletQueue.add(item);
            }
        }
    }

    // 打印调度
    private void shootNext(Long absent) throws Exception {
        synchronized (lock) {
            try {
                VerticalLivePresenter.log("LiveBulletEmitter shoot isMain?: " +
                        (Looper.myLooper() == Looper.getMainLooper()));
                LiveBulletScreenViewHolder.BulletItem
                    item = this.bulletQueue.poll();
                // An empty queue ends the interval, so the timer does not keep ticking idle.
                if (item == null) {
                    disposeShoot();
                    return;
                }

                // With stackFromEnd the item goes last and the list jumps to the bottom; otherwise
                // it goes after the introduction row and the list jumps to the top.
                if (isStackFromEnd()) {
                    adapter.appendItem(item);
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                } else {
                    adapter.insertAfterIntroduction(item);
                    recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void scheduleShoot() {
        // This check also keeps the division by the queue size below from seeing zero.
        if (isQueueEmpty()) return;

        try {
            // Spreads the queue over shootInterval minus one second, then clamps each step to
            // 600–1000 ms: with interval 10 and 12 queued this gives 9000/12 = 750 ms, 30 queued
            // gives 300 which becomes 600, and 5 queued gives 1800 which becomes 1000.
            int targetInterval = (int) ((shootInterval - 1) * 1e3f / bulletQueue.size());
            int interval = Math.min(Math.max(targetInterval, 600), 1000);
            VerticalLivePresenter.log("shoot targetInterval: " + targetInterval +
                    " interval: " + interval);
            // The first item appears after shootDuration ms, then one per step; this replaces the
            // handle, and startShoot disposes any earlier timer before calling here.
            shootDisposable = Observable.interval(shootDuration, interval, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(LiveBulletEmitter.this::shootNext);
        } catch (Exception e) {
        }
    }

    private static void scrollToLatest(@NonNull RecyclerView recyclerView,
                                @NonNull LiveBulletScreenAdapter adapter) {
        int posLast = adapter.getItemCount() - 1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A LinearLayoutManager is driven by a LinearTopSmoothScroller aimed at the last position;
        // other managers use the RecyclerView's own smooth scroll.
        if (layoutManager instanceof LinearLayoutManager) {
            Context context = recyclerView.getContext();
            LinearTopSmoothScroller linearSmoothScroller = new LinearTopSmoothScroller(context);
            linearSmoothScroller.setTargetPosition(posLast);
            layoutManager.startSmoothScroll(linearSmoothScroller);
        } else {
            recyclerView.smoothScrollToPosition(posLast);
        }
    }

    private void disposeShoot() {
        if (shootDisposable != null){
            shootDisposable.dispose();
            shootDisposable = null;
        }
    }

    private void clearPending() {
        // Stops the timer first, then moves every queued item into the adapter in one call and
        // empties the queue.
        disposeShoot();

        if (isQueueEmpty()) {
            return;
        }
        adapter.appendItems(bulletQueue);
        bulletQueue.clear();
    }

    /**
     * Adds one item at the end immediately, bypassing the queue, the name filter and the
     * stackFromEnd check.
     */
    void addBullet(@NonNull LiveBulletScreenViewHolder.BulletItem item) {
        synchronized (lock) {
            adapter.appendItem(item);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    void addBulletsData(@NonNull List<LiveBulletScreenViewHolder.BulletItem> collection) {
        // Walks the list from last to first, so the queue holds it reversed: [a, b, c] becomes c,
        // b, a.
        ListIterator<LiveBulletScreenViewHolder.BulletItem> ite = collection.listIterator(collection.size());
        ConcurrentLinkedQueue<LiveBulletScreenViewHolder.BulletItem> queue = new ConcurrentLinkedQueue<>();

        while (ite.hasPrevious()) {
            LiveBulletScreenViewHolder.BulletItem item = ite.previous();
            if (filteredIds.remove(item.name)) {
                VerticalLivePresenter.log("LiveBulletEmitter addBulletsData filter : " + item.text);
            } else {
                queue.add(item);
            }
        }

        synchronized (lock) {
            // History goes above the current items when the list stacks from the end and below
            // them otherwise.
            if (isStackFromEnd()) {
                adapter.prependItems(queue);
            } else {
                adapter.appendItems(queue);
            }
        }
    }

    void addFilterId(@NonNull String name) {
        filteredIds.add(name);
    }

    @Nullable Context getContext() {
        // recyclerView is null after release, so this then returns null.
        @Nullable ViewGroup parent = recyclerView;
        return parent == null ? null : parent.getContext();
    }

    public boolean isQueueEmpty() {
        // release sets bulletQueue to null, which counts as empty here.
        return bulletQueue == null || bulletQueue.isEmpty();
    }

    boolean isRunning() {
        return running.get();
    }

    /**
     * Any layout manager other than LinearLayoutManager counts as not stacking from the end.
     */
    boolean isStackFromEnd() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager &&
                ((LinearLayoutManager) layoutManager).getStackFromEnd();
    }

    public void resume() {
        this.running.set(true);
    }

    public void release(){
        if (shootDisposable!= null) {
            shootDisposable.dispose();
            shootDisposable = null;
        }
        
        // After release the emitter holds no view, adapter or queue.
        adapter = null;
        recyclerView = null;
        
        if (bulletQueue != null) {
            bulletQueue.clear();
            bulletQueue = null;
        }
    }

    void setOnOverListener(GoToOverListener.OnOverListener listener) {
        if (overListener != null) overListener.setOnOverListener(listener);
    }

    public void setShootListener(@Nullable ShootCountListener listener) {
        countListener = listener;
    }

    public void startShoot(@NonNull ArrayList<LiveBulletScreenViewHolder.BulletItem> CS, int interval) {
        synchronized (lock) {
            // Seconds over which scheduleShoot spreads the queued tail.
            shootInterval = interval;

            // Stops any earlier timer so two intervals never drain the queue together.
            disposeShoot();

            if (isQueueEmpty()) {
                VerticalLivePresenter.log("~~~~~~ startShoot has not last data !~~~~~!");
            } else {
                // Leftovers from the previous batch are shown at once before the new batch is
                // queued.
                adapter.appendItems(bulletQueue);
                bulletQueue.clear();
                VerticalLivePresenter.log("******* startShoot has last data !*****!");
            }

            enqueueBullets(CS);

            int size = bulletQueue.size();
            // primary is how many items stay queued for timed emission: five when stacking from
            // the end, none otherwise.
            int primary = isStackFromEnd() ? 5 : 0;
            if (size > primary) {
                int last;
                // With 12 queued and stackFromEnd, 7 are added now and 5 remain; without
                // stackFromEnd all 12 are added and scheduleShoot finds the queue empty.
                for (last = 0; last < size - primary; last++) {
                    LiveBulletScreenViewHolder.BulletItem item = bulletQueue.poll();
                    if (item == null) {
                        continue;
                    }

                    if (isStackFromEnd()) {
                        adapter.appendItem(item);
                    } else {
                        adapter.insertAfterIntroduction(item);
                    }
                }

                // Jumps to the top, then with stackFromEnd smooth-scrolls down to the newest item.
                recyclerView.scrollToPosition(0);
                if (isStackFromEnd()) {
                    scrollToLatest(recyclerView, adapter);
                }

                // From the first batch larger than primary, timed emission starts after 1200 ms
                // instead of 600; nothing here sets it back.
                shootDuration = 1200;
            }

            if (isRunning()) {
                scheduleShoot();
            } else {
                // While stopped by a touch, the listener gets the number of items held back, which
                // are then added at once, at the end when stacking from the end and at the front
                // otherwise.
                if (countListener != null) {
                    countListener.onCountReady(bulletQueue.size());
                }

                if (isStackFromEnd()) {
                    adapter.appendItems(bulletQueue);
                } else {
                    adapter.prependItems(bulletQueue);
                }
                bulletQueue.clear();
            }
        }
    }

    public interface ShootCountListener {
        void onCountReady(int count);
    }
}
