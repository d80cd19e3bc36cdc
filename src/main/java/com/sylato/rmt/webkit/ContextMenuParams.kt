package com.sylato.rmt.webkit

import android.webkit.URLUtil
import android.webkit.WebView

/**
 * type is a WebView hit-test type and extra is its extra string.
 */
class ContextMenuParams(val type: Int, val extra: String) {

    // 图片
    val isBase64Image: Boolean
        get() = type == WebView.HitTestResult.IMAGE_TYPE && extra.contains("base64")

    // 带有链接的图片类型
    val isLinkImage: Boolean
        get() = type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE && URLUtil.isNetworkUrl(extra)


}
