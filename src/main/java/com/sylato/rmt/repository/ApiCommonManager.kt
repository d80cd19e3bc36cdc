/*
 * Keeps one shared set of server-given API and page URLs plus the app's root hosts, and resolves
 * every named endpoint from them. init copies both collections from a CommonApiModel into the
 * lazily created singleton. Each URL getter then calls url with its key and a local path, so the
 * map is read again on every access and a later init is seen by the next read. Until init runs, or
 * when a key is missing or blank, a URL comes from AppUrlManager.getUrl with the matching
 * AppUrlConstants path. isContainRootHost checks a host against the stored root hosts.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.repository.remote.AppUrlConstants
import com.sylato.rmt.repository.remote.AppUrlManager

/**
 * The app's API and page URLs. Filled by the launcher from /base/common_api; a URL the server
 * does not give falls back to the local path on the current host.
 */
class ApiCommonManager private constructor() {

    companion object {
        /**
         * The lazy delegate builds the single ApiCommonManager on first access and is synchronized
         * by default, so init and every caller share one object.
         */
        @get:JvmName("instance")
        val instance: ApiCommonManager by lazy { ApiCommonManager() }

        /**
         * Java-facing accessor that returns the same lazily created object as instance.
         */
        @JvmStatic
        fun getInstance(): ApiCommonManager = instance

        /**
         * Replaces both collections with the model's, turning a null map or list into an empty
         * one. With an empty map every lookup falls back to a local path, and with an empty list
         * no host matches. The two fields are written one after the other, so a reader running at
         * that moment can see the new URLs with the old hosts.
         */
        @JvmStatic
        fun init(model: CommonApiModel) {
            instance.apiUrls = model.apiUrls.orEmpty()
            instance.rootHosts = model.rootHosts.orEmpty()
        }
    }

    /**
     * Volatile so a map assigned by init on one thread is seen by getters on other threads; the
     * map is only ever replaced whole here, never changed.
     */
    @Volatile
    private var apiUrls: Map<String, String> = emptyMap()

    /**
     * Replaced whole by init; while it is empty, isContainRootHost returns false for every host.
     */
    @Volatile
    private var rootHosts: List<String> = emptyList()

    /**
     * Treats a blank server value like a missing one: with apiUrls {"login" to " "}, loginUrl
     * resolves to AppUrlManager.getUrl(USER_LOGIN_PATH).
     */
    private fun url(key: String, path: String): String =
        apiUrls[key]?.takeIf { it.isNotBlank() } ?: AppUrlManager.getUrl(path)

    /**
     * True when host is one of the root hosts or a subdomain of one.
     */
    fun isContainRootHost(host: String?): Boolean {
        // A null or empty host never matches.
        if (host.isNullOrEmpty()) return false
        // Matches the exact root or any host ending in a dot plus the root. For root
        // "example.com", both "example.com" and "m.example.com" match, but "myexample.com" does
        // not. Empty entries are skipped so that they match nothing.
        return rootHosts.any { it.isNotEmpty() && (host == it || host.endsWith(".$it")) }
    }

    /**
     * Resolves the same way as the properties below, but is exposed as a function.
     */
    fun getStatAppUrl(): String = url("stat_app", AppUrlConstants.APP_LAUNCHER_STAT_PATH)

    /**
     * Each property from here down is a computed getter, so it reads the current apiUrls on every
     * access; the string is the key looked up in the server's api_urls map.
     */
    val uploadPreConditionUrl get() = url("upload_token", AppUrlConstants.UPLOAD_PRE_CONDITION_PATH)
    val appStyle get() = url("app_style", AppUrlConstants.APP_STYLE_PATH)
    val checkLoginStatUrl get() = url("check_login_stat", AppUrlConstants.CHECK_LOGIN_STAT_PATH)
    val getCodeUrl get() = url("verification_code", AppUrlConstants.GET_AUTHORIZED_PATH)
    val loginUrl get() = url("login", AppUrlConstants.USER_LOGIN_PATH)
    val logoutUrl get() = url("logout", AppUrlConstants.USER_LOGOUT_PATH)
    val bindPhoneUrl get() = url("bind_phone", AppUrlConstants.USER_BIND_PHONE_PATH)
    val userVerifyPhoneUrl get() = url("verify_phone", AppUrlConstants.USER_PHONE_CHECK_PATH)
    val wechatLoginUrl get() = url("wechat_login", AppUrlConstants.WECHAT_LOGIN_PATH)
    val weiboLoginUrl get() = url("weibo_login", AppUrlConstants.WEIBO_LOGIN_PATH)
    val qqLoginUrl get() = url("qq_login", AppUrlConstants.QQ_LOGIN_PATH)
    val editUserInfoUrl get() = url("edit_user_info", AppUrlConstants.EDIT_USER_INFO_PATH)
    val writeOffApi get() = url("write_off", AppUrlConstants.DESTROY_ACCOUNT_PATH)
    val writeOffDeclarationWebUrl get() = url("write_off_declaration", AppUrlConstants.DESTROY_ACCOUNT_H5_PATH)
    val userAgreementWebUrl get() = url("user_agreement", AppUrlConstants.USER_AGREEMENT_PATH)
    val privacyPolicyWebUrl get() = url("privacy_policy", AppUrlConstants.PRIVACY_POLICY_PATH)
    val permissionProtocolWebUrl get() = url("permission_protocol", AppUrlConstants.PERMISSION_PROTOCOL_PATH)
    val androidUpdateUrl get() = url("android_update", AppUrlConstants.ANDROID_UPDATE_PATH)
    val informationSubmitUrl get() = url("information_submit", AppUrlConstants.INFORMATION_SUBMIT_PATH)
    val squarePostListUrl get() = url("square_post_list", AppUrlConstants.SQUARE_POST_LIST_PATH)
    val discussionPostListUrl get() = url("discussion_post_list", AppUrlConstants.DISCUSSION_POST_LIST_PATH)
    val discussionAddpostUrl get() = url("discussion_add_post", AppUrlConstants.DISCUSSION_ADD_POST_PATH)
    val discussionList get() = url("discussion_list", AppUrlConstants.DISCUSSION_ALL_SUB_PATH)
    val discussionUserSubList get() = url("discussion_user_sub_list", AppUrlConstants.DISCUSSION_USER_SUB_PATH)
    val userSubListUrl get() = url("user_sub_list", AppUrlConstants.USER_SUB_LIST_PATH)
    val delUserSubUrl get() = url("del_user_sub", AppUrlConstants.DEL_USER_SUB_PATH)
    val subBlockListUrl get() = url("sub_block_list", AppUrlConstants.SUB_BLOCK_LIST_PATH)
    val favBridgingUrl get() = url("fav_bridging", AppUrlConstants.FAV_BRIDGING_PATH)
    val favListUrl get() = url("fav_list", AppUrlConstants.FAV_LIST_PATH)
    val favDeleteUrl get() = url("fav_delete", AppUrlConstants.FAV_DELETE_PATH)
    val historyBridgingUrl get() = url("history_bridging", AppUrlConstants.HISTORY_BRIDGING_PATH)
    val historyListUrl get() = url("history_list", AppUrlConstants.HISTORY_LIST_PATH)
    val historyDeleteUrl get() = url("history_delete", AppUrlConstants.HISTORY_DELETE_PATH)
    val userCommentUrl get() = url("user_comment", AppUrlConstants.USER_COMMENT_PATH)
    val userCommentDeleteUrl get() = url("user_comment_delete", AppUrlConstants.USER_COMMENT_DELETE_PATH)
    val userLikedArticleUrl get() = url("user_liked", AppUrlConstants.USER_LIKED_PATH)
    val userReplyCommentUrl get() = url("user_reply_comment", AppUrlConstants.USER_REPLY_COMMENT_PATH)
    val userMessageCountUrl get() = url("user_message_count", AppUrlConstants.USER_MESSAGE_COUNT_PATH)
    val userFeedListUrl get() = url("user_feed_list", AppUrlConstants.USER_FEED_LIST_PATH)
    val submitFeedbackUrl get() = url("submit_feedback", AppUrlConstants.SUBMIT_FEEDBACK_PATH)
    val feedbackWebUrl get() = url("feedback_web", AppUrlConstants.FEEDBACK_PATH)
    val searchWordStatisticsUrl get() = url("search_word_statistics", AppUrlConstants.SEARCH_WORD_STATISTICS_PATH)
    val pushHistoryListUrl get() = url("push_history_list", AppUrlConstants.PUSH_HISTORY_LIST_PATH)
    val submitPushChannelIdUrl get() = url("submit_push_channel", AppUrlConstants.SUBMIT_PUSH_CHANNEL_PATH)
    val activityListUrl get() = url("activity_list", AppUrlConstants.ACTIVITY_LIST_PATH)
    val clueListUrl get() = url("clue_list", AppUrlConstants.CLUE_LIST_PATH)
}
