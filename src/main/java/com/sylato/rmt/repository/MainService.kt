/*
 * Declares the Retrofit HTTP endpoints the repository calls, plus the cache-control header sets
 * built once in the companion for callers to pass in. Every method except getCoverInfo takes the
 * request address as an @Url argument. Every method except getCommentListResponse takes an okhttp3
 * Headers object through @HeaderMap, so the caller picks both the endpoint and the header set on
 * each call. Methods annotated with one of the constant Custom-Params-Control or
 * Custom-Cache-Control strings get that header added on top. Suspend methods return the decoded
 * body directly, while the Call-returning methods hand back a Call that the caller must run
 * itself.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.publish.entity.MediaInfoEntity
import okhttp3.Headers
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import retrofit2.http.Headers as RequestHeaders

interface MainService {

    companion object {
        /**
         * Each constant is a single Name:value header string, and Retrofit splits it at the first
         * colon, so here the name is Custom-Params-Control and the value is full_arg.
         */
        private const val FULL_ARG_HEADERS_VALUE = "Custom-Params-Control:full_arg"
        private const val DO_NOT_CHANGE_HOST_HEADERS_VALUE = "Custom-Params-Control:do_not_change_host"
        /**
         * This constant carries its strategy inline in one Custom-Cache-Control value and is used
         * only by getCommentListResponse, unlike PRIOR_NET_AND_STORE_HEADERS, which goes through
         * the builder.
         */
        private const val PRIOR_NET_AND_STORE = "Custom-Cache-Control:custom_request_strategy=custom-prior-net"
        /**
         * The value is 30 * 60 = 1800 and is handed to setMaxAge only for GET_APP_STYLE_HEADERS.
         */
        private const val APP_STYLE_MAX_AGE = 30 * 60

        /**
         * 客户端获取外部首页 UI 样式
         */
        private val GET_APP_STYLE_HEADERS = AppCacheControl.Builder()
            .setRequestStrategy("custom-prior-cache")
            .setMaxAge(APP_STYLE_MAX_AGE)
            .setNoStore(false)
            .build().toHeaders()

        /**
         * 客户端只走网络，并进行缓存
         */
        val ONLY_NET_AND_STORE = AppCacheControl.Builder()
            .setRequestStrategy("custom-only-net")
            .setNoStore(false)
            .build().toHeaders()

        /**
         * 客户端只走网络，并禁止进行缓存
         */
        val ONLY_NET_AND_NO_STORE = AppCacheControl.Builder()
            .setRequestStrategy("custom-only-net")
            .setNoStore(true)
            .build().toHeaders()

        /**
         * 客户端优先走网络，如果网络请求失败，则走缓存
         */
        val PRIOR_NET_AND_STORE_HEADERS = AppCacheControl.Builder()
            .setRequestStrategy("custom-prior-net")
            .setNoStore(false)
            .build().toHeaders()

        /**
         * It uses the same prior-cache strategy as GET_APP_STYLE_HEADERS but never calls
         * setMaxAge, so it gets whatever the builder applies when no max age is set.
         */
        val PRIOR_CACHE_AND_STORE_HEADERS = AppCacheControl.Builder()
            .setRequestStrategy("custom-prior-cache")
            .setNoStore(false)
            .build().toHeaders()

        /**
         * 客户端只读缓存
         */
         val ONLY_CACHE = AppCacheControl.Builder()
            .setRequestStrategy("custom_only_cache")
            .build().toHeaders()
    }

    /**
     * This is a plain GET with only the caller's URL and headers, so any query string must already
     * be built into url. As a suspend function it returns the decoded body on a 2xx response and
     * throws, for example an HttpException, on other status codes.
     */
    @GET
    suspend fun getAudioInfoData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<NewsDetailModel>

    @GET
    suspend fun getNewsDetailData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<NewsDetailModel>

    /**
     * Retrofit adds both the annotation header and every entry of headers to the same request, so
     * a name present in both is sent twice rather than replaced.
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getUserHistoryData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<NewsListDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getUserCommentListData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<MyCommentDataListModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getUserCollectionData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<NewsListDataModel>

    @GET
    suspend fun getSubscriptionList(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SubscriptionModel>

    @GET
    suspend fun getCommonApiData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<CommonApiModel>

    @GET
    suspend fun checkLoginStat(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    @GET
    suspend fun getNewsList(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<NewsListDataModel>

    /**
     * This POST has no body parameter: blockId travels in the query string and Retrofit sends an
     * empty request body. When blockId is null, the block_id parameter is left out entirely.
     */
    @POST
    suspend fun addOrRemoveSubscription(
        @Url url: String,
        @Query("block_id") blockId: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    /**
     * keyword is optional here, and null drops the parameter, whereas search declares it non-null
     * so it is always sent.
     */
    @GET
    suspend fun getFavOrHistoryWebData(
        @Url url: String,
        @Query("keyword") keyword: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<SearchResultData>

    @GET
    suspend fun getHomeData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<HomeDataModel>

    /**
     * version is written with toString, so 3 becomes api_v=3, appended after any query already
     * present in url.
     */
    @GET
    suspend fun getAppStyle(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("api_v") version: Int
    ): ApiResponse<MainDataModel>

    @GET
    suspend fun getVideoFlowList(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<VideoFlowModel>

    @GET
    suspend fun getVideoAlbumData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<VideoAlbumDataModel>

    @GET
    suspend fun getDiscussionTabListData(
        @Url url: String,
        @Query("dis_id") forumId: String,
        @HeaderMap headers: Headers
    ): ApiResponse<DiscussionTabListModel>

    /**
     * forumId is always sent as dis_id. tab may be null, in which case no tag parameter appears,
     * e.g. the query holds dis_id=7 alone.
     */
    @GET
    suspend fun getDiscussionPostListData(
        @Url url: String,
        @Query("dis_id") forumId: String,
        @Query("tag") tab: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<DiscussionPostListModel>

    @GET
    suspend fun getSquarePostListData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<DiscussionPostListModel>

    @GET
    suspend fun getUpdateAppInfo(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<UpdateAppDataModel>

    /**
     * This is the only method carrying DO_NOT_CHANGE_HOST_HEADERS_VALUE, and its appType is
     * non-null, so app_type is always sent.
     */
    @RequestHeaders(DO_NOT_CHANGE_HOST_HEADERS_VALUE)
    @GET
    suspend fun getAppConfigData(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("app_type") appType: String
    ): ApiResponse<AppConfigModel>

    @GET
    suspend fun getLiveData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<LiveDataModel>

    /**
     * This returns an unexecuted Call for callers that cannot suspend. Nothing is sent until
     * execute or enqueue is called, and each Call can run only once, so a retry needs clone.
     */
    @GET
    fun getLiveStatusForJava(
        @Url url: String,
        @HeaderMap headers: Headers
    ): Call<ApiResponse<LiveDetailInfoModel>>

    @GET
    fun getLiveCommentForJava(
        @Url url: String,
        @HeaderMap headers: Headers
    ): Call<ApiResponse<LiveCommentDataModel>>

    /**
     * num is a String and goes into the query exactly as passed, so the caller does any number
     * formatting.
     */
    @GET
    fun sendLiveLikeForJava(
        @Url url: String,
        @Query("num") num: String,
        @HeaderMap headers: Headers
    ): Call<ApiResponse<SimpleDataModel>>

    @FormUrlEncoded
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    fun sendLiveCommentForJava(
        @Url url: String,
        @FieldMap body: Map<String, String>,
        @HeaderMap headers: Headers
    ): Call<ApiResponse<SimpleDataModel>>

    /**
     * articleId is sent as pk on a GET, and because it is non-null the parameter is always
     * present.
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun deleteUserHistoryData(
        @Url url: String,
        @Query("pk") articleId: String,
        @HeaderMap headers: Headers
    ): ApiResponse<StatModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun deleteUserCollectionData(
        @Url url: String,
        @Query("pk") articleId: String,
        @HeaderMap headers: Headers
    ): ApiResponse<StatModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getHotAndHistoryData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<HotSearchData>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun search(
        @Url url: String,
        @Query("keyword") keyword: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SearchResultData>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun searchWordStatistics(
        @Url url: String,
        @Query("_id") id: String,
        @HeaderMap headers: Headers
    ): ApiResponse<StatModel>

    @GET
    suspend fun getMemberList(
        @Url url: String,
        @Query("follow_uid") followId: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<MemberListDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getUserSubscriptionList(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SubscriptionModel>

    /**
     * readTime and eventID are independent and each is dropped when null, so a call with both null
     * sends only the query already in url.
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun sendStatistics(
        @Url url: String,
        @Query("read_time") readTime: String?,
        @Query("event_id") eventID: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    /**
     * Unlike the other Call methods, the body is decoded straight into SimpleDataModel rather than
     * wrapped in ApiResponse.
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    fun sendStatisticsForJava(
        @Url url: String,
        @HeaderMap headers: Headers
    ): Call<SimpleDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun sendUserFollow(
        @Url url: String,
        @Query("follow_uid") uid: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    /**
     * This is the only method with a fixed path: cover/info is resolved against the Retrofit base
     * URL instead of being passed in.
     */
    @GET("cover/info")
    suspend fun getCoverInfo(@HeaderMap headers: Headers): ApiResponse<CoverModel>

    @POST
    suspend fun submitChannel(
        @Url url: String,
        @Query("channel_id") channel: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    /**
     * The response is decoded as ApiJsonStringResponse, and both type and file are required query
     * values.
     */
    @GET
    fun getMoreMediaInfo(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("type") type: String,
        @Query("file") file: String
    ): Call<ApiJsonStringResponse>

    /**
     * All feedback values travel URL-encoded in the query string of a bodiless POST. mediaInfo is
     * omitted when null, while content and contact are always sent.
     */
    @POST
    suspend fun submitFeedbackInfo(
        @Url url: String,
        @Query("content") content: String,
        @Query("contact_details") contact: String,
        @Query("medias_info") mediaInfo: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getUserLikedArticleListData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<NewsListDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getUserReplyCommentListData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<MyCommentDataListModel>

    @RequestHeaders(PRIOR_NET_AND_STORE)
    @GET
    suspend fun getCommentListResponse(
        @Url url: String,
        @Query("is_video_info") isVideoInfo: String?
    ): ApiResponse<CommentDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun verifyPhone(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("mobile") phone: String): ApiResponse<SimpleDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun getAuthorizedCode(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("mobile") phone: String
    ): ApiResponse<SimpleDataModel>

    /**
     * id and content are mandatory, while uid and replyId are dropped when null. For example,
     * replyId = null sends pk and content with no reply_id.
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun sendNewsComment(
        @Url url: String,
        @Query("pk") id: String,
        @Query("content") content: String,
        @Query("uid") uid: String?,
        @Query("reply_id") replyId: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<ReplyResultModel>

    /**
     * Every query value is nullable and skipped when null, so title = null still posts content and
     * media_infos if they are given.
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun sendPost(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("discussion_id") discussionId: String?,
        @Query("title") title: String?,
        @Query("content") content: String?,
        @Query("media_infos") album: String?
    ): ApiResponse<DiscussionPostModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun sendLikeOrUnlikeComment(
        @Url url: String,
        @Query("pk") id: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun sendLikeOrUnlikeArticle(
        @Url url: String,
        @Query("pk") id: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun sendLiveUserFollow(
        @Url url: String,
        @Query("follow_uid") followUid: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun sendFavOrUnFav(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    @GET
    suspend fun getCommentDetail(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<CommentDetailDataModel>

    /**
     * The value passed as articleId is sent under the comment_id key.
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun deleteUserCommentData(
        @Url url: String,
        @Query("comment_id") articleId: String,
        @HeaderMap headers: Headers
    ): ApiResponse<StatModel>

    /**
     * 获取上传图片前置条件
     */
    @GET
    suspend fun getUploadPreConditionData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<UploadPreConditionModel>

    /**
     * 获取上传图片前置条件
     */
    @GET
    fun getUploadPreConditionDataCall(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("type") type: String,
        @Query("module") module: String
    ): Call<ApiResponse<UploadPreConditionModel>>

    /**
     * get personal_act list
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun getPersonalActList(
        @Url url: String,
        @Query("orther_user_uid") uid: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<PersonalActDataModel>

    @POST
    suspend fun addMedia(
        @Url url: String,
        @HeaderMap headers: Headers,
        @QueryMap fieldParams: Map<String, String>,
        @Query("type") type: String
    ): ApiResponse<MediaInfoEntity>

    /**
     * 创建一个账号从微信登陆
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun wechatLogin(
        @Url url: String,
        @Query("wechat_code") code: String,
        @HeaderMap headers: Headers
    ): ApiResponse<AuthorizedModel>

    /**
     * 创建一个账号从新浪微博登陆
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun sinaLogin(
        @Url url: String,
        @Query("weibo_accesstoken") accessToken: String,
        @Query("weibo_uid") uid: String,
        @HeaderMap headers: Headers
    ): ApiResponse<AuthorizedModel>

    /**
     * 创建一个账号从qq登陆
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @GET
    suspend fun qqLogin(
        @Url url: String,
        @Query("access_token") accessToken: String,
        @Query("openid") openId: String,
        @HeaderMap headers: Headers
    ): ApiResponse<AuthorizedModel>

    /**
     * 编辑用户信息
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun setEditUserInfo(
        @Url url: String,
        @QueryMap fieldParams: Map<String, String>,
        @HeaderMap headers: Headers
    ): ApiResponse<AuthorizedModel>

    /**
     * 绑定手机
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun bindPhone(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("mobile") phone: String,
        @Query("verification_code") code: String,
        @Query("_uid") uid: String?,
        @Header("Authorization") token: String?
    ): ApiResponse<AuthorizedModel>

    /**
     * 是否验证码登陆, 只用于登录
     */
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    @POST
    suspend fun login(
        @Url url: String,
        @HeaderMap headers: Headers,
        @Query("mobile") phone: String,
        @Query("verification_code") code: String
    ): ApiResponse<AuthorizedModel>

    /**
     * 退出登录
     */
    @POST
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    suspend fun logout(@Url url: String, @HeaderMap headers: Headers): ApiResponse<SimpleDataModel>

    @POST
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    suspend fun deletePost(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    /**
     * 注销账号
     */
    @GET
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    suspend fun writeOffAccount(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    /**
     * delete comment
     */
    @POST
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    suspend fun deleteComment(
        @Url url: String,
        @Query("comment_id") articleId: String,
        @HeaderMap headers: Headers
    ): ApiResponse<SimpleDataModel>

    /**
     * 推送
     * */
    @GET
    suspend fun getPushHistoryData(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<PushHistoryListModel>

    @GET
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    suspend fun getUserSubscription(
        @Url url: String,
        @HeaderMap headers: Headers
    ): ApiResponse<UserSubscriptionModel>

    /**
     * MessageKey is always sent as s_key, while check is omitted when null.
     */
    @GET
    @RequestHeaders(FULL_ARG_HEADERS_VALUE)
    suspend fun getUserMessageCount(
        @Url url: String,
        @Query("s_key") MessageKey: String,
        @Query("check") check: String?,
        @HeaderMap headers: Headers
    ): ApiResponse<UserMsgCountModel>
}
