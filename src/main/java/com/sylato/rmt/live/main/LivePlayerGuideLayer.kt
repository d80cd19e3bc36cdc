package com.sylato.rmt.live.main

import androidx.fragment.app.FragmentActivity
import com.sylato.rmt.live.R
import com.sylato.rmt.live.prefs.EventPrefs

class LivePlayerGuideLayer(activity: FragmentActivity) : per.goweii.layer.guide.a_2(activity) {

    init {
        val r = R.layout.live_player_guide_layout
        val builder = per.goweii.layer.guide.a_2.e_2()
        builder.t(r)
        builder.v(per.goweii.layer.guide.b.CENTER_PARENT)
        builder.x(per.goweii.layer.guide.c_2.CENTER_PARENT)
        per.goweii.layer.guide.ktx.a_2.a(builder, R.id.v_live_guide_got_it_btn) { layer, _ -> layer.n() }
        // Same call as the got-it button, but first stores the opt-out in EventPrefs.
        per.goweii.layer.guide.ktx.a_2.a(builder, R.id.v_live_guide_no_remind_btn) { layer, _ ->
            EventPrefs().disablePlayerGuide()
            layer.n()
        }
        builder.w(60)
        E0(builder)
    }

    /**
     * b0 is called only while EventPrefs still allows the guide; after opting out it is skipped.
     */
    fun checkAndDismiss() {
        if (EventPrefs().shouldShowPlayerGuide()) {
            b0()
        }
    }

}
