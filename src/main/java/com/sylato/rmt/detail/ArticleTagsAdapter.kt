/*
 * Adapts a list of tag Bundles for ArticleTagsLayout. createTagView builds a single-line,
 * end-ellipsized text view with a fixed size and color, and onBindView fills it with the tag text
 * formatted through a string resource.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.ui.common.AppBaseTextView
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout

/**
 * @页面用途：文章标签的Adapter
 * */
class ArticleTagsAdapter(private val tags: List<Bundle>) : ArticleTagsLayout.Adapter() {

    /**
     * The text stays unchanged if the view is not an AppBaseTextView, the position is past the end
     * of the list, or the Bundle has no tag key.
     */
    override fun onBindView(position: Int, view: View) {
        (view as? AppBaseTextView)?.also { textView ->
            tags.getOrNull(position)
                    ?.getString("s_news_tag_content_key")
                    ?.let { tagContent ->
                        textView.text = textView.resources.getString(R.string.detail_tag_format_text, tagContent)
                    }
        }
    }

    override fun createTagView(parent: ConstraintLayout): AppBaseTextView {
        val textView = AppBaseTextView(parent.context)
        with(textView) {
            // The pixel unit is used because getDimension already returns pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.article_tags_text_size))
            setTextColor(ContextCompat.getColor(textView.context, R.color.app_sub_title_color))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        return textView
    }

    override val itemCount: Int
        get() = tags.size
}
