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

class LiveBookingLayer(private val activity: FragmentActivity) : per.goweii.layer.overlay.a_2(activity) {

    /**
     * Inflated without a parent; init hands the root to the layer, so layout params come from the
     * layer, not a container.
     */
    private val binding = LiveVerticalBookingLayoutBinding.inflate(LayoutInflater.from(activity), null, false)

    init {
        per.goweii.layer.overlay.ktx.a_2.c(this, binding.root)
        per.goweii.layer.overlay.ktx.a_2.d(this, 1)
        per.goweii.layer.overlay.ktx.a_2.a(this, -1F)
        per.goweii.layer.overlay.ktx.a_2.b(this, 0.3F)
    }

    override fun I(target: View): Animator {
        return per.goweii.layer.core.g.a_2.h(target)
    }

    override fun K(target: View): Animator {
        return per.goweii.layer.core.g.a_2.j(target)
    }

    override fun z0(): FragmentActivity {
        return super.z0() as FragmentActivity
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
            c0(true)
        }
    }

}
