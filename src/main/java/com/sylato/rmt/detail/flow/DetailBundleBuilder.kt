/*
 * Copies the fields a video detail page reads into an Android Bundle, from either an OpenInfoModel
 * or a VideoFlowItemModel. Both public extension functions pass their source's key, URL and
 * VideoBaseInfoModel to one private filler, so both write the same key set.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.VideoBaseInfoModel
import com.sylato.rmt.repository.VideoFlowItemModel

object DetailBundleBuilder {

    private fun fillBundle(bundle: Bundle, pk: String?, apiUrl: String?, model: VideoBaseInfoModel?) {
        bundle.apply {
            putString("s_detail_pk_key", pk)
            putString("s_detail_api_url", apiUrl)

            // With a null model only the two keys above are written, and the author keys hold null
            // when authorInfo is null.
            model?.also {
                putString("s_author_name_key", it.authorInfo?.title)
                putParcelable("p_video_author_avatar_url_key", it.authorInfo?.logo)
                putString("s_video_title_key", it.title)
                putInt("i_video_like_num_key", it.likeNum)
                putInt("i_video_comment_num_key", it.commentNum)
                putInt("i_video_share_num_key", it.shareNum)
                putString("s_video_resize_mode_flag_key", it.fillType)
                putParcelable("p_news_video_info_key", it.videoInfoModel)
            }

        }
    }

    fun Bundle.fillFromOpenInfo(openInfo: OpenInfoModel) {
        return fillBundle(this, openInfo.pk, apiUrl = openInfo.openContentUrl, model = openInfo.videoBaseInfo)

    }

    fun Bundle.fillFromFlowItem(openInfo: VideoFlowItemModel) {
        openInfo.also {
            return fillBundle(this, it.pk, it.videoType?.detailUrl, model = it.videoBaseInfo)
        }
    }
}
