/*
 * Drives the cover screen. setupCover creates a countdown observer, registers this object as the
 * resource helper's callback, and hands the helper a Bundle of display data that includes the
 * whole CoverModel. The helper then calls back into onCoverStart, onCoverClick and the other
 * callbacks, which read that model back from the helper's bundle. Lifecycle events pause, resume
 * and release the helper. setupCover must run before onCoverStart, because the timer is lateinit.
 */
package com.sylato.rmt.cover

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelLazy
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.repository.CoverModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.utils.ContentOpenHelper

/**
 * 封面页面的presenter
 */
class CoverPresent(
    private val mActivity: CoverActivity,
    private val mResourcesHelper: CoverResourcesHelper
) : LifecycleObserver, CoverCallback {

    private lateinit var mCountDownTimer: CountDownLifecycleObserver
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onInitCoverUI() {
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {mResourcesHelper.pause()}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {mResourcesHelper.resume()}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mResourcesHelper.release()
        // The timer exists only after setupCover, so this check avoids an uninitialized-property
        // exception when the screen is destroyed before setup.
        if (::mCountDownTimer.isInitialized) {
            mActivity.lifecycle.removeObserver(mCountDownTimer)
        }
    }
    override fun onCoverStart() {
        // Show statistics are sent only when the model has a non-empty statShowUrls list.
        mResourcesHelper.getResourcesBundle()?.getParcelable<CoverModel>("p_cover_ad_data_obj_key")?.statShowUrls?.takeIf{ it.isNotEmpty() }?.let { getViewModel().sendStatistics(it)}
        // The listener gets the remaining seconds: a positive value updates the display, and zero
        // or less closes the cover with animation.
        mCountDownTimer.startWithListener{
              if(it > 0){
                  mResourcesHelper.setCountDown(it)
              }else{
                  mActivity.finishWithAnimation(true)
              }
        }
    }

    override fun onCoverStop() {
    }

    override fun onCoverReset() {
        mActivity.finishWithAnimation(true)
    }

    override fun closeCover(isOpenAnim: Boolean) {
        mActivity.finishWithAnimation(isOpenAnim)
    }

    /**
     * Returns false when the bundle holds no model or the model has no openInfoModel, and then no
     * click statistics are sent. Otherwise it sends the statistics, opens the content, and closes
     * the cover without animation.
     */
    override fun onCoverClick(): Boolean {
        //处理点击逻辑
       return mResourcesHelper.getResourcesBundle()?.getParcelable<CoverModel>("p_cover_ad_data_obj_key")?.let {
           logInfo("cover click in onClickAd")
           val content = it.openInfoModel?: return false
           it.statClickUrls?.takeIf {urls ->urls.isNotEmpty() }?.let{
                   getViewModel().sendStatistics(it)
               }
           ContentOpenHelper.openContent(mActivity,AppUniversalContentConverter.convert(content))
           closeCover(false)
           true
           }?: false
    }
    /**
     * Registers the countdown with the activity lifecycle so it can follow pause and resume.
     */
    fun setupCover(coverModel: CoverModel){
        //构建倒计时对象，设置资源显示所需要的数据对象
        mCountDownTimer = CountDownLifecycleObserver(coverModel.getAutoSkipCountSeconds())
        mActivity.lifecycle.addObserver(mCountDownTimer)
        mResourcesHelper.setListener(this)
        Bundle().apply {
             putString("s_resources_url_key",coverModel.mediaModel?.url)
            putInt("i_resources_type_key",if(coverModel.isGif()) 2 else 0)
            putString("s_jump_btn_text_key",coverModel.noticeTxt)
            putString("s_skip_btn_text_type_key",if(coverModel.isAd()) "0" else "1")
            // Same key that onCoverStart and onCoverClick read the model back from.
            putParcelable("p_cover_ad_data_obj_key",coverModel)
        }.let {
            mResourcesHelper.setupResources(it)
        }

    }
    /**
     * Resolves StatisticsViewModel from the activity's store on first use, so it is scoped to the
     * activity.
     */
    private val viewModelLazy = ViewModelLazy(StatisticsViewModel::class, { mActivity.viewModelStore }, { mActivity.defaultViewModelProviderFactory })
    private fun getViewModel() = viewModelLazy.value
}
