/*
 * Changes an article title's text size when a skin update arrives. It reads a size type from the
 * bundle and offsets the size the TextView had when the delegate was built.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import com.sylato.rmt.settings.ItemSize
import com.sylato.rmt.theme.SkinObserver
import me.jessyan.autosize.utils.AutoSizeUtils

class ArticleTitleTvDelegate(
    private val textView: TextView,
    private val originTextSize: Float = textView.textSize
) : SkinObserver {
    private fun applyTextSize(itemSize: ItemSize) {
        //2dp换算成的px
        val oneDp = AutoSizeUtils.dp2px(textView.context, 2f)
        val offsetPx = when (itemSize) {
            ItemSize.BIG -> oneDp
            ItemSize.PLUS -> oneDp * 2
            ItemSize.NORMAL -> 0
            ItemSize.SMALL -> -oneDp
        }
        // Adding to the captured original size keeps repeated applies from compounding. For
        // example, if 2dp is 6px and the original is 42px, BIG gives 48px, PLUS 54px and SMALL
        // 36px.
        val resultPx = originTextSize + offsetPx
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resultPx)
    }

    override fun apply(params: Bundle) {
        // article titleTv text size.
        val type = params.getInt("i_params_text_size_type_key", -1)
        if (type == -1) return
        val itemSize = ItemSize.fromType(type) ?: return
        applyTextSize(itemSize)
    }
}
