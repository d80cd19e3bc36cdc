/*
 * Pairs a page transformer with an integer weight and forwards transformPage to it unchanged;
 * CompositePageTransformer sorts by that weight.
 */
package sylato.banner.internal

import android.view.View
import androidx.viewpager2.widget.ViewPager2

internal class PageTransformerWrapper(
    private val transformer: ViewPager2.PageTransformer,
    val weight: Int
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        transformer.transformPage(page, position)
    }

}
