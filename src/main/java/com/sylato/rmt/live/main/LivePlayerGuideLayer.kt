package com.sylato.rmt.live.main

import androidx.fragment.app.FragmentActivity
import com.sylato.rmt.live.R
import com.sylato.rmt.live.prefs.EventPrefs
import per.goweii.layer.guide.GuideLayer
import per.goweii.layer.guide.ktx.onClick

class LivePlayerGuideLayer(activity: FragmentActivity) : GuideLayer(activity) {

    init {
        val r = R.layout.live_player_guide_layout
        val builder = GuideLayer.Mapping()
        builder.setGuideView(r)
        builder.setHorizontalAlign(GuideLayer.Align.Horizontal.CENTER_PARENT)
        builder.setVerticalAlign(GuideLayer.Align.Vertical.CENTER_PARENT)
        builder.onClick(R.id.v_live_guide_got_it_btn) { layer, _ -> layer.dismiss() }
        // Same call as the got-it button, but first stores the opt-out in EventPrefs.
        builder.onClick(R.id.v_live_guide_no_remind_btn) { layer, _ ->
            EventPrefs().disablePlayerGuide()
            layer.dismiss()
        }
        builder.setMarginBottom(60)
        addMapping(builder)
    }

    /**
     * show is called only while EventPrefs still allows the guide; after opting out it is skipped.
     */
    fun checkAndDismiss() {
        if (EventPrefs().shouldShowPlayerGuide()) {
            show()
        }
    }

}
