/*
 * Checks and stores the signed-in user through UserInfoPrefs. loadUserInfo decides login state
 * from the stored uId and uToken, and saveUserInfo writes an AuthorizedModel into the same prefs.
 * The requireLogin variants use that check either to run an action or to open AuthorizedActivity.
 * The action is not queued, so after a successful login the caller has to trigger it again.
 */
package com.sylato.rmt.authorized

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.AuthorizedModel

class AuthorizedUtils {

    companion object {
        fun Activity.requireLogin(action: () -> Unit) {
            if (loadUserInfo()) {
                action()
            } else {
                startActivity(Intent(this, AuthorizedActivity::class.java))
            }
        }

        fun requireLogin(context: Context, action: () -> Unit) {
            if (loadUserInfo()) {
                action()
            } else {
                context.startActivity(Intent(context, AuthorizedActivity::class.java).apply {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, while an Activity context launches into its own
                    // task.
                    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        }

        // Other names callers use for the members of this companion.
        val helper get() = this
        fun runAuthorized(activity: Activity, action: () -> Unit) = activity.requireLogin(action)
        fun hasLogin(userInfo: UserInfoPrefs.(uId: String, uToken: String) -> Unit) = loadUserInfo(userInfo)
        fun saveAuthorizedModel(authorizedModel: AuthorizedModel) = saveUserInfo(authorizedModel)

        fun isLoggedIn(): Boolean {
            return loadUserInfo()
        }

        /**
         * Returns false when either value is missing or blank, so an empty or all-space token
         * counts as logged out. Only when both are present is the callback run, with the prefs as
         * receiver.
         */
        fun loadUserInfo(
            userInfo: UserInfoPrefs.(uId: String, uToken: String) -> Unit = { _, _ -> }
        ): Boolean {
            val userInfoPrefs = UserInfoPrefs()
            val uId = userInfoPrefs.uId ?: return false
            val uToken = userInfoPrefs.uToken ?: return false
            if (uId.isBlank() || uToken.isBlank()) {
                return false
            }
            userInfo(userInfoPrefs, uId, uToken)
            return true
        }

        fun saveUserInfo(authorizedModel: AuthorizedModel) {
            UserInfoPrefs().run {
                icon = authorizedModel.icon
                mobile = authorizedModel.mobile
                // The model's username is stored in the prefs' nickname field.
                nickname = authorizedModel.username
                uId = authorizedModel.uid
                uToken = authorizedModel.uToken
                sex = authorizedModel.sex
                userAuthCode = authorizedModel.userAuthCode
                desc = authorizedModel.desc
            }
        }
    }
}
