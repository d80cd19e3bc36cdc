/*
 * Names the actions a news detail screen reacts to; NewsDetailCommentBar posts them over
 * LiveEventBus as the constant's name string, along with any extra bundle data.
 */
package com.sylato.rmt.detail

/**
 * The name string is what goes into the bundle, so renaming a constant changes the value that is
 * posted.
 */
enum class NewsDetailEvent {
    ItemClick,

    /**
     * 文章点赞
     */
    LikeNewsDetail,
    /**
     * Posted instead of LikeNewsDetail when the stored preference already marks the article as
     * liked.
     */
    CancelLikeNewsDetail,

    /**
     * 进入作者的订阅号列表
     */
    EnterSubscription,
    Subscribe,
    CancelSubscribe,

    /**
     * 选择其它视频新闻
     */
    SelectedOtherDetail,

    /**
     * 展开视频相关专辑
     */
    ExpandVideoAlbum,

    /**
     * 点击页面上的评论按钮
     */
    ClickCommentItem,

    /**
     * 点击页面上的评论输入框
     */
    ClickCommentInput,

    /**
     * 点击收藏按钮，收藏/取消收藏
     */
    ClickBookmarkingNews,

    /**
     * 进入收藏列表
     */
    EnterCollectionPage,

    /**
     * 进入评论点赞/收藏信息列表
     */
    EnterMyInteractionPage,

    /**
     * 进入消息中心
     */
    EnterMsgCenterPage,

    /**
     * 加载网络数据状态
     */
    LoadWebState,

    /**
     * 点击到评论详情
     */
    GoCommentDetail,

    /**
     * 评论成功后插入到头部对应评论列表中
     */
    InsertChildComment,

    /**
     * 点赞一条或子评论
     */
    ClickCommentLikeBtn,

    /**
     * 修改评论点赞状态
     */
    ChangeCommentLikeState,

    /**
     * 点击评论的按钮显示弹出 Menu
     */
    ClickCommentMenuBtn,

    /**
     * 点击评论的头像跳转详情
     */
    ClickCommentAvatar,

    /**
     * 移除评论
     */
    RemoveCommentItem,

    /**
     * 复制评论内容
     */
    CopyCommentContent,

    /**
     * 举报评论
     */
    ClickReportBtn
}
