/*
 * Gives every item a left gap of pageMargin and widens the gaps at both ends of the list by
 * bannerLeftRevealWidth.
 */
package sylato.banner.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalRvItemDecoration(
    val bannerLeftRevealWidth: Int,
    val pageMargin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // 设置item的偏移量
        outRect.left = pageMargin
        // 当view为第0个时，设置左边的偏移量
        parent.adapter?.takeIf { position == 0 }?.let {
            outRect.left = pageMargin + bannerLeftRevealWidth
        }
        // 当view为最后一个时，设置右边的偏移量
        parent.adapter?.takeIf { position == it.itemCount - 1 }?.let {
            outRect.right = pageMargin + bannerLeftRevealWidth
        }
    }
}
