// Stand-in for the page indicator library com.zhpan.indicator (not served): how the checked slider moves.
package com.zhpan.indicator.enums

object IndicatorSlideMode {
    /** The checked slider jumps to the selected page. */
    const val NORMAL = 0

    /** The checked slider follows the scroll between pages. */
    const val SMOOTH = 2
}
