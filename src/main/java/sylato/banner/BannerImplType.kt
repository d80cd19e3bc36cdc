package sylato.banner

/**
 * Chooses the widget behind the banner. applyMultiBannerDefaults defaults to VIEW_PAGER.
 */
@Suppress("unused")
enum class BannerImplType(itemType: Int) {
    VIEW_PAGER(0), // 基于 ViewPager2 实现
    RECYCLER_VIEW(1), // 基于 RecyclerView 实现
}
