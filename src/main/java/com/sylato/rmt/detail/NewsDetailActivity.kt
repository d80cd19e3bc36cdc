/*
 * Shows a news detail screen by choosing one of two fragments. If the intent carries a receiver id
 * and the bundle cache holds a non-empty list for it, the screen uses the paged detail fragment
 * and merges the intent extras into that fragment's arguments. Otherwise it uses the
 * single-article detail fragment, built from the extras and the receiver id. The chosen fragment
 * replaces whatever is in rootContainer. Once the activity is resumed, a "news" statistics event
 * is sent, but only for the single-article fragment on first creation.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.analytics.OpenInfoParamsMapper
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.news.data.BundleCache
import com.sylato.rmt.repository.OpenInfoModel

class NewsDetailActivity : BaseActivity() {

    private val viewModelLazy = viewModels<StatisticsViewModel>()

    private val viewModel: StatisticsViewModel get() = viewModelLazy.value

    /**
     * Returns null when the intent has no extras or no parcelable under this key; the mapper below
     * receives that null as is.
     */
    @Suppress("DEPRECATION")
    private fun readOpenInfo(): OpenInfoModel? =
        intent.extras?.getParcelable("p_open_info_entities")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)

        var fragment: BaseFragment? = null

        //缓存中有对应的数据时使用分页详情
        val receiverId = intent?.getStringExtra("arg_start_receiver_id_key")
        if (receiverId != null) {
            val bundles = BundleCache.getInstance().getBundles(receiverId)
            if (!bundles.isNullOrEmpty()) {
                // After recreation the container may already hold a pager fragment, so that
                // instance is reused and only a fresh one is created when none exists.
                fragment = supportFragmentManager.findFragmentById(R.id.rootContainer) as? NewsDetailPagerFragment
                    ?: NewsDetailPagerFragment()
                //这里只添加了EXTRA参数
                try {
                    // Existing argument keys survive unless the intent extras carry the same key,
                    // in which case the extras value wins.
                    val args = fragment.arguments ?: Bundle()
                    args.putAll(intent.extras)
                    fragment.arguments = args
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Reached when there is no receiver id or the cache for it is empty.
        if (fragment == null) {
            fragment = supportFragmentManager.findFragmentById(R.id.rootContainer) as? NewsDetailFragment
                ?: NewsDetailFragment.newInstance(
                    intent.extras ?: Bundle.EMPTY,
                    receiverId
                )
        }

        // The loss-tolerant commit lets this transaction go through even if the state was already
        // saved, instead of throwing.
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootContainer, fragment)
            .commitAllowingStateLoss()

        // The block suspends until the lifecycle reaches resumed, so the event is not sent while
        // the activity is merely created.
        lifecycleScope.launchWhenResumed {
            // Checking for a null saved state keeps a rotation or other recreation from sending
            // the event a second time.
            if (fragment is NewsDetailFragment && savedInstanceState == null) {
                //发送统计事件
                viewModel.sendStatisticsEvent(
                    "news",
                    OpenInfoParamsMapper.toTrackingParams(readOpenInfo()).toMutableMap()
                )
            }
        }
    }

    companion object Launcher {
        fun createIntent(packageContext: Context, extras: Bundle): Intent =
            Intent(packageContext, NewsDetailActivity::class.java).also { it.putExtras(extras) }
    }
}
