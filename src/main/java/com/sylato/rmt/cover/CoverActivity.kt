/*
 * Shows a full-screen cover over a transparent window. After the cover view's first layout,
 * initPresenter sizes a CoverResourcesHelper from the screen metrics and creates a CoverPresent
 * that observes this activity's lifecycle. It then gives the presenter a CoverModel from the
 * Intent extra or, if there is none, from CoverViewModel.getCoverInfo. Back closes the page with
 * the c_to_b transition, while a missing cover or a load error closes it with a fade.
 */
package com.sylato.rmt.cover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityCoverBinding
import com.sylato.rmt.extensions.getDisplayMetrics
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.CoverModel
import sylato.support.immersive.ImmersiveUtils

@Route(path = "/main/page/cover", name = "封面页")
class CoverActivity : BaseActivity() {

    companion object {
        fun createIntent(packageContext: Context, bundle: Bundle?): Intent {
            return Intent(packageContext, CoverActivity::class.java).also {
                if (null != bundle) it.putExtras(bundle)
            }
        }
    }

    private lateinit var mBinding: ActivityCoverBinding
    private val viewModel: CoverViewModel by viewModels()
    private lateinit var mCoverPresent: CoverPresent

    override fun onBackPressed() {
        finishWithAnimation(true)
    }

    /**
     * overridePendingTransition applies to the transition just started, so it has to follow finish
     * immediately.
     */
    fun finishWithAnimation(isOpenAnim:Boolean) {
        finish()
        if (isOpenAnim) {
            overridePendingTransition(R.anim.c_to_b_of_in, R.anim.c_to_b_of_out)
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and the transparent background are applied before super.onCreate and
        // setContentView, so the window decor is created with them.
        setTheme(R.style.AppBaseProTheme)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        super.onCreate(savedInstanceState)

        ImmersiveUtils.setFullScreen(window)

        mBinding = ActivityCoverBinding.inflate(layoutInflater, null, false)
        setContentView(mBinding.root)

        // The presenter needs the laid-out size of the cover view, so it is created after the first layout pass
        mBinding.coverResources.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            // This runs after the first layout pass, and the listener removes itself at the end so
            // the presenter is built only once.
            override fun onGlobalLayout() {
                initPresenter()
                logInfo("Cover - coverRootView width: ${mBinding.coverResources.width} height: ${mBinding.coverResources.height}")
                mBinding.coverResources.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter exists only if layout happened and display metrics were found, so it may
        // be missing when the page closes early.
        if (::mCoverPresent.isInitialized) {
            lifecycle.removeObserver(mCoverPresent)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Hardware acceleration is requested and the background cleared again on every resume; a
        // failure is only printed, so the page stays open.
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun initPresenter() {
        val displayMetrics = getDisplayMetrics(this)
        // Without display metrics the helper cannot be sized, so the page closes without a
        // presenter.
        if (null == displayMetrics) {
            finish()
            return
        }
        logInfo("Cover - displayMetrics.widthPixels:${displayMetrics.widthPixels} - displayMetrics.heightPixels:${displayMetrics.heightPixels}")
        val coverResourcesHelper = CoverResourcesHelper(mBinding.coverResources, displayMetrics.widthPixels, displayMetrics.heightPixels)
        mCoverPresent = CoverPresent(this, coverResourcesHelper)
        // CoverPresent then receives this activity's lifecycle events until onDestroy removes it.
        lifecycle.addObserver(mCoverPresent)

        // The same key is read from the Intent here and from the loaded result below.
        val coverModel = this.intent.getParcelableExtra<CoverModel>("p_cover_obj_key")
        if (coverModel != null) {
            mCoverPresent.setupCover(coverModel)
        } else {
            // No cover passed in: load it from the view model, closing the page when none is available
            with(AppDataObserver) {
                viewModel.getCoverInfo().observeData(this@CoverActivity) {
                    onSuccess {
                        // A successful load that has no cover closes the page with a fade rather
                        // than showing an empty cover.
                        val coverModelData = getParcelable<CoverModel>("p_cover_obj_key") ?: let {
                            finishWithAnimation(false)
                            return@onSuccess
                        }
                        mCoverPresent.setupCover(coverModelData)
                    }
                    // A load error also closes the page with the fade.
                    errorAction {
                        finishWithAnimation(false)
                    }
                }
            }
        }

    }
}
