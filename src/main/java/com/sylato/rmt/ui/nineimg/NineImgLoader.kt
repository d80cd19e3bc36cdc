/*
 * Plays the animated images of one nine-image grid one at a time on the main thread, after first
 * showing static covers. load() requests every cover with Glide. Each cover that finishes and has
 * a gifUrl is posted into a waiting queue. start() either resumes the last paused target or takes
 * the head of the queue, loads its GIF into that PlayGifTarget and puts it back at the tail, so
 * the grid cycles through its GIFs. When a GIF's single pass ends, its cover is reloaded and the
 * next queued target plays. Helper calls start() and stop() across list items after scrolling
 * settles.
 */
package com.sylato.rmt.ui.nineimg

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import androidx.annotation.MainThread
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.bumptech.glide.Priority
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.sylato.rmt.GlideWith
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.utils.glide.transformation.BottomCenterCropTransformation

import java.util.LinkedList
import kotlin.math.abs

/**
 * 加载图片
 */
class NineImgLoader : Animatable {

    companion object {
        const val TAG = "NineImgLoader"
    }

    /**
     * All queue additions are posted here, so they run on the main thread after the current
     * message; clear() drops any that are still pending.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * 当前正在播放 gif 的 Target
     */
    private var mCurrentPlayingGif: PlayGifTarget? = null

    /**
     * 最后一个正在播放的 Gif Target
     */
    private var mLastPlayingGif: PlayGifTarget? = null

    /**
     * Targets from the latest load(), kept so that clear() can release each one's GIF.
     */
    private val mGifTargets: MutableList<PlayGifTarget> = mutableListOf()

    /**
     * FIFO of targets whose cover is ready and that have a GIF; enqueueGifTarget keeps at most one
     * entry per target.
     */
    private val mPlayGifImgWaitingQueue = LinkedList<PlayGifTarget>()

    /**
     * Set by load() and reset by clear(); start() and stop() do nothing while it is false.
     */
    private var mIsLoaded = false

    /**
     * Receives the grid position when a GIF starts, either from the first frame or on resume, and
     * when it ends or is stopped.
     */
    var onGifPlayingListener: OnGifPlayingListener? = null

    /**
     * 开始播放gif图片
     */
    private fun performPlayGif(gifTarget: PlayGifTarget): Unit? {
        // The drawable is rewound before the listener hears of the start, so each play begins at
        // frame 0; returns null when no listener is set.
        gifTarget.startGifFromFirstFrame()
        return onGifPlayingListener?.onGifPlayStart(gifTarget.position)
    }

    /**
     * A non-null target becomes both current and last; null moves current into last, so a later
     * start() can resume the target that was stopped or finished.
     */
    @MainThread
    private fun setPlayingTarget(gifTarget: PlayGifTarget?) {
        if (gifTarget != null) {
            mLastPlayingGif = gifTarget
            mCurrentPlayingGif = gifTarget
        } else {
            mLastPlayingGif = mCurrentPlayingGif
            mCurrentPlayingGif = null
        }
    }

    /**
     * Only one GIF plays at a time: this returns while a target is current, and isRunning turns
     * true as soon as a target is taken, before its GIF has loaded. Example: with queue [A, B], A
     * is polled, loaded and re-queued, giving [B, A], so after A ends B plays, then A again.
     */
    @MainThread
    private fun tryPlayNext() {
        if (isRunning) {
            return
        }
        val gifTarget = mPlayGifImgWaitingQueue.poll() ?: return
        logVerbose(TAG, "playNext: position ${gifTarget.position}")
        setPlayingTarget(gifTarget)
        if (gifTarget.gifUrl == null) return

        // The GIF goes into the PlayGifTarget itself, whose onResourceReady plays it only if it is
        // still the current target.
        GlideWith.with(gifTarget.imageView)
            .asGif()
            .load(gifTarget.gifUrl)
            .apply(gifTarget.createRequestOptions())
            .into(gifTarget)

        // Re-adds the target at the tail through a posted message, so it plays again after the
        // others.
        enqueueGifTarget(gifTarget)
    }

    /**
     * Releases every GIF, empties the queue and pending posts, and requires load() again before
     * start() does anything.
     */
    fun clear() {
        mCurrentPlayingGif = null
        mLastPlayingGif = null
        mGifTargets.forEach {
            it.clearGif()
        }
        mGifTargets.clear()
        mPlayGifImgWaitingQueue.clear()
        mMainHandler.removeCallbacksAndMessages(null)
        mIsLoaded = false
    }

    /**
     * Ties the new target to this loader, which the target calls back when its GIF loads, fails or
     * ends.
     */
    fun createPlayGifTarget(
        position: Int,
        imageView: ImageView,
        gifUrl: String?,
        coverUrl: String?,
        imageWidth: Int,
        imageHeight: Int,
        customTransformation: Transformation<Bitmap>?
    ): PlayGifTarget {
        return PlayGifTarget(
            position = position,
            imageView = imageView,
            gifUrl = gifUrl,
            coverUrl = coverUrl,
            imageWidth = imageWidth,
            imageHeight = imageHeight,
            customTransformation = customTransformation,
            mNineImgLoader = this
        )
    }

    /**
     * The duplicate check runs inside the posted block, so two calls made during the same message
     * still add the target only once.
     */
    internal fun enqueueGifTarget(gifTarget: PlayGifTarget) {
        mMainHandler.post {
            if (!mPlayGifImgWaitingQueue.contains(gifTarget)) {
                logVerbose(TAG, "enqueueGifImg, position: ${gifTarget.position}")
                mPlayGifImgWaitingQueue.add(gifTarget)
            }
        }
    }

    /**
     * True from the moment tryPlayNext picks a target until that target ends, fails or is stopped,
     * even while its GIF is still loading.
     */
    override fun isRunning(): Boolean {
        return mCurrentPlayingGif != null
    }

    /**
     * Replaces the target list but does not empty the waiting queue or stop a playing GIF, so
     * entries from an earlier load stay queued unless clear() ran first.
     */
    fun load(targets: List<PlayGifTarget>) {
        mGifTargets.clear()
        mGifTargets.addAll(targets)
        logVerbose(TAG, "load image count: ${targets.size}")
        mGifTargets.forEach { target ->
            logVerbose(TAG, "load image:${target.coverUrl}")
            // Covers load at high priority with the same crop as the GIF, so switching between
            // cover and GIF keeps the same framing.
            GlideWith.with(target.imageView)
                .load(target.coverUrl)
                .priority(Priority.HIGH)
                .apply(target.createRequestOptions())
                .into(object : DrawableImageViewTarget(target.imageView) {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        super.onResourceReady(resource, transition)
                        // Only targets with a gifUrl join the queue, and only once their cover is
                        // showing.
                        if (target.gifUrl == null) return
                        enqueueGifTarget(target)
                    }

                    // Skipping the super call leaves the view's current drawable in place when
                    // this cover request is cleared, instead of the base target's placeholder
                    // handling.
                    @SuppressLint("MissingSuperCall")
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        // Set as soon as the requests are issued, not when the covers finish, so a start() right
        // after load() finds an empty queue and plays nothing until it is called again.
        mIsLoaded = true
    }

    /**
     * Puts the cover back over the finished GIF, reports the stop, clears the current target and
     * moves straight on to the next queued GIF.
     */
    internal fun onGifPlayEnd(gifTarget: PlayGifTarget) {
        GlideWith.with(gifTarget.imageView)
            .load(gifTarget.coverUrl)
            .apply(gifTarget.createRequestOptions())
            .into(gifTarget.imageView)
        onGifPlayingListener?.onGifPlayStop(gifTarget.position)
        setPlayingTarget(null)
        tryPlayNext()
    }

    /**
     * The last target is tried first: its startGif() is non-null only when it holds a drawable
     * that was not running and started. Otherwise, for example before any GIF has loaded, the next
     * queued target is tried.
     */
    override fun start() {
        if (!mIsLoaded || isRunning) {
            return
        }
        var hasPlay = false
        mLastPlayingGif?.let { gifTarget ->
            //如果有正在播放过的gif，那么就开始播放
            if (gifTarget.startGif() != null) {
                setPlayingTarget(gifTarget)
                // On resume the listener hears a start, but the drawable is not rewound.
                onGifPlayingListener?.onGifPlayStart(gifTarget.position)
                hasPlay = true
            }
        }
        if (!hasPlay) {
            //如果没有正在播放的gif，那么就尝试播放新的gif
            tryPlayNext()
        }
    }

    /**
     * The target is cleared before its drawable stops, which leaves it as the last target so that
     * start() can resume it.
     */
    override fun stop() {
        if (!mIsLoaded || !isRunning) {
            return
        }
        mCurrentPlayingGif?.let { t ->
            onGifPlayingListener?.onGifPlayStop(t.position)
            setPlayingTarget(null)
            t.stopGif()
        }
    }

    /**
     * Glide target for one grid cell's GIF; it keeps the loaded drawable so the loader can rewind,
     * pause and resume it.
     */
    class PlayGifTarget(
        val position: Int,
        val imageView: ImageView,
        val gifUrl: String?,
        val coverUrl: String?,
        val imageWidth: Int,
        val imageHeight: Int,
        val customTransformation: Transformation<Bitmap>?,
        private val mNineImgLoader: NineImgLoader
    ) : CustomViewTarget<ImageView, GifDrawable>(imageView) {

        /**
         * Set on each GIF load and dropped by clearGif or onResourceCleared; while it is null, the
         * start and stop calls do nothing.
         */
        private var gifDrawable: GifDrawable? = null

        /**
         * Callbacks are removed first, so this drawable can no longer report an end to the loader
         * after a clear.
         */
        fun clearGif() {
            gifDrawable?.clearAnimationCallbacks()
            stopGif()
            gifDrawable = null
        }

        /**
         * Images that NineGridView.isVerticalImg reports as vertical for these sizes are cropped
         * with BottomCenterCropTransformation, and the others with CenterCrop; a custom
         * transformation is applied after the crop.
         */
        fun createRequestOptions(): RequestOptions {
            val scaleType: BitmapTransformation = when {
                NineGridView.isVerticalImg(imageWidth, imageHeight) -> {
                    BottomCenterCropTransformation()
                }

                else -> {
                    CenterCrop()
                }
            }
            return customTransformation?.let { transformation ->
                RequestOptions().transform(scaleType, transformation)
            } ?: RequestOptions().transform(scaleType)
        }

        /**
         * Clearing the current target lets a later start() pick another one; the failed target is
         * still in the queue from tryPlayNext.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            logVerbose(TAG, "onLoadFailed position: $position")
            if (this == mNineImgLoader.mCurrentPlayingGif) {
                mNineImgLoader.setPlayingTarget(null)
            }
        }

        /**
         * Called when Glide frees the GIF; the view is emptied so that it stops showing the freed
         * drawable.
         */
        override fun onResourceCleared(placeholder: Drawable?) {
            logVerbose(TAG, "onResourceCleared position: $position")
            stopGif()
            gifDrawable = null
            imageView.setImageDrawable(null)
        }

        /**
         * Glide calls onStart and onStop with the host lifecycle, so a GIF pauses and resumes
         * along with the screen.
         */
        override fun onStart() {
            startGif()
        }

        override fun onStop() {
            stopGif()
        }

        /**
         * Returns Unit only when a drawable existed, was not running and started without throwing;
         * otherwise it returns null, including when the drawable is already running.
         */
        fun startGif(): Unit? {
            return runCatching {
                gifDrawable?.let { gifDrawable ->
                    if (!gifDrawable.isRunning) {
                        gifDrawable.start()
                        return@runCatching
                    }
                }
                null
            }.getOrNull()
        }

        /**
         * Puts the drawable into the view, where the cover may be showing, and restarts it from
         * frame 0; failures are logged, and the drawable is returned either way.
         */
        fun startGifFromFirstFrame(): GifDrawable? {
            val gifDrawable = gifDrawable
            if (gifDrawable != null) {
                imageView.setImageDrawable(gifDrawable)
                runCatching {
                    if (gifDrawable.isRunning) {
                        gifDrawable.stop()
                    }
                    gifDrawable.startFromFirstFrame()
                }.onFailure {
                    logError(TAG, "startGif failed $position", it)
                }
            }
            return gifDrawable
        }

        /**
         * Returns Unit only when a running drawable was stopped; otherwise it returns null,
         * including on failure.
         */
        fun stopGif(): Unit? {
            return runCatching {
                gifDrawable?.let { gifDrawable ->
                    if (gifDrawable.isRunning) {
                        gifDrawable.stop()
                        return@runCatching
                    }
                }
                null
            }.getOrNull()
        }

        override fun onResourceReady(
            resource: GifDrawable,
            transition: Transition<in GifDrawable>?
        ) {
            // Stored before playing so that later start, stop or clear calls can reach this
            // drawable.
            this.gifDrawable = resource

            //只播放一次
            resource.setLoopCount(1)

            // With a loop count of 1, the end callback fires after one pass and hands control back
            // to the loader.
            resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationStart(drawable: Drawable?) {
                }

                override fun onAnimationEnd(drawable: Drawable?) {
                    logVerbose(TAG, "onAnimationEnd: position: $position")
                    mNineImgLoader.onGifPlayEnd(this@PlayGifTarget)
                }
            })

            logVerbose(TAG, "onResourceReady position: $position")
            // A target that is no longer current, for example after stop(), keeps the drawable but
            // does not play it.
            if (this == mNineImgLoader.mCurrentPlayingGif) {
                mNineImgLoader.performPlayGif(this)
            }
        }
    }

    /**
     * Chooses which item's loader plays in a RecyclerView: when scrolling settles or the adapter
     * reports onChanged, it starts the loader at a middle visible position and stops the one that
     * played before.
     */
    class Helper {
        private var mLayoutManager: LinearLayoutManager? = null
        private var mRecyclerView: RecyclerView? = null
        /**
         * Position whose loader was last seen running; NO_POSITION until then and after unBind().
         */
        private var mCurrentPlayingPosition = NO_POSITION

        /**
         * Supplied by bind(); a null result for a position is treated like a loader that does not
         * run.
         */
        private var mImgLoaderGetter: ((position: Int) -> NineImgLoader?)? = null

        private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateItemGifState()
                }
            }
        }

        /**
         * Only onChanged is handled, so inserts, moves and removals of item ranges do not re-pick
         * the item.
         */
        private val mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateItemGifState()
            }
        }

        /**
         * Example: visible items 3 to 7 give a middle of 5. If loader 5 is null or not running, 6
         * is tried, then 7. If 6 runs, it is recorded and the loader at the old position is
         * stopped. If none runs, nothing is stopped.
         */
        private fun switchItemPlayGif(
            startPlayingPosition: Int,
            stopPlayingPosition: Int,
            firstVisibleItem: Int,
            lastVisibleItem: Int
        ) {
            //从 startPlayingPosition 开始在可见范围内查找可以播放的ImgLoader
            if (startPlayingPosition == NO_POSITION) {
                return
            }
            var startLoader =
                mImgLoaderGetter?.let { it(startPlayingPosition) }?.also { startLoader ->
                    logVerbose(TAG, "start item gif, position: $startPlayingPosition")
                    startLoader.start()
                    // This also holds when start() returned early because the loader was already
                    // running, so re-picking the same item keeps it recorded.
                    if (startLoader.isRunning) mCurrentPlayingPosition = startPlayingPosition
                }
            // The old position is stopped only once a different loader is really running.
            // Otherwise the search moves down one item, up to the last visible one, keeping the
            // original stop position. mCurrentPlayingPosition is set only for a loader that is
            // running.
            if (startLoader != null && startLoader.isRunning) {
                if (stopPlayingPosition != NO_POSITION && stopPlayingPosition != startPlayingPosition) {
                    mImgLoaderGetter?.let {
                        it(stopPlayingPosition)?.stop()
                    }
                    logVerbose(TAG, "stop item gif, position: $stopPlayingPosition")
                }
            } else {
                //否则继续尝试下一个位置
                val startIndex = startPlayingPosition + 1
                if (startIndex > lastVisibleItem) {
                    //当前已经遍历完可见范围，直接返回
                    return
                }
                switchItemPlayGif(startIndex, stopPlayingPosition, firstVisibleItem, lastVisibleItem)
            }
        }

        private fun updateItemGifState() {
            //找到列表中间 Item 开始播放 gif
            val layoutManager = mLayoutManager ?: return
            // Both ends are NO_POSITION when nothing is visible; their difference is then 0 and no
            // item is picked.
            val firstVisibleItem =
                layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem =
                layoutManager.findLastVisibleItemPosition()
            //判断，是两个item时播放最后一个，否则取中间item
            val isLastItem = abs(lastVisibleItem - firstVisibleItem) == 1
            // Example: first 3 and last 7 give 3 + 4/2 = 5; first 4 and last 5 give 5; when first
            // equals last the result is NO_POSITION, so nothing is started or stopped.
            val middleItemPosition =
                if (abs(lastVisibleItem - firstVisibleItem) != 0) {
                    //如果有多个需要（多于2个）播放的需要找出中间 Item
                    //如果有两个可见item，选择下面最后一个item播放
                    //如果不是指向 Gif ，那么就会向后查找
                    if (isLastItem) lastVisibleItem else firstVisibleItem + abs(lastVisibleItem - firstVisibleItem) / 2
                } else NO_POSITION

            switchItemPlayGif(
                startPlayingPosition = middleItemPosition,
                stopPlayingPosition = mCurrentPlayingPosition,
                firstVisibleItem = firstVisibleItem,
                lastVisibleItem = lastVisibleItem
            )
        }

        /**
         * With any layout manager other than LinearLayoutManager, every update returns early. The
         * observer is registered only on an adapter already set at bind time.
         */
        fun bind(recyclerView: RecyclerView, imgLoaderGetter: (position: Int) -> NineImgLoader?) {
            mRecyclerView = recyclerView
            mLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
            mImgLoaderGetter = imgLoaderGetter
            recyclerView.addOnScrollListener(mOnScrollListener)
            recyclerView.adapter?.registerAdapterDataObserver(mAdapterDataObserver)
        }

        /**
         * Detaches the listeners and forgets the position, but does not stop the loader that is
         * playing.
         */
        fun unBind() {
            mRecyclerView?.removeOnScrollListener(mOnScrollListener)
            mRecyclerView?.adapter?.unregisterAdapterDataObserver(mAdapterDataObserver)
            mLayoutManager = null
            mImgLoaderGetter = null
            mRecyclerView = null
            mCurrentPlayingPosition = NO_POSITION
        }
    }

    interface OnGifPlayingListener {
        fun onGifPlayStart(position: Int)
        fun onGifPlayStop(position: Int)
    }
}
