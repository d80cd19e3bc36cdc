/*
 * Preset helpers that configure a BannerView through its setUp builder lambda. Each preset first
 * fills four indicator values from resources, then applies its own setters, and runs the caller's
 * optional block last so the caller can override any preset. A separate helper forwards item
 * clicks to the view's adapter when that adapter is a DataListAdapter.
 */
package sylato.banner

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R
import sylato.banner.adapter.DataListAdapter

object BannerExtensions {
    /**
     * Sets checked width, unchecked width, height and unchecked color from the same resources
     * build falls back to, so these four are non-null before build. Checked color, bottom margin
     * and gap stay unset and are still resolved in build.
     */
    fun BannerConfig.Builder.applyDefaults(context: Context): BannerConfig.Builder = also {
        setIndicatorCheckedWidth(context.resources.getDimensionPixelOffset(R.dimen.zcb_banner_indicator_checked_width))
        setIndicatorNormalWidth(context.resources.getDimensionPixelOffset(R.dimen.zcb_banner_indicator_unchecked_width))
        setIndicatorNormalHeight(context.resources.getDimensionPixelOffset(R.dimen.zcb_banner_indicator_height))
        setIndicatorNormalColor(ContextCompat.getColor(context, R.color.zcb_banner_indicator_unchecked_color))
    }

    /**
     * The as? cast checks only the adapter's class, because type arguments are erased. If the
     * adapter is absent or of another class, the listener is dropped without notice.
     */
    fun BannerView.setOnItemClickListener(clickListener: (adapter: DataListAdapter<BannerItem, RecyclerView.ViewHolder>, view: View, position: Int) -> Unit) {
        (getAdapter() as? DataListAdapter<BannerItem, RecyclerView.ViewHolder>)?.setOnItemClickListener(clickListener)
    }

    /**
     * 快速配置轮播
     */
    fun setItemClickHandler(banner: BannerView, clickListener: (adapter: DataListAdapter<BannerItem, RecyclerView.ViewHolder>, view: View, position: Int) -> Unit) =
        banner.setOnItemClickListener(clickListener)

    fun BannerView.applyDefaults(
        block: (BannerConfig.Builder.() -> Unit)? = null,
    ) {
        // Inside the lambda the receiver is the Builder, so applyDefaults(context) resolves to the
        // Builder extension, using this view's context.
        setUp { applyDefaults(context); block?.invoke(this) }
    }

    /**
     * 快速配置轮播（含边距）
     */
    fun BannerView.applyNormalBannerDefaults(
        margin: Int,
        block: (BannerConfig.Builder.() -> Unit)? = null,
    ) {
        setUp {
            applyDefaults(context)
            setBannerMargin(margin)
            block?.invoke(this)
        }
    }

    /**
     * 快速配置轮播（卡片效果）
     */
    fun BannerView.applyMultiBannerDefaults(
        margin: Int,
        revealLeftWidth: Int,
        revealRightWidth: Int,
        canLoop: Boolean = true,
        bannerImplType: BannerImplType = BannerImplType.VIEW_PAGER,
        config: (BannerConfig.Builder.() -> Unit)? = null,
    ) {
        // The indicator is hidden before the caller's block runs, so that block can still turn it
        // back on.
        setUp(bannerImplType) {
            applyDefaults(context)
            setIndicatorVisible(false)
            setBannerMargin(margin)
            setLeftRevealWidth(revealLeftWidth)
            setRightRevealWidth(revealRightWidth)
            setCanLoop(canLoop)
            config?.invoke(this)
        }
    }

    /**
     * Delegates with looping on and the VIEW_PAGER default implementation.
     */
    fun BannerView.setUpToMarginsRevealBanner(
        margin: Int,
        revealLeftWidth: Int,
        revealRightWidth: Int,
        config: (BannerConfig.Builder.() -> Unit)? = null,
    ) = applyMultiBannerDefaults(margin, revealLeftWidth, revealRightWidth, config = config)
}
