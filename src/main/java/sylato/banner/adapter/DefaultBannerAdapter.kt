/*
 * Binds BannerItem data into the default banner views. When a view holder is created, its image is
 * given the aspect ratio held in ratio through a ConstraintSet. On bind, the two titles are filled
 * and hidden when empty, and the image URL is handed to imageLoader. The margin and radius fields
 * are passed into every new view holder.
 */
package sylato.banner.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import sylato.banner.BannerItem

open class DefaultBannerAdapter : DataListAdapter<BannerItem, RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first bind, otherwise lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ((imageView: ImageView, url: String?) -> Unit)
    private var titleMarginBottom: Int = 0
    private var viewRadius = 0
    var ratio: String? = null
        private set

    protected open fun bindMainTitle(iBannerEntity: BannerItem, tv: TextView) {
        tv.text = iBannerEntity.mainTitle
        // GONE rather than INVISIBLE, so an empty title takes no space in the layout.
        tv.visibility = if (tv.text.isEmpty()) View.GONE else View.VISIBLE
    }

    protected open fun bindSubTitle(iBannerEntity: BannerItem, tv: TextView) {
        tv.text = iBannerEntity.subTitle
        tv.visibility = if (tv.text.isEmpty()) View.GONE else View.VISIBLE
    }

    protected open fun bindImage(iBannerEntity: BannerItem, tv: ImageView) {
        imageLoader.invoke(tv, iBannerEntity.imgUrl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultBannerViewHolder {
        val vh = DefaultBannerViewHolder(parent,viewRadius,titleMarginBottom)
        val image = vh.binding.zcbBannerImg
        // Copies the container's existing constraints and changes only the image's dimension ratio
        // before writing them back. This runs once per created holder, so a later ratio change
        // reaches only holders created afterwards.
        ConstraintSet().apply {
            clone(vh.binding.zcbBannerContainer)
            setDimensionRatio(image.id, ratio)
        }.applyTo(vh.binding.zcbBannerContainer)
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Wires the item click listener from DataListAdapter before the type check, so any holder
        // type stays clickable.
        super.onBindViewHolder(holder, position)
        if (holder !is DefaultBannerViewHolder) return
        val item = getItem(position)
        holder.binding.apply {
            bindMainTitle(item, zcbBannerTitleMainTv)
            bindSubTitle(item, zcbBannerTitleSubTv)
            bindImage(item, zcbBannerImg)
        }
    }

}
