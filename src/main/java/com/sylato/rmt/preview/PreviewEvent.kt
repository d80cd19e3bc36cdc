/*
 * Names the image tap and long-press events sent to the preview screen.
 */
package com.sylato.rmt.preview

enum class PreviewEvent {
    /**
     * 图片点击事件
     */
    IMG_CLICK_EVENT,

    /**
     * 图片长按点击事件
     */
    IMG_LONG_CLICK_EVENT
}
