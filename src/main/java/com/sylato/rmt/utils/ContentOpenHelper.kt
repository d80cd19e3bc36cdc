/*
 * Opens a content item on the screen that fits its type, read from the OpenInfoModel stored under
 * "p_open_info_entities" in the Bundle. openContent first handles types that leave the normal flow
 * (external app links and mini programs behind a confirm dialog, live and discussion pages through
 * ARouter) and returns early; every other type falls through to getOpenIntent, which maps it to an
 * Activity intent. When the app is not in the foreground, the launcher screen is queued first so
 * it sits below the target.
 */
package com.sylato.rmt.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import com.sylato.rmt.extensions.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.sylato.rmt.R
import com.sylato.rmt.content.BlockActivity
import com.sylato.rmt.detail.NewsDetailActivity
import com.sylato.rmt.detail.flow.VideoPagerActivity
import com.sylato.rmt.extensions.createAccentDialog
import com.sylato.rmt.extensions.isAppInForeground
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.launcher.LauncherActivity
import com.sylato.rmt.report.SpecialReportActivity
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.webkit.BrowserActivity

class ContentOpenHelper {
    companion object {
        /**
         * Returns null when the model is missing, the type is unknown, or a web/activity item has
         * no URL; most targets get the whole Bundle.
         */
        private fun getOpenIntent(packageContext: Context, targetArgs: Bundle): Intent? {
            val openInfo:OpenInfoModel? = targetArgs.getParcelable<OpenInfoModel>("p_open_info_entities")

            logDebug(msg="openContent type: ${openInfo?.type} url:${openInfo?.openContentUrl}")
            val contentIntent:Intent? = when (openInfo?.type) {
                "article",
                "post",
                "video",
                "video_album" -> if (openInfo.isFlowVideo()) VideoPagerActivity.newIntent(packageContext, targetArgs) else NewsDetailActivity.createIntent(packageContext, targetArgs)
                "web",
                "activity" -> openInfo.openContentUrl?.let { BrowserActivity.newIntent(packageContext, it) }
                "block" -> BlockActivity.createIntent(packageContext, targetArgs)
                "topic" -> {
                    Intent(packageContext, SpecialReportActivity::class.java).apply {
                        putExtras(targetArgs)
                    }
                }
                else -> null
            }

            return contentIntent
        }

        fun openContent(packageContext: Context, targetArgs: Bundle) {
            val intents = ArrayList<Intent>(2)
            // The launcher starts a new task, so it becomes the root with the content screen
            // stacked on it.
            if (!isAppInForeground()) {
                intents.add(Intent().apply {
                    setClass(packageContext, LauncherActivity::class.java)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }

            val openInfo:OpenInfoModel? = targetArgs.getParcelable<OpenInfoModel>("p_open_info_entities")
            openInfo?.let { openInfoModel ->
                when (openInfoModel.type) {
                    "app" -> {
                        // Runs only after the user confirms; the launcher intent collected above
                        // is not used on this path.
                        val openAppDialog = createOpenAppDialog(packageContext,packageContext.getString(R.string.open_app_text), onPositive = {
                            openInfoModel.openContentUrl?.let {
                                // Errors such as an unparsable URI or a failed start are all
                                // swallowed, so the click cannot crash.
                                try {
                                    val intent = Uri.parse(it)?.let {
                                        Intent(Intent.ACTION_VIEW, it).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                                    }?.let {
                                        var contain = false
                                        // An empty result means no installed activity handles the
                                        // link, so intent becomes false.
                                        packageContext.packageManager.queryIntentActivities(it, 0)?.let {
                                            if (it.isNotEmpty()) {
                                                contain = true
                                            }
                                        }

                                        if (contain) {
                                            packageContext.startActivity(it)
                                            true
                                        } else {
                                            false
                                        }
                                    } ?: false

                                    // No installed app handles the link, open it in the built-in browser
                                    if (!intent)
                                        packageContext.startActivity(BrowserActivity.newIntent(packageContext, it))
                                } catch (e: Throwable) { }
                            }
                        })
                        openAppDialog.show()
                        return
                    }

                    "applets" -> {
                        // On confirm, registers with the SDK and launches the release build of the
                        // mini program given by appletsAppId at appletsPath.
                        val openAppDialog = createOpenAppDialog(packageContext,packageContext.getString(R.string.open_applet_text), onPositive = {
                            val appId = "YOUR_WECHAT_APP_ID"
                            val api = WXAPIFactory.createWXAPI(packageContext, appId, false)
                            api.registerApp(appId)

                            val req = WXLaunchMiniProgram.Req()
                            req.userName = openInfoModel.appletsAppId//传入小程序 原始id
                            req.path = openInfoModel.appletsPath//路径
                            logDebug(msg="type_of_applets - appId:$appId appletsAppId:${openInfoModel.appletsAppId} appletsPath:${openInfoModel.appletsPath}")
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE//正式 版本
                            api.sendReq(req)
                        })
                        openAppDialog.show()
                        return
                    }

                    "live" -> {
                        // ARouter gets the whole Bundle and navigates from the given context.
                        ARouter.getInstance().build("/live/page").with(targetArgs).navigation(packageContext)
                        return
                    }

                    "discussion" -> {
                        ARouter.getInstance().build("/discussion/page/detail").with(targetArgs).navigation(packageContext)
                        return
                    }

                    else -> Unit
                }
            }

            // Reached for every type not handled above, including a null model, which yields no
            // intent so nothing starts.
            val contentIntent:Intent? = getOpenIntent(packageContext, targetArgs)
            contentIntent?.let {
                // Starting an activity from a non-Activity context, such as a Service or the
                // Application, needs NEW_TASK.
                if (packageContext !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intents.add(it)
                // startActivities launches the array in order, so the content screen ends on top.
                packageContext.startActivities(intents.toTypedArray())
            }
        }

        /**
         * Builds a confirm dialog without showing it, filling open_app_tips with the app name and
         * the given title; the callbacks receive the dialog.
         */
        private fun createOpenAppDialog(context:Context, title:String, onNegative: ((MaterialDialog) -> Unit)? = null, onPositive: ((MaterialDialog) -> Unit)? = null):MaterialDialog {
            val dialog = context.createAccentDialog()
            dialog.message(null, context.getString(R.string.open_app_tips, context.getString(R.string.app_name), title)) {
                messageTextView.run {
                    setTextColor(context.resources.getColor(R.color.item_article_title_color))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
            }
            dialog.positiveButton(R.string.sure, null, onPositive)
            dialog.negativeButton(R.string.cancel, null, onNegative)
            return dialog
        }
    }
}
