/*
 * A MaterialButton styled entirely in code for booking a live event: white text and icon, an
 * accent background, rounded corners and centred content. setBooked switches the icon and text and
 * disables the button once booked. The disabled state then uses the 60%-alpha accent tint, which
 * gives the booked look.
 */
package com.sylato.rmt.live.main

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.utils.MDUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sylato.rmt.extensions.toArgbColor
import com.sylato.rmt.live.R
import com.sylato.rmt.utils.SYLATOFontManager

class LiveBookingButton(context: Context, attrs: AttributeSet?) : MaterialButton(
  context, attrs, R.attr.materialButtonStyle
) {
  /**
   * Read only inside setBooked, to pick the icon.
   */
  private var booked: Boolean = false

  companion object {
    /**
     * The first row matches the enabled state and the second the disabled one; ColorStateList
     * takes the first row that matches, so the order must line up with the colours below.
     */
    private val enabledStates: Array<IntArray> = arrayOf(
      IntArray(1) { android.R.attr.state_enabled },
      IntArray(1) { -android.R.attr.state_enabled }
    )
  }

  init {
    setTextColor(Color.WHITE)
    val padding = with(MDUtil) { dimenPx(R.dimen.live_booking_btn_padding) }
    setPadding(padding, padding, padding, padding)
    iconTint = ColorStateList.valueOf(Color.WHITE)
    iconGravity = ICON_GRAVITY_TEXT_START
    gravity = Gravity.CENTER
    textSize = 16f

    typeface = SYLATOFontManager.getInstance(context).normalFont

    // Colours follow the row order: the full accent when enabled, and the accent at 0.6 alpha when
    // disabled.
    ContextCompat.getColor(context, R.color.colorAccent).let {
      backgroundTintList = ColorStateList(
        enabledStates, intArrayOf(
          it,
          toArgbColor(it, alpha = 0.6F)
        )
      )
    }

    shapeAppearanceModel = ShapeAppearanceModel.builder()
      .setAllCorners(CornerFamily.ROUNDED, resources.getDimension(R.dimen.live_booking_btn_radius))
      .build()
  }

  fun setBooked(book: Boolean) {
    this.booked = book
    icon = ContextCompat.getDrawable(
      context, if (booked) R.drawable.ic_live_booked else R.drawable.ic_v_live_clock_flag
    )
    // Disabling also stops repeat booking, because a booked button can't be clicked.
    isEnabled = !book
    text = resources.getString(if (book) R.string.live_booked else R.string.live_un_book)
  }
}
