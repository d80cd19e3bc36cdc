/*
 * Fetches a news detail on an IO coroutine, flattens it into a string-keyed Bundle and hands it
 * both to the caller's one-shot LiveData and to a private source. A MediatorLiveData combines that
 * detail Bundle with parameter Bundles passed to updateParams. Parameter values always overwrite
 * existing keys, while detail values only fill keys still missing. Like, comment and share counts
 * are adjusted from locally stored preferences. The fetch runs only while the LiveData returned by
 * getDetailData is observed.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.detail.NewsDetailCommonData
import com.sylato.rmt.detail.NewsHistoryPreference
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.local.VideoPagerPreference
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.getNewsDetailData

class VerticalDetailViewModel : AppBaseViewModel() {

    /**
     * Written with postValue from the IO coroutine, so the mediator receives the detail later on
     * the main thread.
     */
    private val detailResult = MutableLiveData<Bundle>()

    fun getDetailData(apiUrl: String, receiverId: String): LiveData<Bundle>{
        return liveData(Dispatchers.IO) {
            // Any Throwable becomes a failed response, so the coroutine always emits a Bundle and
            // never propagates the error.
            val result = try {
                AppRepository.mainService.getNewsDetailData(apiUrl)
            } catch (e: Throwable) {
                ApiResponse.createFail(e)
            }
            val modelResult = if (ApiResponse.isSuccess(result)) {
                result
            } else {
                null
            }
            val model = modelResult?.data
            // A failed response or missing data falls back to failureBundle(), and commonData is
            // not parsed.
            val bundle: Bundle = model?.let {

                val historyPreference = NewsHistoryPreference()
                successBundle {
                    // The liked and collected flags come from local history keyed by the item's
                    // pk, not from the server response.
                    putBoolean("b_news_like_flag_key", historyPreference.isLikedItem(it.pk))
                    putString("s_like_api_url_key", it.likeApiUrl)
                    putString("s_unlike_api_url_key", it.unlikeApi)
                    putString("s_item_event_receiver_id_key", receiverId)
                    // False when recommendSubscription, its item or its pk is null; otherwise the
                    // local News subscription store decides.
                    val containSet =
                        (it.recommendSubscription?.subscriptionItemModel?.pk?.let { sid ->
                            SubscriptionRepository.getInstance(
                                SubscriptionContentType.News
                            ).isSubscribed(
                                sid
                            )
                        } ?: false )
                    putBoolean("b_news_subscribe_flag_key", containSet)
                    putParcelable("p_news_subscription_obj_key", it.recommendSubscription)
                    putString("s_get_comment_list_api_url_key", it.commentApiUrl)
                    putString("s_read_stat_url_key", it.readStatUrl)
                    putString("s_detail_pk_key", it.pk)
                    putParcelable("p_share_info_obj_key", it.shareInfo)
                    putParcelable("p_video_ui_obj_key", it.videoInfo)
                    putString("s_video_resize_mode_flag_key", it.fillType)
                    putInt("i_video_like_num_key", it.likeCount)
                    putInt("i_video_comment_num_key", it.commentCount)
                    putInt("i_video_share_num_key", it.shareCount)
                    putString("s_video_title_key", it.title)
                    putString("s_author_name_key", it.authorInfo?.title)
                    putParcelable("p_video_author_avatar_url_key", it.authorInfo?.logo)
                    putString("s_fav_url_key", it.favApi)
                    putString("s_un_fav_url_key", it.unFavApi)
                    putBoolean("b_news_collect_flag_key", historyPreference.isCollected(it.pk))
                    // A report URL is kept only if URLUtil.isNetworkUrl accepts it (http or
                    // https); any other value is stored as null.
                    putString(
                        "s_report_web_url_key",
                        if (URLUtil.isNetworkUrl(it.reportUrl)) it.reportUrl else null
                    )
                }
            }?.also { data -> commonData.parse(data) } ?: failureBundle()
            // Posting here feeds mergedData, and emit separately delivers the same Bundle to the
            // observer of getDetailData.
            detailResult.postValue(bundle)

            emit(bundle)
        }
    }


    private val paramsSource = MutableLiveData<Bundle>()

    /**
     * The current mediator Bundle is mutated in place and reassigned, so each source adds to the
     * accumulated entries.
     */
    private val mergedData: MediatorLiveData<Bundle> = MediatorLiveData<Bundle>().also { mediator ->
        mediator.addSource(paramsSource) { p ->

           val old =  mediator.value ?: Bundle()
           // putAll lets parameters overwrite detail values with the same key, whichever arrives
           // first.
           old.putAll(p)
           mediator.value = old
        }

        mediator.addSource(detailResult) { p ->

            val old =  mediator.value ?: Bundle()
            // If updateParams already stored adjusted counts, they are kept. Without this check,
            // the detail's counts would be adjusted again and replace them.
            val statFlag = !old.containsKey("i_video_like_num_key")
            old.copyMissing(p)
            if (statFlag) {
                old.addCountStats(p)
            }
            mediator.value = old
        }
    }

    fun getMergedLiveData(): LiveData<Bundle> = mergedData

    /**
     * Replaces the merged Bundle wholesale, and later source updates then build on this one.
     */
    fun postMergedData(bundle: Bundle) {
        mergedData.postValue(bundle)
    }


    fun updateParams(p: Bundle?) {
        p ?: return
        // Working on a fresh Bundle leaves the caller's Bundle unmodified by addCountStats.
        val p1 = Bundle()
        p1.copyMissing(p)
        p1.addCountStats(p)
        paramsSource.value = p1
    }

    companion object DetailHelpers {


        /**
         * Returns 0 only for the exact string "2"; null and every other value give 4.
         */
        fun getLayoutType(illustrationModel: String?) = if (illustrationModel == "2") {
            0
        } else {
            4
        }

        // Copies only the entries of params whose keys are not yet present
        fun Bundle.copyMissing(params: Bundle): Bundle {
            // Works on a copy so params is left unchanged. Example: this {a:1} with params {a:2,
            // b:3} becomes {a:1, b:3}.
            val pp = Bundle(params)
            for (k in keySet()) {
                if (pp.containsKey(k)) {
                    pp.remove(k)
                }
            }

            putAll(pp)
            return this
        }

        //使用持久化数据扩充显示的数据
        fun Bundle.addCountStats(params: Bundle): Bundle {

            // Without an s_detail_pk_key value nothing is changed, and missing count keys read as
            // 0.
            val store = VideoPagerPreference()
            val sid = params.getString("s_detail_pk_key")
            sid?.let {
                // A locally liked item shows one more than the given count, e.g. 10 becomes 11.
                putInt(
                    "i_video_like_num_key",
                    if (store.isNewsLike(sid)
                    ) (  params.getInt("i_video_like_num_key",0))+1 else params.getInt("i_video_like_num_key",0)
                )
                // A stored comment count replaces the given one. Otherwise the stored per-news
                // extra is added, e.g. 5 + 2 gives 7.
                putInt(
                    "i_video_comment_num_key",
                    store.getCommentCount(sid)
                        ?: (params.getInt("i_video_comment_num_key",0) + store.getCommentCountOfNews(sid))
                )
                // The share count is the given count plus the stored per-news shares, e.g. 3 + 1
                // gives 4.
                putInt(
                    "i_video_share_num_key",
                    params.getInt("i_video_share_num_key",0) + store.getShareCountOfNews(sid)
                )
            }

            return this
        }
    }


    /**
     * Parsed only from a successful detail Bundle, and left unchanged when getDetailData falls
     * back to failureBundle().
     */
    val commonData = NewsDetailCommonData()


}
