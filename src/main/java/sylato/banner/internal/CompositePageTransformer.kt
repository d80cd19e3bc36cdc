/*
 * Applies a list of page transformers to each page, one after another, in ascending order of
 * weight. Each transformer is stored in a PageTransformerWrapper that carries its weight, and the
 * list is re-sorted after additions and removals.
 */
package sylato.banner.internal

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import java.util.LinkedList

internal class CompositePageTransformer : ViewPager2.PageTransformer {

    private class AddOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Orders by ascending weight; the sort keeps insertion order for equal weights, so
            // adding weights 5, 0, 5 runs 0 first, then the two 5s in the order they were added.
            return compareValues((o1 as PageTransformerWrapper).weight, (o2 as PageTransformerWrapper).weight)
        }
    }

    private class RemoveOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as PageTransformerWrapper).weight, (o2 as PageTransformerWrapper).weight)
        }
    }

    private val transformers: MutableList<PageTransformerWrapper> = LinkedList()

    fun addTransformer(transformer: ViewPager2.PageTransformer, weight: Int) {
        transformers.add(PageTransformerWrapper(transformer, weight))
        if (transformers.size > 1) {
            transformers.sortWith(AddOrderComparator())
        }
    }

    fun removeTransformer(transformer: ViewPager2.PageTransformer) {
        transformers.remove(transformer)
        if (transformers.size > 1) {
            transformers.sortWith(RemoveOrderComparator())
        }
    }

    override fun transformPage(page: View, position: Float) {
        // Later transformers run after earlier ones, so they can overwrite view properties that
        // earlier ones set.
        for (transformer in transformers) {
            transformer.transformPage(page, position)
        }
    }

}
