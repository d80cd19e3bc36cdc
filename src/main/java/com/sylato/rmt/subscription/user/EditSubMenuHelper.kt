/*
 * Shows and hides an edit menu bar pinned to the bottom of an activity's content view while a list
 * is being edited. When not already in edit mode, showEditMenus inflates the bar into
 * android.R.id.content, wires its buttons and registers a back callback; then it slides the bar
 * in, and the end of that slide pads the list and shows a tip. Leaving edit mode, by the quit
 * button or a back press, slides the bar out; HideMenuOnEndListener then hides it, restores the
 * padding and calls mDoQuitEdit. mMenuAnimator holds the latest slide so that the next slide, or
 * activity destruction, cancels it.
 */
package com.sylato.rmt.subscription.user

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylato.rmt.R
import com.sylato.rmt.databinding.LayoutEditSubscriptionMenusBinding
import com.sylato.rmt.extensions.logInfo
import sylato.support.toast.ToastMaker

/**
 * mSubscriptionLv is the list that gets padded, mDoQuitEdit runs once the bar has slid out, and
 * mDoDelete runs on each delete button click.
 */
internal class EditSubMenuHelper(
    private val mAttachActivity: ComponentActivity,
    private val mSubscriptionLv: ViewGroup,
    internal val mDoQuitEdit: () -> Unit,
    private val mDoDelete: () -> Unit
) : LifecycleObserver {
    /**
     * Pixel height used for the bar's layout height, the extra list padding and the slide
     * distance.
     */
    private val mMenusHeight: Int
    private var mMenusBinding: LayoutEditSubscriptionMenusBinding? = null
    /**
     * Decides whether a back press leaves edit mode or finishes the activity, and whether
     * showEditMenus inflates a bar.
     */
    private var mInEditMode: Boolean = false
    private var mSavedBottomPadding: Int = 0
    private var mListPadded: Boolean = false
    private var mMenuAnimator: AnimatorSet? = null

    /**
     * Enabled from creation and never disabled, so once registered it also takes back presses
     * outside edit mode and finishes the activity.
     */
    private val mQuitEditCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedInEdit()
        }
    }

    init {
        mMenusHeight = mAttachActivity.resources.getDimensionPixelSize(R.dimen.subscription_edit_menus_height)
    }

    private fun cancelMenuAnimation() {
        // Animator.cancel also delivers onAnimationEnd, so a cancelled slide-in still pads the
        // list and shows the tip, and a cancelled slide-out still hides the bar and calls
        // mDoQuitEdit.
        mMenuAnimator?.cancel()
    }

    /**
     * true saves the current bottom padding and adds the menu height once; false restores the
     * saved value. With padding 0 and height 120, true gives 120; a second true leaves it at 120,
     * and false then restores 0. clipToPadding off lets rows draw into the padded area.
     */
    internal fun updateListPadding(changed: Boolean) {
        if (changed) {
            if (mListPadded) return
            mListPadded = true
            mSubscriptionLv.apply {
                mSavedBottomPadding = paddingBottom
                setBottomPadding(mSavedBottomPadding + mMenusHeight)
                clipToPadding = false
            }
        } else {
            mListPadded = false
            mSubscriptionLv.apply {
                setBottomPadding(mSavedBottomPadding)
                clipToPadding = false
            }
        }
    }

    private fun exitEditMode() {
        // mDoQuitEdit is only called from the slide-out's end listener, so with no inflated bar it
        // is not called here.
        animateMenuOut()
        mInEditMode = false
    }

    private fun onBackPressedInEdit() {
        // 如果当前在编辑模式，那么退出编辑模式，否则销毁页面
        if (mInEditMode) {
            exitEditMode()
        } else {
            mAttachActivity.finish()
        }
    }

    private fun animateMenuIn() {
        // Slides up from 95% of the height below its resting place to 0 while alpha goes from 0.8
        // to 1 over 500 ms; with a height of 120 px it starts at translationY 114. The bar is
        // created GONE, so ShowMenuOnStartListener reveals it when the slide starts.
        mMenusBinding?.let { binding ->
            cancelMenuAnimation()

            // 使用 AnimatorSet 同时启动动画
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                // 设置初始的 translationY，表示菜单的初始位置（不可见）
                ObjectAnimator.ofFloat(binding.root, "translationY", mMenusHeight * 0.95f, 0f),
                ObjectAnimator.ofFloat(binding.root, "alpha", 0.8f, 1f)
            )

            // 设置动画持续时间
            animatorSet.duration = 500L

            // 设置插值器，使动画更加平滑
            animatorSet.interpolator = FastOutSlowInInterpolator()

            // 设置监听器，以便在动画开始前和结束后执行额外的操作
            animatorSet.addListener(ShowMenuOnStartListener(binding))
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Padding waits until the bar has settled, then lifts the list by the menu height.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束时，把SubView向上挤
                    updateListPadding(true)
                    ToastMaker.makeTextFromResource(
                        mAttachActivity,
                        R.string.enter_edit_model_tip,
                        Toast.LENGTH_LONG
                    ).show()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })

            animatorSet.start()
            mMenuAnimator = animatorSet
        }
    }

    private fun animateMenuOut() {
        // Slides down by the full height while fading to 0 over 300 ms; ShowMenuListener keeps the
        // bar visible from the start, and HideMenuOnEndListener finishes leaving edit mode.
        mMenusBinding?.let { binding ->

            cancelMenuAnimation()

            // 使用 AnimatorSet 同时启动动画
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(binding.root, "translationY", 0f, mMenusHeight * 1f),
                ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f)
            )

            // 设置动画持续时间
            animatorSet.duration = 300L

            // 设置插值器，使动画更加平滑
            animatorSet.interpolator = FastOutSlowInInterpolator()

            animatorSet.addListener(ShowMenuListener(binding))
            animatorSet.addListener(HideMenuOnEndListener(binding, this@EditSubMenuHelper))
            animatorSet.start()
            mMenuAnimator = animatorSet
        }
    }

    /**
     * 设置菜单按钮是否可用
     */
    fun setMenuButtonsEnabled(enabled: Boolean) {
        // Has no effect before the bar is inflated; the disabled state dims the icon and text to
        // half alpha.
        mMenusBinding?.let { binding ->
            binding.deleteSubView.isEnabled = enabled
            binding.deleteSubFlag.alpha = if (enabled) 1f else 0.5f
            binding.deleteSubText.alpha = if (enabled) 1f else 0.5f
        }
    }

    /**
     * 显示编辑菜单栏
     */
    fun showEditMenus() {
        mAttachActivity.apply {
            // The lifecycle ignores adding an observer that is already registered, so repeated
            // calls register it only once.
            lifecycle.addObserver(this@EditSubMenuHelper)

            if (!mInEditMode) {
                logInfo("init mMenusBinding")
                mInEditMode = true
                // 初始化 mMenusBinding
                // 获取当前Activity的顶层View
                val topView = runCatching {
                    // A missing content view, or one that is not a FrameLayout, gives null; the
                    // code then logs and returns from apply, which skips the slide while
                    // mInEditMode stays true.
                    findViewById<View>(android.R.id.content) as FrameLayout
                }.getOrNull()

                if (topView == null) {
                    logInfo("!!! don't find FrameLayout root !!!")
                    return@apply
                }
                // attachToRoot is false so the bar is added next, with full-width, menu-height,
                // bottom-gravity params.
                mMenusBinding = LayoutEditSubscriptionMenusBinding.inflate(
                    layoutInflater,
                    topView,
                    false
                ).apply {
                    val editMenuParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        mMenusHeight
                    ).apply {
                        gravity = Gravity.BOTTOM
                    }
                    root.visibility = View.GONE
                    topView.addView(
                        root,
                        editMenuParams
                    )

                    // 绑定退出编辑事件
                    quitEditView.setOnClickListener {
                        if (mInEditMode) exitEditMode()
                    }
                    deleteSubView.setOnClickListener { mDoDelete() }
                    // Consumes taps on the bar's background so they do not reach the views beneath
                    // it.
                    root.setOnClickListener { }
                }

                // Tied to the activity's lifecycle, so the dispatcher drops the callback when the
                // activity is destroyed.
                onBackPressedDispatcher.addCallback(this, mQuitEditCallback)
            }
            // 以当前mMenuBinding进行动画
            animateMenuIn()
        }
    }

    /**
     * Cancelling here fires the end listeners once more before the observer is removed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        cancelMenuAnimation()
        mAttachActivity.lifecycle.removeObserver(this)
    }
}
