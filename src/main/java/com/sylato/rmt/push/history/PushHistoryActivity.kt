/*
 * Hosts the push history screen at the "/push/history" route. It inflates the layout, sets the
 * toolbar title and back button, then puts a PushHistoryFragment into rootContainer. The fragment
 * gets the launching intent's extras as its arguments.
 */
package com.sylato.rmt.push.history

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.push.R
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.extensions.setTitleText
import com.sylato.rmt.push.databinding.PushActivityHistoryBinding

@Route(path = "/push/history", name = "推送资讯")
class PushHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing a null parent inflates the root on its own, with no container layout params.
        val binding = PushActivityHistoryBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        // The toolbar binding is bound to the same root, so its views are looked up inside this
        // activity's layout.
        ViewBaseToolbarBinding.bind(binding.root).run {
            setTitleText(getString(R.string.push_history_title_text))
            appToolbarNavBtn.setOnClickListener(::onNavigateBackClick)
        }
        val rootContainerRid = R.id.rootContainer
        (supportFragmentManager.findFragmentById(rootContainerRid) as? PushHistoryFragment ?: PushHistoryFragment()).apply {
            arguments = this@PushHistoryActivity.intent.extras
        }.also {
            supportFragmentManager.beginTransaction().replace(rootContainerRid,it).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Closes the activity.
     */
    private fun onNavigateBackClick(view: View) {
        finish()
    }

}
