package sylato.banner.internal.ext

import sylato.banner.internal.BannerView2

/** Scrolls the banner to the page at [position] with the animation. */
internal fun BannerView2.scrollToItem(position: Int) = setCurrentItem(position, true)
