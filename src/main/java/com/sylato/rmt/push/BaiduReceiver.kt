/*
 * Receives callbacks from the Baidu push SDK and turns the notification ones into events for the
 * app's IPushService, which is looked up through ARouter on first use. Arrived and clicked
 * notifications become Bundles built from the JSON custom content, and arrival also carries the
 * title and description. A bind result forwards its channel id as the token. The tag, pass-through
 * message and unbind callbacks only log.
 */
package com.sylato.rmt.push

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.android.pushservice.PushMessageReceiver
import com.google.gson.Gson
import com.sylato.rmt.componentbase.events.PushEvent
import com.sylato.rmt.componentbase.service.IPushService
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.BaiduPushMsgModel

class BaiduReceiver : PushMessageReceiver() {
    init {
        logVerbose("PushMessageReceiver", "BaiduReceiver create")
    }

    /**
     * Shared parser for the custom-content JSON of every notification this receiver handles.
     */
    private val gson = Gson()
    /**
     * Resolved once, on the first access to pushService. Kotlin's lazy then keeps that result, so
     * a null lookup stays null for this receiver instance and every dispatch below is skipped.
     */
    private val serviceLazy = lazy {
        ARouter.getInstance().navigation(IPushService::class.java)
    }
    private val pushService get() = serviceLazy.value

    /**
     * Produces the extras shared by arrival and click events. runCatching swallows parse failures,
     * and a null result leaves the Bundle empty, so callers always get a Bundle they can add to.
     */
    private fun buildPushExtras(customContent: String?): Bundle {
        val bundle = Bundle()
        val baiduPushModel = kotlin.runCatching { gson.fromJson<BaiduPushMsgModel>(customContent, BaiduPushMsgModel.typeToken) }.getOrNull()
        // Only a parsed model adds the open info and the click-stat URL; otherwise the Bundle
        // stays empty.
        if (baiduPushModel != null) {
            bundle.putParcelable("p_open_info_obj_key", baiduPushModel.openInfo)
            bundle.putString("s_stat_click_url_key", baiduPushModel.statClickUrl)
        }
        return bundle
    }
    /**
     * 绑定请求的结果通过onBind返回。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 绑定成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id，非空时交给推送服务
     * @param requestId
     *            向服务端发起的请求id
     */
    override fun onBind(
        context: Context,
        errorCode: Int,
        appid: String?,
        userId: String?,
        channelId: String?,
        requestId: String?
    ) {
        logVerbose("PushMessageReceiver", "onBind errorCode=$errorCode appId=$appid userId=$userId channelId=$channelId requestId=$requestId")
        if (errorCode == 0) {
            // 绑定成功
            logVerbose("PushMessageReceiver", "绑定成功")
        }
        // The token is forwarded whenever channelId is non-null, whatever errorCode is.
        if (channelId != null) {
            pushService?.updateToken(channelId)
        }
    }

    /**
     * delTags() 的回调，可获取运行结果
     *
     * @param context
     *
     * @param errorCode
     *
     * @param successTags
     *
     * @param failTags
     *
     * @param requestId
     */
    override fun onDelTags(
        context: Context,
        errorCode: Int,
        successTags: List<String>,
        failTags: List<String>,
        requestId: String
    ) {
        logVerbose("PushMessageReceiver", "onDelTags errorCode=$errorCode successTags=$successTags failTags=$failTags requestId=$requestId")
    }

    /**
     * listTags() 的回调，可获取标签列表
     *
     * @param context
     *
     * @param errorCode
     *
     * @param tags
     *            tag列表
     *
     * @param requestId
     *
     */
    override fun onListTags(
        context: Context,
        errorCode: Int,
        tags: List<String>,
        requestId: String
    ) {
        logVerbose("PushMessageReceiver", "onListTags errorCode=$errorCode tags=$tags")
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    override fun onMessage(
        context: Context,
        message: String?,
        customContentString: String?
    ) {
        // Pass-through messages are only logged and are not dispatched to the push service.
        logVerbose("PushMessageReceiver", "透传消息 onMessage=$message, $customContentString")
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    override fun onNotificationArrived(
        context: Context,
        title: String?,
        description: String?,
        customContentString: String?
    ) {
        logVerbose("PushMessageReceiver", "onNotificationArrived, title=$title, description=$description, customContent=$customContentString")
        // Arrival events add the title and description to the parsed extras under the keys
        // NotificationViewFactory reads, so the in-app banner can show them. These keys differ
        // from the parsed ones, so nothing is overwritten.
        pushService?.dispatch(
            PushEvent.ARRIVED,
            buildPushExtras(customContentString).apply {
                putString("s_title_text_key", title)
                putString("s_content_text_key", description)
            }
        )
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    override fun onNotificationClicked(
        context: Context,
        title: String?,
        description: String?,
        customContentString: String?
    ) {
        logVerbose("PushMessageReceiver", "title=$title, description=$description, customContent=$customContentString")
        // Click events carry only the parsed extras, without the title or description.
        pushService?.dispatch(PushEvent.CLICKED, buildPushExtras(customContentString))
    }

    /**
     * setTags() 的回调，可获取运行结果
     *
     * @param context
     *
     * @param errorCode
     *
     * @param successTags
     *
     * @param failTags
     * @param requestId
     */
    override fun onSetTags(
        context: Context,
        errorCode: Int,
        successTags: List<String>,
        failTags: List<String>,
        requestId: String
    ) {
        logVerbose("PushMessageReceiver", "onSetTags errorCode=$errorCode successTags=$successTags failTags=$failTags requestId=$requestId")
    }


    /**
     * 解绑的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    override fun onUnbind(context: Context, errorCode: Int, requestId: String) {
        logVerbose("PushMessageReceiver", "onUnbind errorCode=$errorCode, requestId=$requestId")
        // Unbinding only logs; the token passed on in onBind is not cleared here.
        if (errorCode == 0) {
            // 解绑定成功
            logVerbose("PushMessageReceiver", "解绑成功")
        }
    }

}
