/*
 * Turns a video model into a VideoActivity launch. One path serves web-page data with a separate
 * author object, and the other serves discussion posts that carry their own author fields. Both
 * stop without any message when the model or its video info is null, or when parsing the URL
 * throws.
 */
package com.sylato.rmt.interest

import android.content.Context
import android.net.Uri
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.resolveVideoType
import com.sylato.rmt.repository.DiscussionPostModel
import com.sylato.rmt.repository.VideoInfoModel
import com.sylato.rmt.webkit.AppWebCommunicator

class VideoOpener {

    companion object{

        /**
         * The author object is optional. When obj is null, the activity opens with its author
         * views left at their defaults.
         */
        fun openVideoFromWeb(model: VideoInfoModel?, obj: AppWebCommunicator.JsAuthorObj?, packageContext: Context) {
            val videoInfo = model ?: return
            // Any exception from parsing cancels the launch, and nothing is shown to the user.
            val uri  = try {
                Uri.parse(videoInfo.url)
            }catch (ignore: Exception){
                 return
            }
            VideoActivity.start(packageContext,uri, videoInfo.resolveVideoType(), obj?.authorPic, obj?.name)
        }

        fun openVideo(model: DiscussionPostModel?, packageContext: Context) {
            logInfo(message = "in openVideo @_@")
            // This returns both when the post is null and when the post has no video info.
            val videoInfo = model?.videoInfo ?: return
            val uri  = try {
                Uri.parse(videoInfo.url)
            }catch (ignore: Exception){
                return
            }
            VideoActivity.start(packageContext,uri, videoInfo.resolveVideoType(), model.authorPic, model.author)
        }
    }
}
