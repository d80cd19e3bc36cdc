/*
 * Hosts the discussion detail screen by inflating a layout with a content container and placing a
 * DiscussionDetailFragment in it, with the launching intent's extras as that fragment's arguments.
 */
package com.sylato.rmt.discussion.ui.detail

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.discussion.R

@Route(path = "/discussion/page/detail", name = "圈子详情页")
class DiscussionActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discussion)
        with(this@DiscussionActivity) {
            // After recreation the fragment already in the container is reused; otherwise a new
            // one is made, and replace runs in both cases.
            val openFragment = supportFragmentManager.findFragmentById(R.id.contentContainer)
                ?: DiscussionDetailFragment()
            openFragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentContainer, openFragment)
                .commit()
        }
    }
}
