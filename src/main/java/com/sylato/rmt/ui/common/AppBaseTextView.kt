/*
 * TextView that takes its typeface from SYLATOFontManager, bold or normal, removes font padding
 * and adds a fixed line spacing. It also ties a SkinWidget delegate to its window attachment.
 */
package com.sylato.rmt.ui.common

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.sylato.rmt.R
import com.sylato.rmt.theme.SkinWidget
import com.sylato.rmt.theme.SkinWidgetProvider
import com.sylato.rmt.utils.SYLATOFontManager

/**
 *  支持皮肤切换的基础 TextView
 */
class AppBaseTextView: AppCompatTextView, SkinWidgetProvider{

    constructor(
        context: Context
    ) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    /**
     * Both shorter constructors end here with defStyle 0, so this setup runs for every instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        }
        // Boldness comes from the typeface set by XML or style, and a null typeface counts as not
        // bold.
        setBoldTypeface(typeface?.isBold ?: false)

        // 取消上下间隔
        includeFontPadding = false
        setLineSpacing(resources.getDimension(R.dimen.default_line_spacing_extra), 1.0f)
    }

    // 根据是否粗体选用对应字体
    fun setBoldTypeface(isBold: Boolean) {
        typeface = if(isBold) {
            SYLATOFontManager.getInstance(context).boldFont
        } else {
            SYLATOFontManager.getInstance(context).normalFont
        }
    }

    //***************** 适配 skinWidget *******************//
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The delegate is attached with the view's context on each attach and detached again when
        // the view leaves the window.
        mSkinWidgetDelegate.attach(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mSkinWidgetDelegate.detach()
    }

    private val mSkinWidgetDelegate = SkinWidget()
    override val skinWidgetDelegate: SkinWidget get() = mSkinWidgetDelegate
}
