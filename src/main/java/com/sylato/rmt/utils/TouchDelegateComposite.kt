/*
 * Enlarges the touch areas of child views by putting one TouchDelegate that holds several on their
 * parent, since a view has a single touchDelegate slot. expandClickArea waits for a layout pass
 * while the parent is visible. It then runs an AddDelegateExtender that grows the child's hit rect
 * and adds a delegate for it to the parent's composite, creating the composite if needed.
 * Extenders are kept in the composite so clearExpandClickDelegate can destroy them and drop the
 * parent's delegate.
 */
package com.sylato.rmt.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.sylato.rmt.extensions.logInfo
import java.lang.ref.WeakReference

/**
 * Because of EMPTY_RECT and the overridden onTouchEvent, the base class's own hit test is never
 * used.
 */
class TouchDelegateComposite private constructor(delegateView: View) : TouchDelegate(EMPTY_RECT, delegateView) {
    private val mChildDelegates: ArrayList<TouchDelegate> = ArrayList<TouchDelegate>()
    private val mDelegateExtenders = ArrayList<AddDelegateExtender>()

    private fun addDelegate(delegate: TouchDelegate?) {
        delegate?.let { mChildDelegates.add(it) }
    }

    private fun addDelegateRunnable(runnable: AddDelegateExtender?) {
        runnable?.let { mDelegateExtenders.add(it) }
    }

    private fun clearDelegate() {
        mChildDelegates.clear()
    }

    private fun size(): Int {
        return mChildDelegates.size
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        var res = false
        // A TouchDelegate may move the event's location, so the original x and y are restored
        // before each child sees the event.
        for (delegate in mChildDelegates) {
            event.setLocation(x, y)
            // The delegate call comes before || res, so every child is asked even after one has
            // handled the event; the result is true if any child did.
            if (delegate.onTouchEvent(event) || res) {
                res = true
            }
        }
        logInfo("TouchDelegateComposite onTouchEvent: $res mChildDelegates.size: ${mChildDelegates.size} x,y = $x,$y")
        return res
    }

    companion object {
        private val EMPTY_RECT: Rect = Rect()
        

        fun View.clearExpandClickDelegate(parent: ViewGroup? = getParent() as? ViewGroup) {
            parent?.run {
                val delegate = (this as? View)?.touchDelegate
                if (delegate is TouchDelegateComposite) {

                    // Destroying each extender turns any later run into a no-op, and
                    // removeCallbacks drops it if it was posted on this parent.
                    delegate.mDelegateExtenders.forEach { delegateExtender ->
                        this.removeCallbacks(delegateExtender)
                        delegateExtender.destroy()
                    }
                    delegate.clearDelegate()
                    this.touchDelegate = null
                }
            }

        }

        /**
         * @param increasedRect 想要拓展的区域
         * @param logTag 用于日志打印
         * @param parent 当前View被添加到的父View，如果View创建就要设置TouchDelegate，则一定要在AttachView方法之后，
         * 否则传入的parent为null；（也可以传入你期望设置TouchDelegate为的父View）
         */
        fun expandClickArea(view: View, increasedRect: Rect) = view.expandClickArea(increasedRect)

        fun View.expandClickArea(
          increasedRect: Rect, logTag: String? = this.toString(), parent: ViewGroup? = getParent() as? ViewGroup
        ) {
            // Without a parent nothing is registered, so calling this before the view is attached
            // does nothing.
            parent?:return
            val extender = AddDelegateExtender(this, increasedRect, logTag)
            (parent.viewTreeObserver).addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener stays until a layout pass happens while the parent is
                        // visible, then removes itself so the extender runs once.
                        if (parent.visibility != View.VISIBLE) {
                            return
                        }
                        parent.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        extender.run()
                    }
                })
        }
    }

    internal class AddDelegateExtender(
      expandTargetView: View, increasedRect: Rect, private val mLogTag: String?
    ) : Runnable {

        /**
         * Held weakly so a pending extender does not keep the view alive; destroy clears it.
         */
        private var mExpandTargetViewRef: WeakReference<View?>? = WeakReference(expandTargetView)
        private var mIncreasedRect: Rect? = increasedRect
        private val mLockObj = Any()

        private fun tryToAddDelegate() {
            val view = mExpandTargetViewRef?.get()
            val increase = mIncreasedRect
            if (view == null || increase == null) {
                return
            }

            // The parent is read at run time and may differ from the parent argument given to
            // expandClickArea.
            val viewParent = view.parent
            if (viewParent is ViewGroup) {
                logInfo("TouchDelegateComposite tryToAddDelegate --------> in $mLogTag")

                //暂时强制更改view的属性，达到点击生效的目的
                val isViewClickable = view.isClickable
                val isViewEnabled = view.isEnabled
                var retDelegateBlock: TouchDelegate? = null
                view.isEnabled = true
                view.isClickable = true
                val bounds = Rect()
                view.getHitRect(bounds)
                // Each side of increasedRect is an outward distance: a hit rect (100,100,200,150)
                // with left 10, top 20, right 10, bottom 20 becomes (90,80,210,170).
                bounds.also {
                    it.top -= increase.top
                    it.bottom += increase.bottom
                    it.left -= increase.left
                    it.right += increase.right
                }
                retDelegateBlock = TouchDelegate(bounds, view)

                val curDelegate = (viewParent as? View?)?.touchDelegate
                val retDelegate: TouchDelegateComposite
                // An existing composite is appended to. Otherwise any plain delegate already on
                // the parent becomes the first child of a new composite, and addDelegate skips a
                // null one.
                if (curDelegate is TouchDelegateComposite) {
                    retDelegate = curDelegate
                    retDelegate.addDelegate(retDelegateBlock)
                    logInfo(" add ----------> now count: ${retDelegate.size()}")
                } else {
                    retDelegate = TouchDelegateComposite(view)
                    retDelegate.addDelegate(curDelegate)
                    retDelegate.addDelegate(retDelegateBlock)
                    logInfo(" new ----------> ")
                }
                retDelegate.addDelegateRunnable(this@AddDelegateExtender)
                logInfo("TouchDelegateComposite delegateArea: $bounds mIncreasedRect: $mIncreasedRect")

                (viewParent as? View?)?.touchDelegate =retDelegate
                //恢复属性
                view.isEnabled = isViewEnabled
                view.isClickable = isViewClickable
            }
        }

        fun destroy() {
            // run and destroy share this lock, so the rect and view cannot be cleared halfway
            // through adding a delegate.
            synchronized(mLockObj) {
                logInfo("TouchDelegateComposite destroy --------> in $mLogTag")
                mIncreasedRect = null
                mExpandTargetViewRef?.let {
                    it.clear()
                    mExpandTargetViewRef = null
                }
            }
        }

        override fun run() {
            synchronized(mLockObj) {
                tryToAddDelegate()
            }
        }

    }
}
