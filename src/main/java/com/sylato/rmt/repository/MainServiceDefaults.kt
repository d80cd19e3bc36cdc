/*
 * Extension wrappers over MainService that fill in the fixed arguments each request needs, so
 * callers pass only the values that change. Each one adds a cache-mode constant from MainService,
 * and some also take their URL from ApiCommonManager.instance. Default arguments are evaluated on
 * every call, so a changed URL there is picked up by the next request. A wrapper with the same
 * name as a MainService member but fewer parameters resolves to that member overload, while a few
 * wrappers call members with a different name. MainServiceDefaults gives the same calls in a form
 * that takes the service as an argument.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.launcher.LaunchConfig

/** The wrappers the launcher calls in static form. */
object MainServiceDefaults {
    /**
     * Calls the no-argument checkLoginStat wrapper further down, so this form gets the same URL
     * and cache mode as the extension.
     */
    suspend fun checkLoginStat(service: MainService) = service.checkLoginStat()

    /**
     * Goes through the one-argument getCommonApiData wrapper, which adds
     * PRIOR_NET_AND_STORE_HEADERS.
     */
    suspend fun getCommonApiData(service: MainService, url: String) = service.getCommonApiData(url)
}

/**
 * The code request always goes out over the network, and its result is not stored.
 */
suspend fun MainService.getAuthorizedCode(
    mobile: String
) = getAuthorizedCode(ApiCommonManager.instance.getCodeUrl, MainService.ONLY_NET_AND_NO_STORE, mobile)

/**
 * recommendCode and auth default to null. The result uses ONLY_NET_AND_STORE, as login,
 * verifyPhone and getUpdateAppInfo do.
 */
suspend fun MainService.bindPhone(
    mobile: String,
    verificationCode: String,
    recommendCode: String? = null,
    auth: String? = null
) = bindPhone(ApiCommonManager.instance.bindPhoneUrl, MainService.ONLY_NET_AND_STORE, mobile, verificationCode, recommendCode, auth)

/**
 * Uses ONLY_NET_AND_STORE, unlike the other write-style calls here, which use
 * ONLY_NET_AND_NO_STORE.
 */
suspend fun MainService.verifyPhone(
    mobile: String
) = verifyPhone(ApiCommonManager.instance.userVerifyPhoneUrl, MainService.ONLY_NET_AND_STORE, mobile)

/**
 * The flavor default is read from LaunchConfig each time the wrapper runs. In the member call,
 * flavor comes after the cache mode.
 */
suspend fun MainService.getAppConfigData(
    url: String,
    flavor: String = LaunchConfig.mainFlavorName
) = getAppConfigData(url, MainService.PRIOR_NET_AND_STORE_HEADERS, flavor)

suspend fun MainService.getCoverInfo(
) = getCoverInfo(MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * With no argument the request goes to squarePostListUrl. Any other URL passed in is sent
 * unchanged.
 */
suspend fun MainService.getSquarePostListData(
    nextUrl: String = ApiCommonManager.instance.squarePostListUrl
) = getSquarePostListData(nextUrl, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getSubscriptionList(
    url: String
) = getSubscriptionList(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getUpdateAppInfo(
) = getUpdateAppInfo(ApiCommonManager.instance.androidUpdateUrl, MainService.ONLY_NET_AND_STORE)

suspend fun MainService.getUserCollectionData(
    url: String
) = getUserCollectionData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getUserCommentListData(
    url: String = ApiCommonManager.instance.userCommentUrl
) = getUserCommentListData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getUserHistoryData(
    url: String
) = getUserHistoryData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getUserLikedArticleListData(
    url: String = ApiCommonManager.instance.userLikedArticleUrl
) = getUserLikedArticleListData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * The member takes the URL, then userId and token, then the cache mode. A null token is passed
 * through as null.
 */
suspend fun MainService.getUserMessageCount(
    userId: String,
    token: String? = null
) = getUserMessageCount(ApiCommonManager.instance.userMessageCountUrl, userId, token, MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * This wrapper's name differs from the member it calls, getUserReplyCommentListData.
 */
suspend fun MainService.getUserReplyListData(
    url: String = ApiCommonManager.instance.userReplyCommentUrl
) = getUserReplyCommentListData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * Uses ONLY_NET_AND_NO_STORE, while getUserSubscriptionList uses PRIOR_NET_AND_STORE_HEADERS.
 */
suspend fun MainService.getUserSubscription(
    url: String
) = getUserSubscription(url, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.getUserSubscriptionList(
    url: String
) = getUserSubscriptionList(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getVideoAlbumData(
    url: String
) = getVideoAlbumData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getVideoFlowList(
    url: String
) = getVideoFlowList(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.login(
    mobile: String,
    verificationCode: String
) = login(ApiCommonManager.instance.loginUrl, MainService.ONLY_NET_AND_STORE, mobile, verificationCode)

suspend fun MainService.logout(
) = logout(ApiCommonManager.instance.logoutUrl, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.qqLogin(
    url: String,
    accessToken: String,
    openId: String
) = qqLogin(url, accessToken, openId, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.search(
    url: String,
    keyword: String
) = search(url, keyword, MainService.ONLY_NET_AND_NO_STORE)

/**
 * Sends the word id to searchWordStatisticsUrl through the member searchWordStatistics.
 */
suspend fun MainService.sendSearchEvent(
    searchWordId: String
) = searchWordStatistics(ApiCommonManager.instance.searchWordStatisticsUrl, searchWordId, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.sendFavOrUnFav(
    url: String
) = sendFavOrUnFav(url, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.sendLikeOrUnlikeArticle(
    url: String,
    articleId: String
) = sendLikeOrUnlikeArticle(url, articleId, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.sendLikeOrUnlikeComment(
    url: String,
    commentId: String
) = sendLikeOrUnlikeComment(url, commentId, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.sendLiveUserFollow(
    url: String,
    userId: String?
) = sendLiveUserFollow(url, userId, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.sendNewsComment(
    url: String,
    newsId: String,
    content: String,
    uid: String?,
    replyId: String?
) = sendNewsComment(url, newsId, content, uid, replyId, MainService.ONLY_NET_AND_NO_STORE)

/**
 * The argument order changes: the wrapper takes title, content, info, tag, but the member gets the
 * cache mode and then tag before title, content and info. Only url has a default, so a caller who
 * relies on it must name the later arguments.
 */
suspend fun MainService.sendPost(
    url: String = ApiCommonManager.instance.discussionAddpostUrl,
    title: String?,
    content: String?,
    info: String?,
    tag: String?
) = sendPost(url, MainService.ONLY_NET_AND_NO_STORE, tag, title, content, info)

/**
 * readTime and eventId default to null and are then left out of the query. The cache mode follows
 * them as the last argument.
 */
suspend fun MainService.sendStatistics(
    url: String,
    readTime: String? = null,
    eventId: String? = null
) = sendStatistics(url, readTime, eventId, MainService.ONLY_NET_AND_NO_STORE)

/** The same call in the static form the statistics callers use. */
suspend fun sendStatistics(service: MainService, url: String, eventId: String? = null) =
    service.sendStatistics(url, eventId = eventId)

suspend fun MainService.sendUserFollow(
    url: String,
    userId: String?
) = sendUserFollow(url, userId, MainService.ONLY_NET_AND_NO_STORE)

/**
 * When id is null it is passed to the member as null, and the URL alone selects the add or remove.
 */
suspend fun MainService.addOrRemoveSubscription(
    url: String,
    id: String? = null
) = addOrRemoveSubscription(url, id, MainService.ONLY_NET_AND_NO_STORE)

/**
 * The whole map is handed to the member together with editUserInfoUrl. The wrapper does not filter
 * or check the entries.
 */
suspend fun MainService.setEditUserInfo(
    params: Map<String, String>
) = setEditUserInfo(ApiCommonManager.instance.editUserInfoUrl, params, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.sinaLogin(
    url: String,
    accessToken: String,
    uid: String
) = sinaLogin(url, accessToken, uid, MainService.ONLY_NET_AND_NO_STORE)

/**
 * Both this wrapper and MainServiceDefaults.checkLoginStat end up here, so changing the URL or
 * cache mode changes both.
 */
suspend fun MainService.checkLoginStat(
) = checkLoginStat(ApiCommonManager.instance.checkLoginStatUrl, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.submitChannel(
    token: String
) = submitChannel(ApiCommonManager.instance.submitPushChannelIdUrl, token, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.deleteComment(
    url: String,
    commentId: String
) = deleteComment(url, commentId, MainService.ONLY_NET_AND_NO_STORE)

/**
 * imagePath is optional, so a feedback call without an image passes null.
 */
suspend fun MainService.submitFeedbackInfo(
    content: String,
    contractInfo: String,
    imagePath: String? = null
) = submitFeedbackInfo(ApiCommonManager.instance.submitFeedbackUrl, content, contractInfo, imagePath, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.deletePost(
    url: String
) = deletePost(url, MainService.ONLY_NET_AND_NO_STORE)

/**
 * ids is one String that is sent as given, so any joining of several ids is up to the caller.
 */
suspend fun MainService.deleteUserCollectionData(
    ids: String
) = deleteUserCollectionData(ApiCommonManager.instance.favDeleteUrl, ids, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.wechatLogin(
    url: String,
    code: String
) = wechatLogin(url, code, MainService.ONLY_NET_AND_NO_STORE)

/**
 * The comment key is called pk here and goes to deleteUserCommentData with userCommentDeleteUrl.
 */
suspend fun MainService.deleteUserComment(
    pk: String
) = deleteUserCommentData(ApiCommonManager.instance.userCommentDeleteUrl, pk, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.writeOffAccount(
) = writeOffAccount(ApiCommonManager.instance.writeOffApi, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.deleteUserHistoryData(
    ids: String
) = deleteUserHistoryData(ApiCommonManager.instance.historyDeleteUrl, ids, MainService.ONLY_NET_AND_NO_STORE)

/**
 * style defaults to 2 and is passed after the cache mode.
 */
suspend fun MainService.getAppStyle(
    url: String,
    style: Int = 2
) = getAppStyle(url, MainService.PRIOR_NET_AND_STORE_HEADERS, style)

/**
 * Unlike most fetch wrappers here, this one and getCommentDetail use ONLY_NET_AND_NO_STORE, so
 * their responses are not stored.
 */
suspend fun MainService.getAudioInfoData(
    url: String
) = getAudioInfoData(url, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.getCommentDetail(
    url: String
) = getCommentDetail(url, MainService.ONLY_NET_AND_NO_STORE)

/**
 * This is the only wrapper that passes no cache-mode constant, so the request runs under whatever
 * the underlying getCommentListResponse declares. isVideoInfo stays null unless the caller gives one.
 */
suspend fun MainService.getCommentListResponse(
    url: String
): ApiResponse<CommentDataModel> = getCommentListResponse(url, null)

suspend fun MainService.getCommonApiData(
    url: String
) = getCommonApiData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * A null tag is passed as null, and the cache mode goes last, after channelId and tag.
 */
suspend fun MainService.getDiscussionPostListData(
    url: String,
    channelId: String,
    tag: String? = null
) = getDiscussionPostListData(url, channelId, tag, MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * keyword defaults to null, and the result uses ONLY_NET_AND_NO_STORE.
 */
suspend fun MainService.getFavOrHistoryWebData(
    url: String,
    keyword: String? = null
) = getFavOrHistoryWebData(url, keyword, MainService.ONLY_NET_AND_NO_STORE)

suspend fun MainService.getHomeData(
    url: String
) = getHomeData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getHotAndHistoryData(
    url: String
) = getHotAndHistoryData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getLiveData(
    url: String
) = getLiveData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * uid may be null and is passed on as it is.
 */
suspend fun MainService.getMemberList(
    url: String,
    uid: String?
) = getMemberList(url, uid, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getNewsDetailData(
    url: String
) = getNewsDetailData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getNewsList(
    url: String
) = getNewsList(url, MainService.PRIOR_NET_AND_STORE_HEADERS)

/**
 * cursor defaults to userFeedListUrl, but subUid has no default, so a call that uses the default
 * cursor must name subUid.
 */
suspend fun MainService.getPersonalActList(
    cursor: String = ApiCommonManager.instance.userFeedListUrl,
    subUid: String?
) = getPersonalActList(cursor, subUid, MainService.PRIOR_NET_AND_STORE_HEADERS)

suspend fun MainService.getPushHistoryData(
    url: String
) = getPushHistoryData(url, MainService.PRIOR_NET_AND_STORE_HEADERS)
