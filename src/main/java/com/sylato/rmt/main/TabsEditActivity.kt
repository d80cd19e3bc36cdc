/*
 * Opens a screen that hosts a single fragment in rootContainer and passes the launching intent's
 * extras to that fragment as its arguments.
 */
package com.sylato.rmt.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logInfo

class TabsEditActivity : BaseActivity() {

    companion object TabsEditActivityCompanion {

        /**
         * receiverId and selectedFirstChannelId are added only when extras is non-null; with null
         * extras the intent carries no extras at all.
         */
        fun createIntent(
            context: Context,
            extras: Bundle?,
            receiverId: String,
            selectedFirstChannelId: String?
        ): Intent {
            val intent = Intent(context, TabsEditActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
                intent.putExtra("s_item_event_parent_receiver_id_key", receiverId)
                intent.putExtra("s_checked_channel_id_key", selectedFirstChannelId)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        // After recreation, the fragment already in rootContainer is reused and the intent extras
        // are merged into its existing arguments, instead of a new TabsEditFragment being built.
        var fragment : Fragment ? = supportFragmentManager.findFragmentById(R.id.rootContainer);
        if (fragment == null) {
            fragment = TabsEditFragment();
        }
        intent?.extras?.let { b ->
            try {
                val args : Bundle = fragment.arguments ?: Bundle();
                logInfo("BrowserFragment extras: $b");
                args.putAll(b);
                fragment.arguments = args;
            } catch (ex : Exception) {
                ex.printStackTrace();
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootContainer, fragment)
            .commitNowAllowingStateLoss();
    }


}
