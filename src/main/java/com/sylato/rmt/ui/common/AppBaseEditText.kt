/*
 * EditText with simple line breaking that lets a caller react to taps on its right compound
 * drawable. On each finger lift, dispatchTouchEvent rebuilds that drawable's on-screen rectangle
 * and asks the listener from setDrawableClickListener whether to consume the tap. Any tap that is
 * not consumed goes on to normal EditText handling.
 */
package com.sylato.rmt.ui.common

import android.content.Context
import android.graphics.Rect
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

import com.sylato.rmt.extensions.logDebug

class AppBaseEditText : AppCompatEditText {

		constructor(context: Context) : super(context) {
				logDebug(msg = "AppEditText in --> init")
				// breakStrategy exists only from API 23, so older devices keep the default
				// strategy.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
				}
				this.context.assets
				init()

		}

		constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
				logDebug(msg = "AppEditText in --> init")
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
				}
				this.context.assets
				init()
		}

		constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
				logDebug(msg = "AppEditText in --> init")
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
				}
				this.context.assets
				init()
		}

		private fun init() {
				logDebug(msg = "AppEditText init()")
		}

		companion object {
				const val DRAWABLE_LEFT = 0
				const val DRAWABLE_TOP = 1
				const val DRAWABLE_RIGHT = 2
				const val DRAWABLE_BOTTOM = 3
		}

		private var mDrawableClickListener: ((drawableIndex: Int) -> Boolean)? = null

		override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
				val eventResult = (mDrawableClickListener?.let {
						// The array order is left, top, right, bottom, so index 2 is the right
						// drawable, and a null there skips the click check.
						val drawables = compoundDrawables
						drawables.getOrNull(DRAWABLE_RIGHT)?.let { drawable ->
								if(event == null || event.action != MotionEvent.ACTION_UP) return@let false
								val eventX = event.x.toInt()
								val eventY = event.y.toInt()
								val bounds = Rect(drawable.bounds)
								// The drawable's own bounds start at the origin, so they are moved
								// to the right edge inside paddingRight and centred vertically.
								// With height 100, both compound paddings 10 and a 40-pixel
								// drawable, vspace is 80 and the top lands at 10 + 20 = 30.
								val vspace = height - compoundPaddingTop - compoundPaddingBottom
								bounds.offsetTo(width - paddingRight - bounds.width(), compoundPaddingTop + (vspace - bounds.height()) / 2)
								logDebug(msg = "in AppEditText DrawableClick eventX: $eventX eventY: $eventY \nbounds --> $bounds")
								if(bounds.contains(eventX, eventY) && it(DRAWABLE_RIGHT))
										return@let true
								return@let false
						} ?: false
				} ?: false)
				// A consumed tap skips super, so that up event never reaches the text field.
				return eventResult || super.dispatchTouchEvent(event)
		}

		/**
		 *  只做了Right点击
		 */
		fun setDrawableClickListener(drawableClickListener: ((drawableIndex: Int) -> Boolean)) {
				this.mDrawableClickListener = drawableClickListener
		}
}
