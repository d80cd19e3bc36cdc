/*
 * Shows the live screen by hosting a LiveFragment built from the OpenInfoModel intent extra;
 * without that extra the activity stays empty.
 */
package com.sylato.rmt.live.main

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.repository.OpenInfoModel

@Route(name = "竖屏直播", path = "/live/page")
class LiveActivity : BaseActivity(R.layout.activity_deafault_root) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val openInfo = intent?.getParcelableExtra<OpenInfoModel>("p_open_info_entities") ?: return
    // The fragment is added only on first creation, since after recreation the fragment manager
    // restores it and adding again would stack a duplicate.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction().replace(
          R.id.rootContainer, LiveFragment.newInstance(openInfo)
      ).commitAllowingStateLoss()
    }
  }
}
