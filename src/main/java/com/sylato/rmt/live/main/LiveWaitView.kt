/*
 * Shows the not-yet-live screen of a stream inside a ConstraintLayout. bindData always loads the
 * cover, but shows the title, time text, mask, book button and introduction only for vertical
 * lives. It then queries the calendar on the IO dispatcher to set the button's booked state and to
 * attach a click that adds a reminder.
 */
package com.sylato.rmt.live.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sylato.rmt.live.ImageLoadHelper
import com.sylato.rmt.live.databinding.LiveVerticalWaitLivingLayoutBinding
import com.sylato.rmt.repository.LiveDataModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LiveWaitView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with this view as parent, so the layout's views are attached when the object is
     * built.
     */
    private val binding = LiveVerticalWaitLivingLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )

    fun bindData(model: LiveDataModel): LiveVerticalWaitLivingLayoutBinding {
        return binding.apply {
            // 未开播头图
            ImageLoadHelper.loadCenterCropImage(
                binding.nonLivingBg,
                model.video?.videoCover?.url
            )
            val verticalLivingVisibility = model.isVerticalLive
            // 未开播标题
            waitLiveTitle.text = model.title
            waitLiveTitle.isVisible = verticalLivingVisibility
            // 预约时间等描述
            waitTimeDesc.text = model.detailInfo
                ?.subscribeInfo
                ?.liveToolbar
                ?.text
            waitTimeDesc.isVisible = verticalLivingVisibility
            // 遮罩
            nonLivingMask.isVisible = verticalLivingVisibility

            // The calendar check needs a FragmentActivity for its lifecycle scope; for any other
            // context the check is skipped and no click listener is set.
            val ctx = waitBookBtn.context as? FragmentActivity

            // The listener is attached only after the calendar query returns, so taps before then
            // do nothing, and the coroutine is cancelled with the activity.
            ctx?.lifecycleScope?.launch {
                val booked = withContext(Dispatchers.IO) {
                    CalendarHelper.hasCalendarEvent(ctx, model)
                }
                waitBookBtn.setBooked(booked)
                waitBookBtn.setOnClickListener {
                    CalendarHelper.addReminderForLive(ctx, model)
                }
            }
            waitBookBtn.isVisible = verticalLivingVisibility

            // 直播主页简介：竖屏直播时显示
            waitIntroduction.text = model.introduction
            waitIntroduction.isVisible = verticalLivingVisibility
        }
    }

    fun setBooked(isBooked: Boolean) {
        binding.waitBookBtn.setBooked(isBooked)
    }

}
