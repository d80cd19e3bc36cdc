/*
 * ARouter provider interface for accounts that declares no methods of its own.
 */
package com.sylato.rmt.componentbase.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IAccountService :IProvider {

}
