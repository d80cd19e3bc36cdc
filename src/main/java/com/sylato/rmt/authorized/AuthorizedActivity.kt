/*
 * Hosts the login and authorization screen. createIntent puts a page type and an optional model
 * into the extras. onCreate reads the page type back and mounts one of two fragments into the root
 * container. Activity results are passed to the Sina and Tencent helpers so that third-party login
 * flows started from this screen can complete.
 */
package com.sylato.rmt.authorized

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.repository.AuthorizedModel
import com.sylato.rmt.utils.SinaAPIUtils
import com.sylato.rmt.utils.TencentApiUtils

class AuthorizedActivity : BaseActivity() {
    companion object {
        fun createIntent(
            packageContext: Context,
            pageType: LoginType,
            model: AuthorizedModel? = null,
        ): Intent =
            Intent(packageContext, AuthorizedActivity::class.java).apply {
                // The key must match the one getPageType reads. The stored value is the string
                // form from getValue, which LoginType.fromValue turns back into a type.
                putExtra("arg_authorized_page_type_key", pageType.getValue())
                putExtra("p_authorized_data_key", model)
            }
    }

    /**
     * If there is no intent or no page-type extra, the screen defaults to PHONE_LOGIN.
     */
    private fun getPageType(): LoginType =
        intent?.getStringExtra("arg_authorized_page_type_key")
            ?.let {
                LoginType.fromValue(it)
            } ?: LoginType.PHONE_LOGIN

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SinaAPIUtils.get().onActivityResult(this, requestCode, resultCode, data)
        TencentApiUtils.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deafault_root)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.rootContainer,
                    when (getPageType()) {
                        // VERIFY_PHONE gets a BindPhoneVerifyFragment with no arguments. Every
                        // other type gets the whole extras bundle, which includes the model.
                        LoginType.VERIFY_PHONE -> BindPhoneVerifyFragment()
                        else -> AuthorizedFragment.create(intent?.extras)
                    }
                ).commitNow()
        }
    }
}
