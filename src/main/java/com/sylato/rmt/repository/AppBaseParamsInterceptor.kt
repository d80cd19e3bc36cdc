/*
 * Rewrites outgoing GET and POST requests that go to the app's own hosts. Other methods and
 * third-party hosts pass through unchanged. For an own-host request, intercept calls
 * rebuildHttpUrl, which first calls ensureHostAndScheme to apply the host and scheme chosen in
 * DebugSettings. It then adds signing parameters, fills in common parameters, and sets the
 * Authorization and User-Agent headers. The values of the Custom-Params-Control request headers
 * control both the host swap and the parameter fill.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.HostConfig
import com.sylato.rmt.extensions.autoCompleteArgAsRequired
import com.sylato.rmt.extensions.findSelfHost
import com.sylato.rmt.extensions.isSelfHost
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.extensions.queryParamsToMap
import com.sylato.rmt.extensions.stripScheme
import com.sylato.rmt.extensions.toBearerHeader
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.settings.DebugSettings
import com.sylato.rmt.utils.SignArgUtils
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AppBaseParamsInterceptor : Interceptor {
    /**
     * Returns originUrl unchanged when it contains no own host or when the rebuilt string does not
     * parse as a URL.
     */
    private fun ensureHostAndScheme(originUrl: HttpUrl, customRequestHeader: List<String>?): HttpUrl {
        val hitServerHost = originUrl.findSelfHost() ?: return originUrl
        val selectedHost = DebugSettings.host
        val selectedScheme =
            when (DebugSettings.httpsMode) {
                // httpsMode 0 forces http and 1 forces https; any other value keeps the original
                // scheme.
                0 -> HTTP_SCHEME_FLAG
                1 -> HTTPS_SCHEME_FLAG
                else -> originUrl.scheme + "://"
            }
        // The host is swapped on the string without its scheme, and the chosen scheme is added
        // back afterwards.
        var targetUrlAfterEnsure = originUrl.stripScheme()
        // 不替换白名单的域名
        val isWhitelist =
            HostConfig.APP_HOST_CHANGE_WHITE_LIST.contains(hitServerHost) ||
                (customRequestHeader?.contains("do_not_change_host") ?: false)
        // 替换Host
        if (!targetUrlAfterEnsure.contains(selectedHost) && !isWhitelist) {
            // replace swaps every occurrence of hitServerHost in the string, not only the host
            // part. This step is skipped if the selected host already appears anywhere in the URL.
            targetUrlAfterEnsure = targetUrlAfterEnsure.replace(hitServerHost, selectedHost)
        }
        targetUrlAfterEnsure = selectedScheme + targetUrlAfterEnsure

        logDebug("ensureHostAndScheme: \n" + "originUrl: $originUrl\n" + "hitServerHost:$hitServerHost \n" + "selectedHost:$selectedHost targetUrlAfterEnsure:$targetUrlAfterEnsure")

        return targetUrlAfterEnsure.toHttpUrlOrNull() ?: originUrl
    }

    // 统一给接口链接上一些通用的额外参数
    private fun rebuildHttpUrl(request: Request): Request {
        val originUrl = request.url

        if (!originUrl.isSelfHost()) {
            // 若是第三方网站，直接使用
            return request
        }

        // Built before signing because the flag is computed from these params together with the
        // URL's query map.
        val baseParams = BaseParamsManager.buildAllBaseParams()

        // 使用自定义规则
        val customRequestHeader = request.headers(CUSTOM_PARAMS_CONTROL)
        val customRequestHeaderString = StringBuilder().apply {
            customRequestHeader.forEach { append(it).append(" ") }
        }
        logDebug("customRequestHeader: $customRequestHeaderString")
        val targetUrlAfterEnsure = ensureHostAndScheme(request.url, customRequestHeader)
        val urlBuilder = targetUrlAfterEnsure.newBuilder()
        // 接口签名
        val signArg = targetUrlAfterEnsure.queryParameter(SIGN_ARGS_KEY)
        // Signs only when sign_arg is present and neither _flag nor _time is set. For example,
        // ?sign_arg=a gets both parameters, but ?sign_arg=a&_time=5 is left as it is.
        if (
            signArg != null &&
            targetUrlAfterEnsure.queryParameter(SIGN_FLAG_KEY).isNullOrEmpty() &&
            targetUrlAfterEnsure.queryParameter(SIGN_TIME_KEY).isNullOrEmpty()
        ) {
            // Unix time in seconds; the same string feeds the flag and becomes the _time value.
            val signTime = (System.currentTimeMillis() / 1000).toString()
            val flag = SignArgUtils.buildFlagBySignArg(signArg, signTime, targetUrlAfterEnsure.queryParamsToMap(), baseParams)
            // 增加入参
            if (flag != null) {
                // If buildFlagBySignArg returns null, neither _flag nor _time is added.
                urlBuilder.setQueryParameter(SIGN_FLAG_KEY, flag)
                urlBuilder.setQueryParameter(SIGN_TIME_KEY, signTime)
            }
        }
        val url = urlBuilder.build()
        // 根据公参间的tag，来决定哪些公参要添加
        val targetUrlAfterAutoFill = url.autoCompleteArgAsRequired(false, customRequestHeader)

        logVerbose("OkHttp", "after rebuildHttpUrl: $targetUrlAfterAutoFill")

        val builder = request.newBuilder()

        val userAuthCode = UserInfoPrefs().getUserAuthCode()
        // header() replaces any existing Authorization value. When there is no auth code, an
        // Authorization header already on the request stays.
        if (userAuthCode != null) {
            builder.header("Authorization", userAuthCode.toBearerHeader())
            logVerbose("OkHttp", "Authorization userAuthCode: ***")
        } else {
            logVerbose("OkHttp", "Authorization userAuthCode is null")
        }

        // 重置 UA
        builder.header("User-Agent", AppUserAgentUtils.getUserAgent())

        // 重新复制公参
        return builder.url(targetUrlAfterAutoFill).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response =
            when (request.method) {
                // Only these two methods are rewritten; the comparison with request.method is
                // exact.
                GET_METHOD_FLAG, POST_METHOD_FLAG -> {
                    chain.proceed(rebuildHttpUrl(request))
                }

                else -> {
                    chain.proceed(request)
                }
            }

        return response
    }

    companion object {
        /**
         * Request header whose values, such as do_not_change_host, steer the host swap and the
         * parameter fill.
         */
        const val CUSTOM_PARAMS_CONTROL = "Custom-Params-Control"
        const val GET_METHOD_FLAG = "GET"
        const val POST_METHOD_FLAG = "POST"

        const val SIGN_ARGS_KEY = "sign_arg"
        const val SIGN_FLAG_KEY = "_flag"
        const val SIGN_TIME_KEY = "_time"

        const val HTTP_SCHEME_FLAG = "http://"
        const val HTTPS_SCHEME_FLAG = "https://"
    }
}
