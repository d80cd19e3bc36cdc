package com.sylato.rmt.mine.interactive

import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R

/**
 * "My interaction": hosts MyInteractiveFragment (my comments, replies, likes).
 */
class MyInteractiveActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        // After recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.rootContainer, MyInteractiveFragment())
                .commitAllowingStateLoss()
        }
    }
}
