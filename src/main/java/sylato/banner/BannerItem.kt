package sylato.banner

/**
 * 轮播项接口，用于展示到 [BannerView] 中
 */
interface BannerItem {
    /**
     * 轮播的图像
     */
    val imgUrl: String?

    /**
     * 主标题
     */
    val mainTitle: String?

    /**
     * 子标题
     */
    val subTitle: String?
}
