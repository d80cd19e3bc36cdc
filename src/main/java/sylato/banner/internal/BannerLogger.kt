/*
 * Holds small index helpers for the banner pager plus a log switch; log returns at once while
 * enabled is false, and nothing in this object sets it.
 */
package sylato.banner.internal

internal object BannerLogger {
    private var enabled: Boolean = false

    val instance: BannerLogger get() = this

    // 取不超过 250 的 pageCount 的最大倍数作为起始位置
    fun floorToMultiple(pageCount: Int): Int {
        return 250 - 250 % pageCount
    }

    fun positiveMod(isLoop: Boolean, position: Int, pageCount: Int): Int {
        if (pageCount == 0) {
            return 0
        }
        // Adding pageCount first keeps the result non-negative for positions down to -pageCount;
        // for example, position -1 with 5 pages gives 4.
        return (position + pageCount) % pageCount
    }

    fun log(msg: String, tag: String = "BannerView") {
        if (!enabled) return
        
    }

}
