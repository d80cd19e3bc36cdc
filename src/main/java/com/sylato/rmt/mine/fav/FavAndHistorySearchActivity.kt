/*
 * Opens a screen that hosts the search fragment for favourites or history. launch packs the
 * integer flag through FavFlagArgs into the "args_b_search_flag" extra, and onCreate passes that
 * Bundle to FavAndHistorySearchFragment.
 */
package com.sylato.rmt.mine.fav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R

/**
 * @desc: 作为搜索容器,进行对收藏或者历史的搜索
 */
class FavAndHistorySearchActivity : BaseActivity() {

    companion object {

        /**
         * 跳转到搜索页面
         */
        fun launch(
            context: Context, flagArgs: Int
        ) {
            context.startActivity(getIntent(context, flagArgs))
        }

        private fun getIntent(context: Context, flagArgs: Int): Intent {
            return Intent(
                context, FavAndHistorySearchActivity::class.java
            ).putExtra("args_b_search_flag", FavFlagArgs.createArgs(flagArgs))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, so adding another would duplicate it. A missing extra is replaced by an empty
        // Bundle.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.rootContainer,
                FavAndHistorySearchFragment.newInstance(intent.getBundleExtra("args_b_search_flag") ?: Bundle())
            ).commitAllowingStateLoss()
        }
    }
}
