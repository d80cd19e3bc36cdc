/*
 * Names the events the image grid raises; currently only per-image clicks.
 */
package com.sylato.rmt.ui.nineimg

enum class NineImgEvent {
    /**
     * 每个图片的点击事件
     */
    ITEM_IMG_CLICK
}
