/*
 * Names the two banner events sent over the event bus: an item click and an item shown.
 */
package com.sylato.rmt.subscription.banner

enum class BannerEvent {
    BannerItemClick, BannerItemShow,
}
