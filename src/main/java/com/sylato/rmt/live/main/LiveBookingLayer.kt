package com.sylato.rmt.live.main

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sylato.rmt.live.databinding.LiveVerticalBookingLayoutBinding
import com.sylato.rmt.repository.LiveDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import per.goweii.layer.core.anim.AnimatorHelper
import per.goweii.layer.overlay.OverlayLayer
import per.goweii.layer.overlay.ktx.defPercentX
import per.goweii.layer.overlay.ktx.defPercentY
import per.goweii.layer.overlay.ktx.overlayView
import per.goweii.layer.overlay.ktx.snapEdge

class LiveBookingLayer(private val activity: FragmentActivity) : OverlayLayer(activity) {

    /**
     * Inflated without a parent; init hands the root to the layer, so layout params come from the
     * layer, not a container.
     */
    private val binding = LiveVerticalBookingLayoutBinding.inflate(LayoutInflater.from(activity), null, false)

    init {
        overlayView(binding.root)
        snapEdge(1)
        defPercentX(-1F)
        defPercentY(0.3F)
    }

    override fun onCreateInAnimator(target: View): Animator {
        return AnimatorHelper.createZoomAlphaInAnim(target)
    }

    override fun onCreateOutAnimator(target: View): Animator {
        return AnimatorHelper.createZoomAlphaOutAnim(target)
    }

    override fun getActivity(): FragmentActivity {
        return super.getActivity() as FragmentActivity
    }

    fun setBooked(booked:Boolean){
        binding.waitBookBtn.setBooked(booked)
    }

    fun show(data: LiveDataModel) {
        activity.lifecycleScope.launch {
            binding.waitTimeDesc.let { waitTimeDesc ->
                waitTimeDesc.text = data.detailInfo?.subscribeInfo?.liveToolbar?.text
                // A null toolbar text leaves the TextView empty, so a missing subscribeInfo also
                // hides the description.
                waitTimeDesc.isGone = waitTimeDesc.text.isEmpty()
            }
            binding.waitBookBtn.let { waitBookBtn ->
                waitBookBtn.setBooked(withContext(Dispatchers.Default) {
                    CalendarHelper.hasCalendarEvent(
                        activity,
                        data
                    )
                })
                // Each show replaces the listener. The click only adds the reminder; the booked
                // state changes only through setBooked or the next show.
                waitBookBtn.setOnClickListener {
                    CalendarHelper.addReminderForLive(
                        activity,
                        data
                    )
                }
            }
            // Reached only after the calendar lookup returns; if the activity is destroyed first,
            // the scope is cancelled and this never runs.
            show(true)
        }
    }

}
