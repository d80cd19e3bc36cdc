/*
 * Shows a NewsListContainerFragment under a toolbar whose back button finishes the activity.
 * Callers build the launch Intent with createIntent, and the Intent's extras are copied into the
 * fragment through withHeader. The fragment is added only on first creation.
 */
package com.sylato.rmt.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityBlockBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.main.NewsListContainerFragment

class BlockActivity : BaseActivity() {

    companion object {
        fun createIntent(packageContext: Context, bundle: Bundle?): Intent {
            return Intent(packageContext, BlockActivity::class.java).also {
                if (null != bundle) it.putExtras(bundle)
            }
        }
    }

    private fun onNavBack(activity: BlockActivity, view: View) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityBlockBinding.inflate(layoutInflater, null, false).let {
            setContentView(it.root)
            // The toolbar is bound from the same root, so the activity layout must contain the
            // toolbar views or bind fails.
            ViewBaseToolbarBinding.bind(it.root).let { toolbarBinding ->
                toolbarBinding.appToolbarNavBtn.setOnClickListener { v -> onNavBack(this, v) }
            }
        }

        // After recreation the fragment manager restores the existing fragment, and replacing it
        // again would throw away that restored instance.
        if (savedInstanceState == null) loadBlockFragment()
    }

    private fun loadBlockFragment() {
        // Without extras nothing is loaded and the container stays empty.
        val bundle = this.intent?.extras ?: return
        supportFragmentManager.beginTransaction().replace(
            R.id.blockContainer,
            NewsListContainerFragment().also {
                NewsListContainerFragment.withHeader(it, true) { putAll(bundle) }
            }
        ).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
