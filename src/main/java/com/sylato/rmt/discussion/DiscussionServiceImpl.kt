/*
 * Registers with ARouter under the discussion service path and returns a new InterestFragment on
 * each createFragment call; init does nothing.
 */
package com.sylato.rmt.discussion

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.sylato.rmt.componentbase.service.IDiscussionService
import com.sylato.rmt.discussion.ui.interest.InterestFragment

@Route(path = "/discussion/service", name = "圈子服务")
class DiscussionServiceImpl : IDiscussionService {
    override fun init(context: Context) {
    }

    override fun createFragment(): Fragment {
        return InterestFragment()
    }

}
