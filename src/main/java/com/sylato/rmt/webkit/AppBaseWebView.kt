/*
 * Extends WebView into the app's embedded browser. It installs one client dispatcher and one
 * chrome-client dispatcher at construction, so any number of WebViewClient and WebChromeClient
 * instances can be added through the addWrapped methods. It exposes a JavaScript bridge whose
 * call() routes page commands by type to native screens, statistics, login, subscription state and
 * touch-area handling, and it runs page-side functions for lifecycle, sharing and video layout.
 * The callback form of loadUrl tracks one pending load through two shared atomic flags, reports
 * readiness once, and suppresses that report after a main-frame connect or timeout error. Plain
 * loads and reloads clear the page's registered touch areas first.
 */
package com.sylato.rmt.webkit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.webkit.WebViewClientCompat

import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.analytics.StatisticsManager
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.performAfterAuthorized
import com.sylato.rmt.entities.ReportKind
import com.sylato.rmt.extensions.addUrlInterceptor
import com.sylato.rmt.extensions.autoCompleteArgForWebIfSelf
import com.sylato.rmt.extensions.isSelfHost
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.extensions.needLogin
import com.sylato.rmt.interest.VideoOpener
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.preview.PreviewImageActivity
import com.sylato.rmt.publish.PublishPostActivity
import com.sylato.rmt.repository.AuthorizedModel
import com.sylato.rmt.repository.ShareInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.repository.VideoInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository
import com.sylato.rmt.utils.ContentOpenHelper

import me.jessyan.autosize.AutoSizeCompat

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import org.json.JSONObject

import java.io.StringReader
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import elvirel.support.nested.web.ChromeClientDispatcher
import elvirel.support.nested.web.WebClientDispatcher

/**
 * hostContext keeps the caller's context as given, while the WebView itself is built on
 * getFixedContext(), which differs only on API 21–22; activity checks in this class go through
 * hostContext.
 */
class AppBaseWebView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : WebView(context.getFixedContext(), attributeSet) {

    /**
     * Updated only from onOverScrolled, so it reflects the most recent overscroll event, not a
     * running history.
     */
    var isOverScrolledHorizontally = false
        private set
    var isOverScrolledVertically = false
        private set
    var isPause = false
        private set
    /**
     * Starts true at every callback-style loadUrl and drops to false when a main-frame connect or
     * timeout error is reported; while false, the complete callback is not fired.
     */
    private val haveNotLoadError = AtomicBoolean(true)
    /**
     * True from the start of a callback-style loadUrl until readiness is first reported; while
     * true, a further callback-style loadUrl is refused and only triggers mayBeCancel.
     */
    private val isWaitedLoadResult = AtomicBoolean(false)
    val hostContext: Context = context
    private val nestedWebViewChrome = ChromeClientDispatcher()
    private val nestedWebViewClient = WebClientDispatcher()
    /**
     * Created on first use, which is the first bridge call() or the static helpers used by the
     * lifecycle and video methods.
     */
    private val appWebCommunicator: AppWebCommunicator by lazy {
        AppWebCommunicator()
    }

    /**
     * 添加拦截器：根据 url 中的 _rmt_target 参数决定在内置浏览器或系统浏览器中打开。
     */
    fun addOverrideInterceptor(rmtTargetInterceptor: (rmtTarget:String?, view: WebView?, url: String?) -> Boolean) {
        // Registers an extra client that reads the _rmt_target query parameter; only the values
        // "new" and "out" reach the interceptor, and its Boolean becomes this client's override
        // decision.
        nestedWebViewClient.addClient(object : WebViewClientCompat() {
            var isCompleteFirstLoad: Boolean = false

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                isCompleteFirstLoad = true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                isCompleteFirstLoad = false
            }

            // Example: a link whose query is _rmt_target=out&id=5&tag= reaches the interceptor as
            // ("out", view, same path with query id=5). A missing parameter, any other value, or a
            // null url returns false, so loading continues normally.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                var reIntercept: Boolean? = null
                url?.let {
                    Uri.parse(it)?.let {
                        // 是否接口拦截此url
                        when (it.getQueryParameter(OPEN_BROWSER_KEY)) {
                            OPEN_INNER_BROWSER -> {
                                reIntercept = rmtTargetInterceptor(
                                    OPEN_INNER_BROWSER,
                                    view,
                                    createInterceptUrl(it)
                                )
                            }
                            OPEN_SYSTEM_BROWSER -> {
                                reIntercept = rmtTargetInterceptor(
                                    OPEN_SYSTEM_BROWSER,
                                    view,
                                    createInterceptUrl(it)
                                )
                            }
                        }
                    }
                }
                return reIntercept ?: false
            }

            // Rebuilds the query without the routing key and without empty or valueless
            // parameters. Because queryParameterNames is a set and getQueryParameter returns the
            // first value, a repeated key such as a=1&a=2 comes out as a=1.
            private fun createInterceptUrl(uri: Uri): String {
                val newUriBuilder = uri.buildUpon().clearQuery()
                uri.queryParameterNames.forEach {
                    if (it == OPEN_BROWSER_KEY)
                        return@forEach
                    val value = uri.getQueryParameter(it) ?: return@forEach
                    if (value.isEmpty())
                        return@forEach
                    newUriBuilder.appendQueryParameter(it, value)
                }
                return newUriBuilder.build().toString()
            }
        })
    }

    /**
     * Adds to the chrome dispatcher installed in init, alongside clients already registered;
     * calling setWebChromeClient directly would replace the dispatcher.
     */
    fun addWrappedWebChromeClient(webChromeClient: WebChromeClient) {
        logVerbose("SimpleWeb", "----->loadUrl2222")
        nestedWebViewChrome.addClient(webChromeClient)
    }

    /**
     * Same as above for the view client dispatcher; loadUrl and the constructor register their own
     * clients through here.
     */
    fun addWrappedWebViewClient(webViewClient: WebViewClient) {
        logVerbose("SimpleWeb", "----->loadUrl33333")
        nestedWebViewClient.addClient(webViewClient)
    }

    fun callDestroyJs() = evaluateJavascript(AppWebCommunicator.getDestroyLifecycleJsFunName()) {
        logInfo("run ResumeLifecycleJs: $it")
    }

    fun callResumeJs() = evaluateJavascript(AppWebCommunicator.getResumeLifecycleJsFunName()) {
        logInfo("run ResumeLifecycleJs: $it")
    }

    /**
     * Example: (true, 2) sends the parameter object {"autoplay":true,"index":2} in a "videoHandle"
     * command built by AppWebCommunicator.
     */
    fun callVideoAutoPlayJs(isAutoPlayEnable: Boolean, videoIndex: Int) {
        val param = JSONObject().apply {
            this.put("autoplay", isAutoPlayEnable)
            this.put("index", videoIndex)
        }
        val cmd = AppWebCommunicator.createAppJsCommand("videoHandle", param)
        logInfo("callVideoAutoPlayJs:cmd: $cmd")
        evaluateJavascript(cmd) {
            logInfo("callVideoAutoPlayJs:result: $it")
        }
    }

    override fun destroy() {
        // Removes the bridge before the platform teardown, so the page can no longer reach
        // AppJsInterface during destruction.
        removeJavascriptInterface(JS_INTERFACE_NAME)
        super.destroy()
    }

    /**
     * The script result arrives as a string on the callback; any exception while parsing it is
     * logged and reported as a null model instead of being thrown.
     */
    fun getShareInfoJs(callback: (shareInfoModel: ShareInfoModel?) -> Unit) {
        evaluateJavascript("javascript:rmt_get_share_info()") {
            try {
                logInfo("getShareInfoJs:result: $it")
                val data = AppWebCommunicator.parseShareInfoData(it)
                callback(data)
            } catch (e: Throwable) {
                logError(msg = e.toString())
                callback(null)
            }
        }
    }

    fun getVideoInfoJs(callback: (List<Rect>) -> Unit) {
        val cmd = AppWebCommunicator.createAppJsCommand("getVideoPosition")
        logInfo("getVideoInfoJs:cmd: ${cmd}")
        evaluateJavascript(cmd) {
            try {
                logInfo("getVideoInfoJs:result: $it")
                // The result must be a JSON object. Its "data" member falls back to an empty
                // object when absent, and any parse failure yields an empty rectangle list.
                val dataStr = JSONObject(it)
                val videoInfo: JSONObject = dataStr.optJSONObject("data") ?: JSONObject()
                val data = AppWebCommunicator.parseVideoInfoData(videoInfo)
                callback(data)
            } catch (e: Throwable) {
                logError(msg = e.toString())
                callback(emptyList())
            }
        }
    }

    /**
     * Int.MIN_VALUE marks "no frozen offset"; any other value is the vertical position that
     * onScrollChanged snaps back to.
     */
    private var mScrollYBeforeUnable: Int = Int.MIN_VALUE
    private var mCanScrollY = true
    /**
     * Disabling records the current scrollY as the lock point. Enabling resets the sentinel, so
     * scrolling becomes free again with no snap.
     */
    fun setScrollYEnable(enable: Boolean) {
        this.mCanScrollY = enable
        mScrollYBeforeUnable = if (!enable) {
            scrollY
        } else {
            Int.MIN_VALUE
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Example: locked at scrollY 300, a scroll to 340 is immediately undone by scrollTo(l,
        // 300); the horizontal offset l is kept.
        if (mScrollYBeforeUnable != Int.MIN_VALUE && !mCanScrollY) {
            logInfo("in CustomView WebView unable scrollY --> oldScrollY: $oldt mScrollYBeforeUnable:${mScrollYBeforeUnable}")
            this.scrollTo(l, mScrollYBeforeUnable)
        }
    }

    /**
     * The clamp flags show whether the last scroll hit the horizontal or vertical content edge.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        isOverScrolledHorizontally = clampedX;
        isOverScrolledVertically = clampedY;
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun reload() {
        // Touch areas belong to the current document, so they are dropped before the page reloads,
        // as in loadUrl(String).
        mWebTouchAreaDelegate.clearTouchableAreas()
        super.reload()
    }

    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
        // Every overscroll-mode change, including the one set in init, re-applies AutoSize's
        // global density to this view's resources.
        AutoSizeCompat.autoConvertDensityOfGlobal(this.resources)
    }

    /**
     * Declared before the init block, and Kotlin runs initializers in textual order, so the
     * delegate exists by the time init registers AppJsInterface.
     */
    private val mWebTouchAreaDelegate = WebTouchAreaDelegate(this)

    val webTouchAreaDelegate
        get() = mWebTouchAreaDelegate

    inner class AppJsInterface {

        /**
         * Holds at most one auth observer, so repeated openLogin commands replace the earlier
         * listener rather than stacking.
         */
        private var authObserver: Observer<Any>? = null

        /**
         * The observer is bound to this activity's lifecycle. The event payload is a Bundle
         * carrying the AuthorizedEvent name under the enum's simple class name; non-Bundle
         * payloads and unknown names are ignored.
         */
        private fun ComponentActivity.observerAuthForJs(
            jsDataParams: AppWebCommunicator.JsDataParams,
        ) {
            // 监听授权结果事件
            val authBus = LiveEventBus.get<Any>(AuthorizedEvent.eventKey())
            authObserver?.let { authBus.removeObserver(it) }
            val observer = Observer<Any> { observeResult ->
                if (observeResult !is Bundle) return@Observer
                // 从事件数据中取出授权结果
                val event = runCatching {
                    observeResult.getString(AuthorizedEvent::class.simpleName)
                        ?.let { enumValueOf<AuthorizedEvent>(it) }
                }.getOrNull() ?: return@Observer
                logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                val authorizedData: AuthorizedModel? =
                    observeResult.getParcelable("p_authorized_data_key")
                // Only a Login event with authorization data acts. Here url and loadUrl resolve to
                // the outer WebView, meaning the page currently shown and the loadUrl(String)
                // override.
                if (authorizedData != null && event == AuthorizedEvent.Login) {
                    // 登录成功，回调数据给js（仅限当前页面是本应用自己的host）
                    if (url?.toHttpUrlOrNull()?.isSelfHost() == true) {
                        // The login result is written back to the page only when it is on the
                        // app's own host; the reload of refUrl below still happens for other
                        // hosts.
                        val jsResult = jsDataParams.getCallJsName(authorizedData)
                        evaluateJavascript(jsResult) {
                            logInfo("AppBaseWebView AppWebCommunicator evaluateJavascript $it")
                        }
                    }
                    // 登录后重新加载来源网页
                    jsDataParams.refUrl?.takeIf { URLUtil.isValidUrl(it) }
                        ?.let { refreshUrl ->
                            logInfo("AppBaseWebView AppWebCommunicator loadUrl $refreshUrl")
                            // Going through the overridden loadUrl clears touch areas and
                            // completes the arguments of the reference page.
                            loadUrl(refreshUrl)
                        }
                }
            }
            authObserver = observer
            authBus.observe(this, observer)
        }

        /**
         * Converts a non-negative integer string in dp to px, returning null for null, non-numeric
         * or negative input. Example: "10" at density 2.75 gives 27.5, rounded to 28.
         */
        private fun String?.px(): Int? =
            this?.toIntOrNull()?.takeIf { it >= 0 }?.let {
                (it * context.resources.displayMetrics.density).roundToInt()
            }


        /**
         * JS 统一入口，根据 type 分发到各自的处理。
         */
        @JavascriptInterface
        fun call(params: String): String {
            // String from JavaScript
            return appWebCommunicator.parse(params) { jsCmdType, bundle ->
                val mContext = hostContext as? BaseActivity ?: return@parse
                // Commands are handled only when the host is a BaseActivity. The parsed parameters
                // come as a Parcelable in the bundle and may be null, so each branch decides
                // whether it needs them.
                val jsDataParams =
                    bundle?.getParcelable<AppWebCommunicator.JsDataParams>("p_js_params_data_key")
                when (jsCmdType) {
                    "statEvent" -> {
                        // Statistics need both params and an event id; missing extra parameters
                        // are sent as an empty map.
                        if (jsDataParams == null) return@parse
                        val eventId = jsDataParams.eventId ?: return@parse
                        StatisticsManager.getInstance().sendEvent(eventId, jsDataParams.statParams ?: emptyMap())
                    }
                    "openUser" -> {
                        mContext.startActivity(
                            PersonalActActivity.createIntent(
                                mContext,
                                jsDataParams?.uid
                            )
                        )
                    }
                    "setTitle" -> {
                        logInfo("AppWebCommunicator WebView JS_CMD_SET_BROWSER_TITLE in 0 ")
                        // Titles are applied only when the host is a BrowserActivity; other hosts
                        // ignore the command.
                        val activity = hostContext
                        if (activity is BrowserActivity && jsDataParams != null) {
                            logInfo("AppWebCommunicator WebView JS_CMD_SET_BROWSER_TITLE in ")
                            activity.setTitle(jsDataParams.title)
                        }
                    }
                    "openPage" -> {
                        // A page open needs a url; the title is optional and passed as-is to the
                        // new BrowserActivity.
                        if (jsDataParams == null) return@parse
                        val url = jsDataParams.url ?: return@parse
                        mContext.startActivity(
                            BrowserActivity.newIntent(mContext, url, jsDataParams?.title)
                        )
                    }
                    "openInfo" -> {
                        ContentOpenHelper.openContent(
                            mContext,
                            AppUniversalContentConverter.convert(
                                openInfoModel = jsDataParams?.openParams,
                            )
                        )
                    }
                    "previewImage" -> {
                        // Builds a single-image preview list from the page's url and size, with
                        // missing values passed through as null.
                        val width = jsDataParams?.width
                        val height = jsDataParams?.height
                        val url = jsDataParams?.url
                        val picList = ArrayList<ThumbnailPicModel>().apply {
                            this.add(ThumbnailPicModel(null, url, width, height, null))
                        }
                        mContext.startActivity(
                            PreviewImageActivity.createIntent(
                                mContext,
                                picList
                            )
                        )
                    }
                    "editClue" -> {
                        // need author --> go goEditClue
                        mContext.performAfterAuthorized(
                            {
                                // The publish screen opens only after authorization succeeds;
                                // cancelling leaves the page unchanged.
                                mContext.startActivity(
                                    PublishPostActivity.createIntent(
                                        packageContext = mContext,
                                        publishPostType = ReportKind.REPORT_TYPE
                                    )
                                )
                            })
                    }
                    "navigateBack" -> {
                        // Closes the hosting activity, which also ends this WebView's page.
                        val activity = hostContext
                        if (activity is Activity) {
                            activity.finish()
                        }
                    }
                    "openLogin" -> {
                        // The observer is registered before the login screen starts, so the result
                        // event sent on return is caught.
                        if (jsDataParams == null) return@parse
                        // 注册监听
                        mContext.observerAuthForJs(jsDataParams)
                        // 调用授权
                        mContext.startActivity(
                            Intent(
                                mContext,
                                AuthorizedActivity::class.java
                            )
                        )
                    }
                    "scrollSlide" -> {
                        if (jsDataParams == null) return@parse
                        val type = jsDataParams.type

                        // 任一位置参数无效时，以空区域通知
                        val area = run area@{
                            val left = jsDataParams.left.px() ?: return@area null
                            val top = jsDataParams.top.px() ?: return@area null
                            val right = (if (jsDataParams.width == "-1") width else null) ?: run {
                                (jsDataParams.width.px()?.plus(left)) ?: return@area null
                            }
                            val bottom = (if (jsDataParams.height == "-1") height else null) ?: run {
                                (jsDataParams.height.px()?.plus(top)) ?: return@area null
                            }

                            WebViewSpecialTouchArea(
                                left,
                                top,
                                right,
                                bottom,
                                jsDataParams.disableVertically ?: false,
                                jsDataParams.disableHorizontally ?: false
                            )
                        }

                        // The delegate receives the computed area, or null, together with the
                        // action mapped from the command's type string.
                        mWebTouchAreaDelegate.handleJsEvent(
                            area,
                            WebTouchAreaDelegate.Action.valueOfType(type)
                        )
                    }
                    "subscribeChange" ->{
                        try {
                            // This branch re-reads the raw JSON with Gson instead of using the
                            // parsed params. It expects data.item with type, pk and is_subscribe;
                            // a missing field ends the command silently.
                            val element = Streams.parse(JsonReader(StringReader(params)))?.asJsonObject
                            val itemObj = element?.getAsJsonObject("data")?.getAsJsonObject("item") ?: return@parse
                            val typeStr = itemObj.get("type")?.asString ?: return@parse
                            // Only the types "subscribe" and "discussion" map to a repository; any
                            // other type is ignored.
                            val contentType = when (typeStr) {
                                "subscribe" -> SubscriptionContentType.News
                                "discussion" -> SubscriptionContentType.Discussions
                                else -> null
                            } ?: return@parse
                            val repo = SubscriptionRepository.getInstance(contentType) ?: return@parse
                            val pk = itemObj.get("pk")?.asString ?: return@parse
                            // Only the string "1" means subscribed; any other value or a missing
                            // field means unsubscribed.
                            val isSubscribe = itemObj.get("is_subscribe")?.asString?.let { it == "1" } ?: false
                            // The repository write runs on the IO dispatcher, so the bridge call
                            // returns before it finishes.
                            CoroutineScope(Dispatchers.IO).launch {
                                repo.setSubscribed(pk, isSubscribe)
                            }
                        }catch (e: Exception) {
                            logError(msg = e.toString(), e = e)
                        }
                    }
                    "playVideo" -> {
                        // Video info and author data may both be null here; they are handed over
                        // unchanged with the host context.
                        val videoInfo: VideoInfoModel? = jsDataParams?.videoInfo
                        val jsAuthorObj = jsDataParams?.jsAuthorObj
                        VideoOpener.openVideoFromWeb(videoInfo,jsAuthorObj,hostContext)
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Callback-style load. Only one such load is tracked at a time; while one is pending, the new
     * url is not loaded and mayBeCancel receives the current page url, or an empty string.
     */
    @Suppress("unused")
    fun loadUrl(
        url: String,
        process: (newProgress: Int) -> Unit = {}, // 加载进度
        complete: (url: String) -> Unit = {}, // 可以交互
        error: (errorCode: Int, description: String, failingUrl: String) -> Unit,
        finished: (url: String) -> Unit = { }, // 加载完成
        mayBeCancel: (url: String) -> Unit = { }, // 等待结果前加载新的url,可能取消了,当前Activity最好是finish掉
    ) {
        if (isWaitedLoadResult.get()) {
            // 当前这个URL还在执行中，在未执行结束的情况下，加载其他URL,取消前面的回调
            mayBeCancel(this.url ?: "")
            return
        }
        // Each call adds a new view client to the dispatcher, and all of its callbacks read the
        // shared atomic flags.
        val newViewCallBackClient = object : WebViewClient() {
            override fun onPageCommitVisible(p0: WebView?, url: String) {
                super.onPageCommitVisible(p0, url)
                logVerbose("SimpleWeb", "----->onPageCommitVisible")
                // getAndSet clears the pending flag atomically, so readiness is reported here at
                // most once, and only if it was not already reported by the progress path.
                if (isWaitedLoadResult.getAndSet(false) && haveNotLoadError.get())
                    complete(url)
            }

            override fun onPageFinished(p0: WebView?, url: String) {
                super.onPageFinished(p0, url)
                logVerbose("SimpleWeb", "----->onPageFinished:$url")
                finished(url)
            }

            override fun onPageStarted(p0: WebView?, url: String?, p2: Bitmap?) {
                super.onPageStarted(p0, url, p2)
                logVerbose("SimpleWeb", "----->onPageStarted")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // If completing the arguments would change a self-host link, the original link
                // goes back through this view's loadUrl override, which applies the completion;
                // otherwise default handling decides.
                val supportFullArg: String = request?.url?.toString() ?: ""
                logVerbose("SimpleWeb", "----->shouldOverrideUrlLoading supportFullArg: $supportFullArg")

                // 补全参数后与原地址不同时，由本WebView重新加载
                if (supportFullArg.autoCompleteArgForWebIfSelf() != supportFullArg) {
                    // 自行处理跳转功能 view.loadUrl
                    view?.loadUrl(supportFullArg)
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // Only logs the request; responses are left to default handling.
                val supportFullArg: String? = request?.url?.toString()
                logVerbose("SimpleWeb", "----->shouldInterceptRequest supportFullArg:$supportFullArg")
                return super.shouldInterceptRequest(view, request)
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                p0: WebView?,
                p1: WebResourceRequest?,
                p2: WebResourceError?
            ) {
                super.onReceivedError(p0, p1, p2)
                logError(
                    "SimpleWeb",
                    "----->onReceivedError code: ${p2?.errorCode} msg: ${p2?.description} url: ${p1?.url}"
                )
                // Subresource failures are ignored; only main-frame connect and timeout errors
                // reach the error callback and block the later complete callback. Other codes, or
                // a missing error (Int.MIN_VALUE), match no case.
                if (p1?.isForMainFrame != true) return
                val errorCode = (p2?.errorCode ?: Int.MIN_VALUE)
                when (errorCode) {
                    ERROR_CONNECT, // -6
                    ERROR_TIMEOUT -> { // -8
                        error(errorCode, p2?.description?.toString() ?: "", p1?.url.toString())
                        haveNotLoadError.set(false)
                    }
                }
            }

            @Suppress("OVERRIDE_DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                logError(
                    "SimpleWeb",
                    "----->onReceivedError code: $errorCode msg: $description url: $failingUrl"
                )
                // On API 23 and above the request-based overload above handles errors, so this
                // legacy overload only reports on older platforms, where the same two codes are
                // handled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return
                when (errorCode) {
                    ERROR_CONNECT, // -6
                    ERROR_TIMEOUT -> { // -8
                        error(errorCode, description?.toString() ?: "", failingUrl?.toString() ?: "")
                        haveNotLoadError.set(false)
                    }
                }
            }
        }
        addWrappedWebViewClient(newViewCallBackClient)
        // Forwards every progress value and uses progress as a second readiness signal, alongside
        // onPageCommitVisible.
        val newChromeCallBackClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                logVerbose("SimpleWeb", "----->onProgressChanged:$newProgress")
                process(newProgress)
                when {
                    // 进度达到75即视为可以交互
                    newProgress >= 75 && isWaitedLoadResult.get() && haveNotLoadError.get() -> {
                        // Here url is the argument given to loadUrl, not the page's current
                        // address, whereas the commit-visible path reports the committed url.
                        complete(url)
                        isWaitedLoadResult.set(false)
                    }
                }
            }
        }
        addWrappedWebChromeClient(newChromeCallBackClient)
        // Both flags are reset right before loading, after the new clients are registered, so
        // their callbacks see a fresh error-free, pending state.
        haveNotLoadError.set(true)
        isWaitedLoadResult.set(true)
        logVerbose("SimpleWeb", "----->loadUrl11111")
        // For a BrowserActivity host and a url that needNogin flags as requiring login, loading
        // waits for authorization; cancelling closes the browser.
        if (hostContext is BrowserActivity && url.needLogin()) {
            // 需要登录
            (hostContext as BaseActivity).performAfterAuthorized({
                logInfo("AppBaseWebView performAfterAuthorized onLogin ")
                super.loadUrl(url.autoCompleteArgForWebIfSelf())
            }, {
                logInfo("AppBaseWebView performAfterAuthorized onCancel ")
                (hostContext as BrowserActivity).finish()
            })
        } else {
            super.loadUrl(url.autoCompleteArgForWebIfSelf())
        }
    }

    /**
     * Resolves to the five-parameter overload below, which chains to the full version with no-op
     * finished and mayBeCancel callbacks.
     */
    @Suppress("unused")
    fun loadUrl(
        url: String,
        process: (newProgress: Int) -> Unit = {},
        complete: (url: String) -> Unit = {},
        error: (errorCode: Int, description: String, failingUrl: String) -> Unit
    ) = loadUrl(url, process, complete, error, {})

    @Suppress("unused")
    fun loadUrl(
        url: String,
        process: (newProgress: Int) -> Unit = {},
        complete: (url: String) -> Unit = {},
        error: (errorCode: Int, description: String, failingUrl: String) -> Unit,
        finished: (url: String) -> Unit = { }
    ) = loadUrl(url, process, complete, error, finished, {})

    /**
     * Callers get the dispatcher installed in init rather than any single added client.
     */
    override fun getWebViewClient(): WebClientDispatcher {
        return nestedWebViewClient
    }
    override fun getWebChromeClient(): ChromeClientDispatcher {
        return nestedWebViewChrome
    }

    /**
     * Chains down to the full overload with a no-op complete callback.
     */
    @Suppress("unused")
    fun loadUrl(
        url: String,
        process: (newProgress: Int) -> Unit = {},
        error: (errorCode: Int, description: String, failingUrl: String) -> Unit
    ) = loadUrl(url, process, {}, error)

    /**
     * Chains down with only error handling; the progress and readiness callbacks are no-ops.
     */
    @Suppress("unused")
    fun loadUrl(
        url: String,
        error: (errorCode: Int, description: String, failingUrl: String) -> Unit
    ) = loadUrl(url, {}, {}, error)

    /**
     * Every plain load drops the previous page's touch areas and completes the arguments of
     * self-host urls before loading.
     */
    override fun loadUrl(url: String) {
        // 加载新页面前清除已登记的触摸区域
        mWebTouchAreaDelegate.clearTouchableAreas()
        super.loadUrl(url.autoCompleteArgForWebIfSelf())
    }

    companion object {
        /**
         * The name under which pages reach AppJsInterface.
         */
        const val JS_INTERFACE_NAME = "BDClient"
        /**
         * The query key read by addOverrideInterceptor and removed from the url handed to the
         * interceptor; "new" and "out" are the only values it routes.
         */
        const val OPEN_BROWSER_KEY = "_rmt_target"
        const val OPEN_INNER_BROWSER = "new"
        const val OPEN_SYSTEM_BROWSER = "out"

        /**
         * On API 21–22 only, the WebView is built on a context derived from an empty
         * Configuration; other versions use the caller's context unchanged.
         */
        private fun Context.getFixedContext(): Context {
            // API 21~22 上改用新的 Configuration 创建的 Context
            return if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                this.createConfigurationContext(Configuration())
            } else {
                this
            }
        }
    }

    /**
     * Runs after all property initializers, since it is last in the class. Moving it higher would
     * reach nestedWebViewClient, nestedWebViewChrome or mWebTouchAreaDelegate before they are set.
     */
    init {
        val settings = settings

        //  noinspection SetJavaScriptEnabled
        settings.javaScriptEnabled = true
        // Media may start without a user gesture; the page's own autoplay control goes through
        // callVideoAutoPlayJs.
        settings.mediaPlaybackRequiresUserGesture = false

        // 禁止文件与内容访问
        settings.allowFileAccess = false
        // Together with the file access setting above, this keeps pages off file: and content:
        // resources.
        settings.allowContentAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        // The application cache is kept in the application's cache directory, taken from the app
        // singleton.
        settings.setAppCacheEnabled(true)
        val appCachePath = RmtApplication.getInstance().cacheDir.absolutePath
        settings.setAppCachePath(appCachePath)
        settings.databaseEnabled = true

        settings.domStorageEnabled = true
        // Compatibility mode lets HTTPS pages load some HTTP subresources, as defined by
        // WebSettings.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // The page's viewport meta tag is honored, and pages are zoomed out to fit the screen
        // width.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        settings.defaultTextEncodingName = "utf-8"
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setGeolocationEnabled(true)

        isVerticalFadingEdgeEnabled = false
        setFadingEdgeLength(0)
        // hide the horizontal scroll bar
        this.setHorizontalScrollBarEnabled(false)
        this.setVerticalScrollBarEnabled(true)
        val sysUserAgent: String =settings.userAgentString
        // Appends a fixed marker to the platform user agent, so requests from this view carry it
        // after the system string.
        val customUserAgent = sysUserAgent.plus(" /ZKRMT/1.0")
        settings.userAgentString = customUserAgent
        logInfo("sysUserAgent:$sysUserAgent customUserAgent:$customUserAgent")

        WebView.setWebContentsDebuggingEnabled(false)

        // 注册url拦截
        addUrlInterceptor()
        // The bridge is registered at construction, so every page loaded in this view can call it.
        addJavascriptInterface(AppJsInterface(), JS_INTERFACE_NAME)
        // The two dispatchers become the real clients; later clients must go through addWrapped
        // methods, or they would replace the dispatchers.
        setWebViewClient(nestedWebViewClient)
        setWebChromeClient(nestedWebViewChrome)
        //去掉顶部下方的灰色横条
        overScrollMode = View.OVER_SCROLL_NEVER
        // 添加assets处理器
        addWrappedWebViewClient(WebViewAssetClient(context))

        // Downloads are handed to the system as a VIEW intent on the download url. Here context is
        // the constructor parameter, not the fixed context.
        setDownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            context.startActivity(intent)
        }
    }


}
