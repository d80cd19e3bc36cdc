/*
 * Shows a parent comment's replies as a vertical stack of text rows, and each setReplyComments
 * call rebuilds every row. Each ReplyItemData turns itself into styled text through
 * convertToItemTxt. The layout adds at most visibleCount of those rows, plus an optional trailing
 * "more" row drawn in its own color. ReplyItemData is Parcelable so it can travel in a Bundle or
 * Intent, which means writeToParcel and CREATOR must write and read the fields in the same order.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.extensions.appendCommentSpans
import com.sylato.rmt.ui.common.AppBaseTextView

/**
 * 显示父评论下的回复评论内容
 */
class ReplyCommentLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Spacing applied to the top, start and end of every row, and to the bottom of the last row
     * only.
     */
    private val mChildMargin = resources.getDimensionPixelSize(R.dimen.child_comment_margin)

    private val mLineSpacing = resources.getDimensionPixelSize(R.dimen.child_comment_line_spacing_extra)

    private val mLineHeight = resources.getDimensionPixelSize(R.dimen.child_comment_line_spacing_extra)
    /**
     * The "more" row and the reply rows use different colors, so they can be told apart.
     */
    private val mMoreTxtColor = ContextCompat.getColor(context, R.color.reply_comment_more_text_color)
    private val mReplyTxtColor = ContextCompat.getColor(context, R.color.reply_comment_text_color)

    init {
        orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context) : this(context, null)

    fun setReplyComments(
            replyTexts: ArrayList<ReplyItemData>, moreText: String? = null, visibleCount: Int
    ) {//父评论的回复最多显示的数量
        // Clearing first makes each call replace the previous rows instead of appending to them.
        removeAllViews()
        val needAddMorTxt = !moreText.isNullOrBlank()
        // With 5 replies, visibleCount 3 and moreText "more", there are 3 + 1 = 4 rows and index 3
        // is the "more" row. With a blank moreText there are 3 rows. With visibleCount 0 and
        // moreText set, only the "more" row is shown.
        val addCount = if (needAddMorTxt) minOf(replyTexts.size, visibleCount) + 1
        else minOf(replyTexts.size, visibleCount)
        val lastViewPosition = addCount - 1
        for (i in 0 until addCount) {
            val textView =
                AppBaseTextView(context)
                    .apply {
                        if (i == lastViewPosition && needAddMorTxt) {
                            text = moreText
                            setTextColor(mMoreTxtColor)
                        } else {
                            // addCount is capped by replyTexts.size, so every non-"more" index has
                            // an item here.
                            replyTexts.getOrNull(i)?.run {
                                text = convertToItemTxt()
                                setTextColor(mReplyTxtColor)
                            }
                        }
                    }
            addView(textView, ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = mChildMargin
                // Rows are separated only by their top margins, and the bottom margin closes the
                // block once.
                if (i == lastViewPosition) bottomMargin = mChildMargin
                marginStart = mChildMargin
                marginEnd = mChildMargin
            })
        }
    }

    data class ReplyItemData @JvmOverloads constructor(
            val commentId: String?,
            val authorName: String?,
            val commentContent: String?,
            val replyAuthorName: String?,
            val indexInChildComments: Int = 0,
            val clickExtrasObj: Parcelable? = null
    ) : Parcelable {
        /**
         * Null author or content becomes an empty string, while replyAuthorName is passed through
         * as it is.
         */
        fun convertToItemTxt(): CharSequence = SpannableStringBuilder().apply {
            appendCommentSpans(authorName ?: "", commentContent ?: "", replyAuthorName)
        }

        /**
         * Field order here must match the read order in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(commentId)
            parcel.writeString(authorName)
            parcel.writeString(commentContent)
            parcel.writeString(replyAuthorName)
            parcel.writeInt(indexInChildComments)
            parcel.writeParcelable(clickExtrasObj, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ReplyItemData> {
                override fun createFromParcel(parcel: Parcel): ReplyItemData {
                    // Reads the fields in the same order writeToParcel wrote them, with a null
                    // parcelable allowed for clickExtrasObj.
                    return ReplyItemData(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt(),
                            parcel.readParcelable(ReplyItemData::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<ReplyItemData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
