/*
 * Hosts a SearchFragment that receives the launch Intent's extras, and createIntent builds that
 * Intent. Without extras, the activity shows only the empty layout.
 */
package com.sylato.rmt.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R

class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        val bundle = intent?.extras ?: return

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and replacing again would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.rootContainer, SearchFragment.createInstance(bundle))
                .commitAllowingStateLoss()
        }
    }

    companion object {
        fun createIntent(packageContext: Context, bundle: Bundle?): Intent {
            val intent = Intent(packageContext, SearchActivity::class.java)
            bundle?.let {
                intent.putExtras(it)
            }
            return intent
        }
    }

}
