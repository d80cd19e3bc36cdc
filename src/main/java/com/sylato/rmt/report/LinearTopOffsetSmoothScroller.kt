/*
 * Smooth scroller that always stops with the target's start offsetY pixels past the box start,
 * ignoring snap preference; e.g. boxStart 0, viewStart 500 and offsetY 40 give dt -460, landing
 * the view at 40.
 */
package com.sylato.rmt.report

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

internal class LinearTopOffsetSmoothScroller(context: Context, private val offsetY: Int) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ) = (boxStart - viewStart + offsetY)

}
