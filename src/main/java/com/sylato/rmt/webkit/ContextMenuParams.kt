package com.sylato.rmt.webkit

import android.webkit.URLUtil

/**
 * type is a WebView hit-test type and extra is its extra string. The checks below match raw type
 * codes.
 */
class ContextMenuParams(val type: Int, val extra: String) {

    // 5: 图片 (WebView.HitTestResult.IMAGE_TYPE)
    val isBash64Image: Boolean
        get() = type == 5 && extra.contains("base64")

    // 8: 带有链接的图片类型 (WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
    val isLinkImage: Boolean
        get() = type == 8 && URLUtil.isNetworkUrl(extra)


}
