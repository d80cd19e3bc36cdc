/*
 * Supplies ArticleTagsLayout with one ImageView per TagInfoModel. createTagView builds a
 * wrap-width view with a fixed height from a dimension resource, and onBindView loads the tag's
 * icon URL into it.
 */
package com.sylato.rmt.ui.viewholder

import android.view.View
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.sylato.rmt.R
import com.sylato.rmt.repository.TagInfoModel
import com.sylato.rmt.with

class ImageTagsAdapter(
    private val tagInfoModels: List<TagInfoModel>,
    @DimenRes
    private val tagHeightRes: Int = R.dimen.item_normal_article_tag_height
):ArticleTagsLayout.Adapter() {
    /**
     * The tag count equals the list size, so an empty list yields no tag views.
     */
    override val itemCount: Int get() = tagInfoModels.size

    override fun onBindView(position: Int, view: View) {
        // Views that are not ImageViews are skipped, and out-of-range positions yield null from
        // getOrNull and are skipped as well.
        if (view is ImageView) {
            tagInfoModels.getOrNull(position)?.let {
                view.with().load(it.iconUrl).into(view)
            }
        }
    }

    override fun createTagView(parent: ConstraintLayout): ImageView {
        val context = parent.context
        val imageView = ImageView(context)
        // The height is the pixel size of tagHeightRes, rounded by getDimensionPixelOffset.
        imageView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            parent.resources.getDimensionPixelOffset(tagHeightRes)
        )
        // CENTER keeps the icon at its own size, centred, without scaling it to the view.
        imageView.scaleType = ImageView.ScaleType.CENTER
        return imageView
    }
}
