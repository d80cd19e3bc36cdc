package sylato.banner.internal.ext

import sylato.banner.internal.BannerPager

/** Scrolls the banner to the page at [position] with the animation. */
internal fun BannerPager.scrollToItem(position: Int) = setCurrentItem(position, true)
