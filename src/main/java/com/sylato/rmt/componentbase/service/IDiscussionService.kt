/*
 * ARouter provider contract whose implementations supply the discussion page as a Fragment.
 */
package com.sylato.rmt.componentbase.service

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface IDiscussionService : IProvider {

    fun createFragment(): Fragment
}
