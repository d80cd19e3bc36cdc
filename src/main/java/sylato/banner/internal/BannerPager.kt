package sylato.banner.internal

import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Pager operations the banner relies on. setCurrentItem defaults to a smooth scroll.
 * setPagePadding sizes are in pixels.
 */
internal interface BannerPager {
    /**
     * 设置页面切换回调监听器
     */
    fun registerPageChangeCallback(callback: ViewPager2.OnPageChangeCallback)

    /**
     * 移除已注册的页面切换回调监听器
     */
    fun unregisterPageChangeCallback(callback: ViewPager2.OnPageChangeCallback)

    /**
     * 更新尺寸
     */
    fun onSizeChanged(w: Int, h: Int)

    /**
     * 调整页面内边距
     * @param peek 在左/顶部边露出多少部分
     * @param next 在右/底部边露出多少部分
     * @param gap  页面之间的间距
     */
    fun setPagePadding(
        @Px peek: Int,
        @Px next: Int,
        @Px gap: Int
    )

    /**
     * @param enabled 是否允许用户手势滑动
     */
    fun setUserInputEnabled(enabled: Boolean)

    /**
     * 当前页面的索引
     */
    val currentItem: Int

    /**
     * 跳转到指定位置
     */
    fun setCurrentItem(position: Int, smooth: Boolean = true)

    /**
     * The underlying pager view.
     */
    val view: View

    /**
     * set the adapter
     */
    fun <VH : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<VH>?)

    /**
     * get and set the orientation of banner
     */
    val orientation: Int

    fun setOrientation(orientation: Int)
}
