/*
 * Maps share targets to channel names and builds the web-page share parameters for each target
 * from a ShareInfoItemModel. WeChat, Moments and QQ get the title, description, link and a
 * thumbnail from buildShareParam. So does Weibo when its app is installed. Every other case gets a
 * page with no thumbnail.
 */
package com.sylato.rmt.extensions

import android.content.Context
import com.sylato.rmt.repository.ShareInfoItemModel
import com.sylato.share.core.SharePlatform
import com.sylato.share.core.shareparam.BaseShareParam
import com.sylato.share.core.shareparam.ShareImage
import com.sylato.share.core.shareparam.ShareItem
import com.sylato.share.core.shareparam.ShareParamWebPage
import com.sylato.share.util.AppInstallUtils
import com.sylato.rmt.R

fun ShareItem.shareChannelName(): String? {
    // Any platform other than these five maps to null, and clipToChannel returns the same value.
    return when (platform) {
        SharePlatform.WEIXIN_MONMENT -> "ShareToMoment"
        SharePlatform.WEIXIN -> "ShareToWeChat"
        SharePlatform.QQ -> "ShareToQQ"
        SharePlatform.SINA -> "ShareToWeibo"
        SharePlatform.COPY -> "ShareToSystem"
        else -> null
    }
}

fun ShareItem.clipToChannel(): String? = shareChannelName()

fun ShareInfoItemModel.createShareParam(context: Context?, platform: SharePlatform?): BaseShareParam =
    when (platform) {
        SharePlatform.WEIXIN,
        SharePlatform.QQ,
        SharePlatform.WEIXIN_MONMENT -> buildShareParam(this)

        SharePlatform.SINA -> {
            val packageUrl = "com.sina.weibo"
            if (AppInstallUtils.isInstalled(context, packageUrl)) {
                buildShareParam(this)
            } else {
                // Without the Weibo app, the description and the link are joined into the text as
                // "desc : link".
                ShareParamWebPage(
                    title,
                    "$desc : $link",
                    link
                )
            }
        }

        // The copy target puts the link itself in the text slot, and uses an empty string if the
        // link is null.
        SharePlatform.COPY -> ShareParamWebPage(
            title,
            link.orEmpty(),
            link
        )

        else -> ShareParamWebPage(title, link, link)
    }


private fun buildShareParam(shareInfo: ShareInfoItemModel?): BaseShareParam {
    val shareParam = ShareParamWebPage(
        shareInfo?.title,
        shareInfo?.desc.orEmpty(),
        shareInfo?.link
    )
    // A null or empty image URL falls back to the launcher mipmap bundled with the app.
    val thumb = if (shareInfo?.imgUrl.isNullOrEmpty()) {
        ShareImage(R.mipmap.ic_launcher_share)
    } else {
        ShareImage(shareInfo?.imgUrl)
    }
    shareParam.setThumb(thumb)
    return shareParam
}
