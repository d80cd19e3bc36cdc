package com.sylato.rmt.detail.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.news.data.BundleCache

/**
 * Hosts the vertical short-video pager over the opener's video list (DETAIL mode).
 */
class VideoPagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        // After recreation the fragment manager restores the pager itself.
        if (supportFragmentManager.findFragmentById(R.id.rootContainer) == null) {
            val args = intent.extras ?: Bundle()
            // A list item's opener leaves its pages in the bundle cache under its receiver id
            // (as for NewsDetailActivity); a gallery's opener passes them in the extras. A cached
            // list row names the list as its event receiver; a page posts to its own player page.
            if (!args.containsKey("pa_news_pager_list_key")) {
                args.getString("arg_start_receiver_id_key")?.let { BundleCache.getInstance().getBundles(it) }
                    ?.mapTo(ArrayList()) { Bundle(it).apply { remove("s_item_event_receiver_id_key") } }
                    ?.let { args.putParcelableArrayList("pa_news_pager_list_key", it) }
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.rootContainer, VideoPagerFragment.newInstance(args, FlowSourceType.DETAIL))
                .commitAllowingStateLoss()
        }
    }

    companion object {
        fun newIntent(packageContext: Context, extras: Bundle): Intent =
            Intent(packageContext, VideoPagerActivity::class.java).putExtras(extras)
    }
}
