package sylato.banner

/** The quick banner setup for Java callers: the default indicator, then [block]. */
object BannerViewExtensionKt {
    fun setupBanner(bannerView: BannerView, block: (BannerConfig.Builder.() -> Unit)?) =
        with(BannerExtensions) { bannerView.applyDefaults(block) }
}
