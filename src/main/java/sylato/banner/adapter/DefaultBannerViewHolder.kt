/*
 * Inflates the default banner item layout against parent without attaching it. At construction it
 * applies the title container's bottom margin and the container's corner rounding.
 */
package sylato.banner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sylato.banner.databinding.ZcbItemDefaultBannerBinding
import sylato.banner.widget.RoundRectOutlineProvider

open class DefaultBannerViewHolder(
    parent: ViewGroup,
    viewRadius: Int,
    titleMarginBottom: Int,
    val binding: ZcbItemDefaultBannerBinding = ZcbItemDefaultBannerBinding
        .inflate(LayoutInflater.from(parent.context), parent, false)

) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.zcbBannerTitleContainer.let {
            val layoutParams = it.layoutParams
            // Only MarginLayoutParams carry margins; the left, top and right margins are kept and
            // only the bottom one is replaced.
            if (layoutParams != null && layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(
                    layoutParams.leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, titleMarginBottom
                )
            }
        }
        binding.zcbBannerContainer.apply {
            // A non-zero radius clips the container's content to a rounded outline, while 0 leaves
            // the content unclipped.
            if (viewRadius != 0) {
                clipToOutline = true
                outlineProvider = RoundRectOutlineProvider(viewRadius.toFloat())
            } else {
                clipToOutline = false
            }
        }
    }

}
