/*
 * Fetches one video-flow page from the main service. The success action then turns the response
 * into a single result bundle holding the next-page URL and a list of page bundles, stored under
 * the list key that VideoPagerActivity also reads.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.detail.flow.DetailBundleBuilder.fillFromFlowItem
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getVideoFlowList
import kotlinx.coroutines.flow.Flow

/**
 * Loads one page of the RECOMMEND video list: its items as page bundles and the next page's URL.
 */
class VideoPagerViewModel : AppBaseViewModel() {

    fun getVideoList(url: String): Flow<Bundle> = flowOf({ AppRepository.mainService.getVideoFlowList(url) }) {
        setSuccessAction { bundle ->
            val model = apiResponse().data
            bundle.putString("s_video_page_next_url_key", model?.nextUrl)
            // A missing response model gives a null next URL and an empty list, never a null list.
            bundle.putParcelableArrayList("pa_news_pager_list_key", model?.list?.mapTo(ArrayList()) { item ->
                Bundle().apply {
                    fillFromFlowItem(item)
                    // This is put after filling, so it wins over any type key that
                    // fillFromFlowItem sets.
                    putString("s_video_pager_type_key", FlowSourceType.RECOMMEND.name)
                }
            } ?: ArrayList())
        }
    }
}
