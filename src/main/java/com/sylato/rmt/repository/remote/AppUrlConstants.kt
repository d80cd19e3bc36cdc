package com.sylato.rmt.repository.remote

/**
 * 本地固定的接口路径。
 */
object AppUrlConstants {
    // 应用启动统计
    const val APP_LAUNCHER_STAT_PATH = "/stat/stat_app?event_id=Dau"
    //轮播列表
    const val CAROUSEL_LIST_PATH = "/api/carousel_list"
    //获取应用首页业务配置
    const val BUSINESS_CONFIGS_PATH = "/api/project_list"

    //上传媒体
    const val ADD_MEDIA_PATH = "/config/addmedia"
    //用户协议url
    const val USER_AGREEMENT_PATH = "/saas/protocol/index.html"

    // 隐私政策
    const val PRIVACY_POLICY_PATH = "/saas/protocol/index2.html"

    // 权限说明
    const val PERMISSION_PROTOCOL_PATH = "/saas/protocol/index3.html"

    // 信息提交
    const val INFORMATION_SUBMIT_PATH = "/information/submit"
    // 媒体上传
    const val INFORMATION_ADD_MEDIA_PATH = "/information/add_media"
    //提交爆料
    const val SUBMIT_RECORD_PATH = "/api/submit_record"
    //提交正能量
    const val SUBMIT_POSITIVE_ENERGY_PATH = "/api/submit_positive_energ"
    //请求爆料
    const val REPORT_RECORD_PATH = "/api/record_list"
    //获取验证码
    const val GET_AUTHORIZED_PATH = "/api/verification_code"
    //新闻列表
    const val NEWS_LIST_PATH = "/block/news_main"
    //新闻打开统计url
    const val NEWS_OPEN_STAT_PATH = "/api/event_stat?event_id=BdArticleShow"
    //微博登录URL
    const val WEIBO_LOGIN_PATH = "/auth/weibo_login"
    //微信登录URL
    const val WECHAT_LOGIN_PATH = "/auth/wechat_login"
    //QQ登录URL
    const val QQ_LOGIN_PATH = "/auth/qq_login"
    //编辑用户信息URL
    const val EDIT_USER_INFO_PATH = "/auth/edit_user_info"
    //用户登出
    const val USER_LOGOUT_PATH = "/auth/logout"
    //注销账户
    const val DESTROY_ACCOUNT_PATH = "/auth/destroy"
    //绑定手机
    const val USER_BIND_PHONE_PATH = "/auth/bind_phone"
    //校验用户手机号

    const val USER_PHONE_CHECK_PATH = "/auth/verification/phone"
    //获取用户子列表URL
    const val USER_SUB_LIST_PATH = "/user/blocks"
    //子栏目列表URL
    const val SUB_BLOCK_LIST_PATH = "/block/list"
    //获取discussion子列表URL
    const val DISCUSSION_USER_SUB_PATH = "/user/discussions"
    //获取discussion所有列表URL
    const val DISCUSSION_ALL_SUB_PATH = "/discussion/list"
    //删除用户子URL
    const val DEL_USER_SUB_PATH = "/user/blocks/del"
    //用户收藏bridging url
    const val FAV_BRIDGING_PATH = "/user/collection/bridging"
    //用户收藏url
    const val FAV_LIST_PATH = "/user/collection"
    //删除用户收藏url
    const val FAV_DELETE_PATH = "/user/collection/delete"
    //用户动态列表
    const val USER_FEED_LIST_PATH = "/user/feed/list"
    // 用户浏览记录
    const val HISTORY_LIST_PATH = "/user/history"
    // 用户删除浏览记录
    const val HISTORY_DELETE_PATH = "/user/history/delete"
    // 用户浏览记录bridging URL
    const val HISTORY_BRIDGING_PATH = "/user/history/bridging"
    //搜索 bridging URL
    const val SEARCH_BRIDGING_PATH = "/search/bridging"
    //应用样式配置
    const val APP_STYLE_PATH = "/app_style"
    // 获取消息列表
    const val MESSAGE_LIST_PATH = "/api/message/list"
    //获取讨论帖子列表
    const val DISCUSSION_POST_LIST_PATH = "/discussion/post/list"
    //发送discussion帖子
    const val DISCUSSION_ADD_POST_PATH = "/user/discussion/post/add"
    //discussion列表
    const val DISCUSSION_TAB_LIST_PATH = "/discussion/tab"
    //广场列表
    const val SQUARE_POST_LIST_PATH = "/square/post/list"
    //搜索热词列表
    const val SEARCH_HOT_KEYWORD_LIST_PATH = "/search/hot_keyword_list"
    //搜索词统计
    const val SEARCH_WORD_STATISTICS_PATH = "/search/addSearchWordNum"
    //版本升级检测
    const val ANDROID_UPDATE_PATH = "/app/update"
    //用户登录
    const val USER_LOGIN_PATH = "/api/login"
    //获取上传token
    const val UPLOAD_PRE_CONDITION_PATH = "/config/upload_token"
    //消息中心
    const val MESSAGE_CENTER_PATH = "/mobile/?full_arg=base,user#/news"
    // 用户评论
    const val USER_COMMENT_PATH = "/user/comment"
    // 删除用户评论
    const val USER_COMMENT_DELETE_PATH = "/user/comment/delete"
    // 获取用户点赞列表
    const val USER_LIKED_PATH = "/user/liked"
    // 获取用户回复的评论列表
    const val USER_REPLY_COMMENT_PATH = "/user/replycomment"
    // 获取用户消息数量
    const val USER_MESSAGE_COUNT_PATH = "/user/message/count"
    // 获取关于我的消息列表
    const val USER_MSG_RELATE_ME_LIST_PATH = "/user/msg/relateme/list"
    // 获取系统消息列表
    const val USER_MSG_SYSTEM_LIST_PATH = "/user/msg/system/list"
    // 意见反馈
    const val FEEDBACK_PATH = "/saas/clue/news.html?full_arg=base,user"
    //提交用户反馈
    const val SUBMIT_FEEDBACK_PATH = "/user/feedback/submit"
    //提醒
    const val REMIND_PATH = "/api/remind"

    //检查登录状态
    const val CHECK_LOGIN_STAT_PATH = "/api/check_login_stat"

    // 活动列表
    const val ACTIVITY_LIST_PATH = "/saas/activity/index.html"
    // 注销账户说明
    const val DESTROY_ACCOUNT_H5_PATH = "/protocol/accountDelete.html"

    // 问政列表
    const val CLUE_LIST_PATH = "/saas/clue/index.html"
    // 问政历史
    const val CLUE_MY_H5_PATH = "/saas/clue/my.html"
    // 使用须知
    const val CLUE_SYSTEM_H5_PATH = "/saas/clue/system.html"

    // 事件统计
    const val EVENT_STAT_PATH = "/api/event_stat"
    // 提交推送通道
    const val SUBMIT_PUSH_CHANNEL_PATH = "/push/submit_channel"
    // 推送历史
    const val PUSH_HISTORY_LIST_PATH = "/push/list"
    // 通用接口
    const val COMMON_PATH = "/base/common_api"
    // 搜索操作bridging
    const val SEARCH_BRIDGING_OPERATE_PATH = "/search/bridging"
}
