/*
 * Classifies URLs against the app's own hosts and adds the app's common query parameters to them.
 * findSelfHost matches against HostConfig's lists, and isSelfHost falls back to ApiCommonManager's
 * root hosts. autoCompleteArgForWebIfSelf uses that test to decide whether
 * autoCompleteArgAsRequired adds BaseParamsManager's parameters and the user auth code.
 */
package com.sylato.rmt.extensions

import com.sylato.rmt.HostConfig
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.BaseParamsManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * True only for a parseable URL whose need_login value is Y in any case; unparseable strings give
 * false.
 */
fun String.needLogin(): Boolean =
    this.toHttpUrlOrNull()?.queryParameter("need_login")?.equals(other = "Y", ignoreCase = true) ?: false


/**
 * 工具方法，检测链接是否是自己的host
 */
fun HttpUrl.isSelfHost(): Boolean {
    val selfHost = findSelfHost()
    if (null != selfHost) return true
    val host = this.run { host }
    if (ApiCommonManager.instance.isContainRootHost(host)) {
        return true
    }
    return false
}

fun String.toBearerHeader() = "Bearer $this"

/**
 * 给后台服务(链接)自动补全参数，会检测各参数是否存在
 * @param withAuthCode 补全用户参数时是否同时添加_uauthCode
 * @param interfaceLists url未指定full_arg时，首项为"full_arg"则补全用户参数
 */
fun HttpUrl.autoCompleteArgAsRequired(withAuthCode: Boolean = true, interfaceLists: List<String>?=null): HttpUrl {
    val builder = newBuilder()
    val fullArgValue = queryParameter("full_arg")
    // full_arg takes precedence when present: "user,base" turns user arguments on, while "base" or
    // anything else turns them off. Without full_arg, the first entry of interfaceLists decides.
    val needAutoCompleteUserArg = fullArgValue?.let {
        val args = it.split(",")
        when {
            args.contains("user") -> true
            args.contains("base") -> false
            else -> false
        }
    }?: (interfaceLists?.getOrNull(0)?.toString() == "full_arg")
    logInfo("autoCompleteArgAsRequired needAutoCompleteUserArg: ${needAutoCompleteUserArg}")
    BaseParamsManager.buildAllBaseParams().forEach { (key, value) ->
        //检测key是否有值,有的话就不添加了
        val existValue = queryParameter(key)
        // Keys that already carry a non-blank value are left as they are, so the URL's own values
        // win over the app's.
        if (existValue?.isNotBlank() == true) {
            logInfo("please attention!!! url already has params $key=$existValue app's params $key=$value")
            return@forEach
        }
        // Without user arguments, only keys in BASE_ARG_KEYS are added.
        if (!needAutoCompleteUserArg && key !in BaseParamsManager.BASE_ARG_KEYS) return@forEach
        //add值
        builder.addQueryParameter(key,value)
    }
    if (withAuthCode && needAutoCompleteUserArg) {
        //补全用户鉴权参数_uauthCode
        val uauthCode = UserInfoPrefs().getUserAuthCode()
        if (null!=uauthCode) builder.addQueryParameter("_uauthCode",uauthCode)
    }


    return builder.build().run {
        logInfo("autoCompleteArgAsRequired result: $this")
        this
    }
}



/**
 * 给WebView加载的url自动添加参数，url可解析且是自己的host才自动添加
 * @receiver WebView加载的url
 */
fun String.autoCompleteArgForWebIfSelf(): String {
    // Unparseable URLs and URLs on foreign hosts are returned unchanged.
    val url=this.toHttpUrlOrNull()?.takeIf { it.isSelfHost() }
    if (url != null) {
        val filteredUrl = url.autoCompleteArgAsRequired().toString()
        logInfo("autoCompleteArgForWebIfSelf after url: $filteredUrl")
        return filteredUrl
    }
    logInfo(" !!! autoCompleteArgForWebIfSelf $this is error")
    return this
}


/**检测当前链接是否包含自己的host，返回匹配到的host*/
fun HttpUrl.findSelfHost(): String? {
    val urlHost = host
    val selfHosts = HostConfig.APP_HOSTS + HostConfig.APP_HOST_CHANGE_WHITE_LIST
    return selfHosts.find { serverHost ->
        val hostOnly = serverHost.substringBefore('/').substringBefore(':')
        hostOnly.isNotEmpty() && (urlHost.equals(hostOnly, ignoreCase = true) ||
                urlHost.endsWith(".$hostOnly", ignoreCase = true))
    }
}

/**去掉scheme*/
fun HttpUrl.stripScheme(): String {
    val rawUrl = toString()
    val schemeIndex = rawUrl.indexOf("://")
    // 跳过"://"的长度
    val hostStartIndex = schemeIndex + 3
    val tmpPathString = rawUrl.substring(hostStartIndex)
    logInfo("isMatchSelfHost hostStartIndex:$hostStartIndex tmpPathString:$tmpPathString")
    return tmpPathString
}
