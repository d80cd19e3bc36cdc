/*
 * Turns loaded news, video and comment models into lists of Bundles for a detail screen, and
 * starts the network calls behind that screen. Every list item carries the receiver id and an
 * integer UI type under shared keys. The BundleFactory companion builds single items.
 * buildNewsDetailBundle puts them in display order and packs that list into one Bundle with the
 * follow-up API URLs and a success flag. The load and send methods each start a liveData or Flow
 * on the IO dispatcher and hand the work to a helper block. Audio readiness is kept in one
 * StateFlow that starts as Idle and is set by updateVoiceState.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.GlideWith
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.formatDuration
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.repository.NewsDataModel
import com.sylato.rmt.repository.NewsDetailModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository
import com.sylato.rmt.subscription.data.SubscriptionStateObserver
import com.sylato.rmt.ui.view.ReplyCommentLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import com.sylato.rmt.repository.sendFavOrUnFav

/**
 * 新闻详情 ViewModel
 */
class NewsDetailViewModel : AppBaseViewModel() {
    init {
        // Built with viewModelScope, so any coroutine it starts in that scope is cancelled when
        // this ViewModel is cleared.
        SubscriptionStateObserver(viewModelScope)
    }

    companion object BundleFactory {
        /**
         * One shared instance that holds only the failure flag. Every call to getEmptyBundle
         * returns this same object.
         */
        private val failureBundle: Bundle = Bundle().apply {
            putBoolean("b_response_success_key", false)
        }

        /**
         * Bundle.getBoolean returns false when the key is missing, so a Bundle that never had the
         * flag set counts as a failure.
         */
        fun isResponseSuccess(responseData: Bundle): Boolean {
            return responseData.getBoolean("b_response_success_key")
        }

        fun getEmptyBundle(): Bundle {
            return failureBundle
        }

        /**
         * Only these two flags map to a type: "1_ad" gives 116 and "1_b_ad" gives 114. Any other
         * value, or null, gives null.
         */
        fun getAdItemType(itemTypeFlag: String?): Int? {
            return when (itemTypeFlag) {
                "1_ad" -> 116
                "1_b_ad" -> 114
                else -> null
            }
        }

        fun buildArticleBundle(receiverId: String, model: NewsDataModel): Bundle? {
            // When the model's itemType has no ad mapping, nothing is built and null is returned.
            // Callers must handle that null.
            return getAdItemType(model.itemType)?.let { type ->
                Bundle().apply {
                    putString("s_item_event_receiver_id_key", receiverId)
                    putInt("i_item_ui_type_key", type)

                    putString("p_article_pk", model.pk)
                    putString("p_article_title", model.title)
                    putString("p_article_author", model.author)
                    putParcelableArrayList("pal_article_thumbnail_pics_model", model.pics)
                    putParcelableArrayList("pal_article_tag_info_model", model.tagInfo)
                    putParcelable("p_article_open_info", model.openInfoModel)

                    putStringArrayList("pal_stat_click_urls", model.statClickUrls)
                    putStringArrayList("pal_stat_show_urls", model.statShowUrls)
                }
            }
        }

        fun buildCommentAreaBundle(
            receiverId: String,
            isInitializing: Boolean
        ): Bundle {
            // Both branches add an item in the Error state. isInitializing only decides between a
            // type-103 state item and a type-106 next-page item, stored under different state
            // keys.
            return ArrayList<Bundle>()
                .apply {
                    logVerbose(msg = "VideoNewsDetail ---> in isInitializing 1 $isInitializing")
                    if (isInitializing) {
                        add(buildLoadingStateBundle(LoadState.Error, receiverId))
                    } else {
                        add(buildLoadingNextBundle(LoadState.Error, receiverId))
                    }
                }
                .let { items ->
                    Bundle().apply {
                        putParcelableArrayList("pa_comment_area_data_key", items)
                    }
                }
        }

        fun buildLoadingStateBundle(state: LoadState, receiverId: String): Bundle {
            return Bundle().apply {
                putString("s_item_event_receiver_id_key", receiverId)
                putInt("i_item_ui_type_key", 103)
                putInt("i_comment_loading_state_key", state.value)
            }
        }

        fun buildLoadingNextBundle(state: LoadState, receiverId: String): Bundle {
            return Bundle().apply {
                putString("s_item_event_receiver_id_key", receiverId)
                putInt("i_item_ui_type_key", 106)
                // The key name starts with the boolean prefix, but the value stored is the Int
                // from state.value.
                putInt("b_comment_loading_next_state_key", state.value)
            }
        }

        // 预加载缩略图
        fun List<ThumbnailPicModel>.preloadThumbnails() {
            // Each URL gets its own Glide preload against the application context, so the load
            // does not depend on any Activity's lifecycle.
            forEach { pic ->
                GlideWith.with(RmtApplication.getInstance())
                    .load(pic.url)
                    .preload()
            }
        }
    }

    /**
     * Private and mutable inside the ViewModel; collectors only see the read-only state below. The
     * first value is Idle.
     */
    private val _state = MutableStateFlow<VoiceState>(VoiceState.Idle)
    val state: Flow<VoiceState> = _state

    // 评论回复数据
    fun buildReplyItems(comment: CommentModel): ArrayList<ReplyCommentLayout.ReplyItemData>? {
        // A null or empty reply list gives null, not an empty list. Each entry keeps its position
        // as the index, so two replies get 0 and 1.
        return comment.replyComments
            ?.takeIf { it.isNotEmpty() }
            ?.mapIndexedTo(ArrayList()) { index, sub ->
                ReplyCommentLayout.ReplyItemData(
                    sub.pk,
                    sub.author?.name,
                    sub.content,
                    sub.replyAuthor?.name,
                    index
                )
            }
    }

    // 推荐列表
    private fun addRecommendItems(
        targetList: ArrayList<Bundle>,
        receiverId: String,
        recommendList: List<NewsDataModel>?
    ) {
        // Nothing is added for a null or empty list. Otherwise one type-113 header Bundle comes
        // first, then one article Bundle per item.
        recommendList?.takeIf { it.isNotEmpty() }?.let { list ->
            Bundle().apply {
                putString("s_item_event_receiver_id_key", receiverId)
                putInt("i_item_ui_type_key", 113)
            }.also(targetList::add)

            list.map { item ->
                NewsDataModel.modelToArticleBundle(item).apply {
                    // Overwrites any receiver id in the converted article Bundle, so events from
                    // these items go to this screen's receiver.
                    putString("s_item_event_receiver_id_key", receiverId)
                }
            }.also(targetList::addAll)
        }
    }

    // 视频专辑列表
    fun buildVideoAlbumListData(
        videoList: ArrayList<NewsDataModel?>,
        currentIndex: Int,
        receiverId: String,
    ): ArrayList<Bundle> {
        val destination: ArrayList<Bundle> = ArrayList()
        // Null entries are skipped but still use up an index. For [a, null, b] with currentIndex
        // 2, only b is selected and the result holds two Bundles.
        videoList.forEachIndexed { index, item ->
            if (item != null) {
                Bundle().apply {
                    putString("s_item_event_receiver_id_key", receiverId)
                    putInt("i_item_ui_type_key", 111)
                    putString("s_video_album_item_title_key", item.title)
                    putBoolean("b_video_is_selected_flag_key", currentIndex == index)
                    // Null when the video has no info or no duration. The item then has a null
                    // duration string.
                    val durTimeStr: String? =
                        item.videoInfoModel?.videoDuration?.let { seconds ->
                            formatDuration(seconds)
                        }
                    putString("s_video_album_duration_key", durTimeStr)
                    putParcelable(
                        "p_video_album_thumbnail_obj_key",
                        item.pics?.getOrNull(0)
                    )
                    // let on a nullable value with no safe call, so a null open info is logged and
                    // stored as null.
                    item.openInfoModel.let { openInfo ->
                        logVerbose(msg = "VideoNewsDetail buildVideoAlbumListData openInfo is null ?: ${openInfo == null}")
                        putParcelable("p_video_album_open_info_obj_key", openInfo)
                    }
                    putString("s_video_album_rank_key", item.rank)
                    destination.add(this)
                }
            }
        }
        return destination
    }

    // 新闻详情布局
    fun buildNewsDetailBundle(
        loadedModel: NewsDetailModel,
        receiverId: String,
        isVideoDetail: Boolean = false
    ): Bundle {
        // 基本信息存储 Bundle
        val nextRequestDatas = Bundle().apply {
            // 关于点赞
            putString("s_like_api_url_key", loadedModel.likeApiUrl)
            // The Bundle made here also becomes the return value. The item list is added under
            // pa_list_ui_array_key and the success flag is set at the end.
            putString("s_unlike_api_url_key", loadedModel.unlikeApi)

            // 获取评论
            val commentListApi: String? = loadedModel.commentApiUrl
            putString("s_get_comment_list_api_url_key", commentListApi)

            // 阅读统计 API
            putString("s_read_stat_url_key", loadedModel.readStatUrl)

            // 关于收藏
            putString("s_detail_pk_key", loadedModel.pk)
            putString("s_fav_url_key", loadedModel.favApi)
            putString("s_un_fav_url_key", loadedModel.unFavApi)

            putString("s_report_web_url_key", loadedModel.reportUrl)

            // 用于 delete 操作
            putString("s_delete_post_api_url_key", loadedModel.removeApi)
            // 内容作者 id
            putString("s_post_author_id_key", loadedModel.authorUid)

            // 分享信息
            putParcelable("p_share_info_obj_key", loadedModel.shareInfo)

            // 视频 UI
            putParcelable("p_video_ui_obj_key", loadedModel.videoInfo)
        }

        val newsItem = Bundle().apply {
            putString("s_item_event_receiver_id_key", receiverId)
            putInt("i_item_ui_type_key", 100)

            putString("s_news_title_key", loadedModel.title)
            putString("s_news_author_key", loadedModel.author)
            putString("s_news_date_key", formatTimeAgo(loadedModel.datetime))

            // The like flag comes from the local history preference for this pk, not from the
            // loaded model.
            val historyPreference = NewsHistoryPreference()
            putBoolean(
                "b_news_like_flag_key",
                historyPreference.isLikedItem(loadedModel.pk)
            )

            val newsTags: List<String>? = loadedModel.tags
            // With no tags the tag list key is never written, so readers get null rather than an
            // empty list.
            if (newsTags != null) {
                ArrayList(newsTags.map { tag ->
                    Bundle().apply {
                        putString("s_news_tag_content_key", tag)
                    }
                })
                    .also { list: ArrayList<Bundle> ->
                        putParcelableArrayList("pa_news_tags_key", list)
                    }
            }
        }

        val subscriptionBundle: Bundle? =
            loadedModel.recommendSubscription
                ?.let { recommendSubscription ->
                    Bundle().apply {
                        putString("s_item_event_receiver_id_key", receiverId)
                        putInt("i_item_ui_type_key", 102)
                        // Defaults to false when there is no subscription item or it has no pk.
                        // Otherwise the News subscription repository is asked about that pk.
                        val isSubscribed: Boolean =
                            recommendSubscription.subscriptionItemModel?.pk?.let { pk ->
                                SubscriptionRepository.getInstance(
                                    SubscriptionContentType.News
                                ).isSubscribed(pk)
                            } ?: false
                        putBoolean("b_news_subscribe_flag_key", isSubscribed)
                        putParcelable(
                            "p_news_subscription_obj_key",
                            recommendSubscription
                        )
                    }
                }

        // A null or blank comment URL shows the empty state at the bottom. Any other URL starts
        // the bottom item as Initializing.
        val commentState: LoadState =
            if (loadedModel.commentApiUrl.isNullOrBlank()) {
                LoadState.Empty
            } else {
                LoadState.Initializing
            }

        val bottomBarState: Bundle =
            BundleFactory.buildLoadingStateBundle(
                state = commentState,
                receiverId = receiverId
            )

        val newsDetailBundleList: ArrayList<Bundle> = ArrayList()
        newsItem.run {
            // Set after the header Bundle is built but before it is added; isVideoDetail controls
            // the separator flag.
            putBoolean("b_only_show_separator_key", isVideoDetail)
        }
        newsDetailBundleList.add(
            element = newsItem
        )

        // The item order here decides the screen order: header, ad, subscription, recommendations,
        // then the comment state. For example, a "1_ad" ad, no subscription, two recommendations
        // and a comment URL give six items: 100, 116, 113, two articles, 103.
        loadedModel.adInfoModel
            ?.let { ad ->
                val adBundle: Bundle? = BundleFactory.buildArticleBundle(
                    receiverId = receiverId,
                    model = ad,
                )
                // Thumbnails are preloaded even when the ad flag is not mapped and no ad item is
                // added.
                ad.pics?.preloadThumbnails()
                adBundle?.also(newsDetailBundleList::add)
            }

        subscriptionBundle?.also(newsDetailBundleList::add)

        // 增加推荐列表
        addRecommendItems(
            targetList = newsDetailBundleList,
            receiverId = receiverId,
            recommendList = loadedModel.recommendList
        )

        // 增加底部评论状态
        newsDetailBundleList.add(bottomBarState)
        newsDetailBundleList.run {
            nextRequestDatas
                .putParcelableArrayList(
                    "pa_list_ui_array_key",
                    this
                )
        }

        // Success is written only here, so a Bundle returned by this method always reports
        // success, unlike the shared failureBundle.
        return nextRequestDatas
            .apply {
                putBoolean("b_response_success_key", true)
            }
    }

    // 更新音频播放状态
    fun updateVoiceState(loadedModel: NewsDetailModel, autoPlay: Boolean) {
        // Audio info wins and gives Ready. Without it, a voice API URL gives Download. With
        // neither, the result is null.
        val voiceState: VoiceState? =
            loadedModel.audioInfo?.let { audioInfo ->
                VoiceState.Ready(autoPlay, audioInfo)
            } ?: loadedModel.voiceApi?.let { voiceApi ->
                VoiceState.Download(voiceApi)
            }
        // A null result leaves the current state as it is, rather than resetting it to Idle.
        if (voiceState != null) {
            _state.value = voiceState
        }
    }

    // 发送收藏状态
    fun sendCollectState(apiUrl: String): LiveData<Bundle> {
        // liveData runs the block on IO while the result is observed and emits one Bundle per run.
        return liveData(context = Dispatchers.IO) {
            // Any exception from the request becomes a null response, which is then passed to
            // ApiResponse.isSuccess.
            val response = runCatching {
                AppRepository.mainService.sendFavOrUnFav(apiUrl)
            }.getOrNull()
            emit(
                Bundle()
                    .apply {
                        val responseSuccess: Boolean = ApiResponse.isSuccess(response)
                        putBoolean("b_response_success_key", responseSuccess)
                    }
            )
        }
    }

    /**
     * The block object is built with the id, like flag and URL, then invoked with the
     * LiveDataScope so it can emit its own result.
     */
    fun sendCommentLike(
        apiUrl: String,
        commentId: String,
        like: Boolean
    ): LiveData<Bundle> {
        return liveData(
            context = Dispatchers.IO,
            block = { ChangeCommentLikeBlock(commentId, like, apiUrl)(this) }
        )
    }

    fun deleteComment(
        apiUrl: String,
        commentId: String,
    ): LiveData<Bundle> {
        return liveData(
            context = Dispatchers.IO,
            block = { DeleteCommentBlock(apiUrl, commentId)(this) }
        )
    }

    /**
     * Despite the general name, this runs the delete-post block against the given URL.
     */
    fun requestApi(apiUrl: String): LiveData<Bundle> {
        return liveData(
            context = Dispatchers.IO,
            block = { DeletePostBlock(apiUrl)(this) }
        )
    }

    // 读取播放信息
    fun getVoiceFlow(voiceApi: String): Flow<Bundle> {
        // The first lambda makes the audio-info request. The success action turns the result into
        // a Bundle through AudioInfoBundleBlock, which gets this flow scope and this ViewModel.
        return AppBaseViewModel.flowOf({ GetAudioInfoBlock(voiceApi)() }) {
            setSuccessAction { AudioInfoBundleBlock(this@flowOf, this@NewsDetailViewModel)(it) }
        }
    }

    // 按页读取评论
    fun loadComments(
        commentUrl: String,
        receiverId: String,
        isVideoDetail: Boolean,
    ): LiveData<Bundle> {
        // The ViewModel is passed in so the coroutine can reuse this class's builders, such as
        // buildReplyItems.
        return liveData(
            context = Dispatchers.IO,
            block = { ContentCommentsCoroutine(receiverId, isVideoDetail, commentUrl, this@NewsDetailViewModel).invoke(this) }
        )
    }

    // 视频专辑
    fun loadVideoAlbum(
        videoAlbumDetailApi: String,
        receiverId: String,
    ): LiveData<Bundle> {
        return liveData(
            context = Dispatchers.IO,
            block = { VideoAlbumDetailCoroutine(
                videoAlbumDetailApi,
                this@NewsDetailViewModel,
                receiverId,
            ).invoke(this) },
        )
    }

    // 视频详情
    fun loadVideoDetail(
        videoDetailApi: String,
        receiverId: String,
    ): LiveData<Bundle> {
        return liveData(
            context = Dispatchers.IO,
            block = { VideoNewsDetailCoroutine(
                videoDetailApi,
                this@NewsDetailViewModel,
                receiverId,
            ).invoke(this) },
        )
    }

    // 新闻详情
    fun loadWebDetail(
        itemPk: String?,
        webDetailApi: String,
        receiverId: String,
        showSeparator: Boolean,
    ): LiveData<Bundle> {
        // webNewsDetailLoader is called inside the LiveDataScope, so it emits its Bundles directly
        // into this LiveData.
        return liveData(
            context = Dispatchers.IO,
            block = { webNewsDetailLoader(
                webDetailApi,
                this@NewsDetailViewModel,
                receiverId,
                showSeparator,
                itemPk,
            ) },
        )
    }

    fun postComment(
        receiverId: String,
        newsPk: String,
        commentContent: String,
        replyComment: String? = null,
        replyAuthor: String? = null,
        hitAt: String? = null,
    ): LiveData<Bundle> {
        // A null reply author or hit-at value is sent as an empty string, while a null
        // replyComment is passed through as null.
        return liveData(
            context = Dispatchers.IO,
            block = { sendComment(
                replyComment,
                newsPk,
                commentContent,
                replyAuthor.orEmpty(),
                receiverId,
                hitAt.orEmpty()
            ) },
        )
    }

    fun toggleLike(
        apiUrl: String,
        isLiked: Boolean,
        newsPk: String
    ): LiveData<Bundle> {
        // isLiked is passed along with the pk and URL, so sendLike decides whether this call likes
        // or unlikes.
        return liveData(
            context = Dispatchers.IO,
            block = { sendLike(
                newsPk,
                isLiked,
                apiUrl,
            ) }
        )
    }

    fun loadRecommendSubscription(
        apiUrl: String,
        subUiType: SubscriptionContentType,
    ): Flow<Bundle> {
        // The success-action block is empty, so results go out as the request returns them.
        return AppBaseViewModel.flowOf({ sendSubscriptionRequest(subUiType, apiUrl) }) { }
    }
}
