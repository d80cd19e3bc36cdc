package com.sylato.rmt.detail.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R

/**
 * Hosts the vertical short-video pager over the opener's video list (DETAIL mode).
 */
class VideoPagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        // After recreation the fragment manager restores the pager itself.
        if (supportFragmentManager.findFragmentById(R.id.rootContainer) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.rootContainer, VideoPagerFragment.newInstance(intent.extras ?: Bundle(), FlowSourceType.DETAIL))
                .commitAllowingStateLoss()
        }
    }

    companion object {
        fun newIntent(packageContext: Context, extras: Bundle): Intent =
            Intent(packageContext, VideoPagerActivity::class.java).putExtras(extras)
    }
}
