/*
 * Drives the publish screen's rows from a list of Bundles, each naming its row type under
 * "i_item_type_key", which selects a title, content, locale or media holder. The media row hosts a
 * nested three-column grid. Its PublishPostMediaAdapter is exposed through mediaAdapter, and
 * maxMediaCount is pushed into it both when the grid is built and on later changes.
 */
package com.sylato.rmt.publish.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.entities.ItemViewType
import com.sylato.rmt.publish.viewholder.PublishPostContentViewHolder
import com.sylato.rmt.publish.viewholder.PublishPostLocaleViewHolder
import com.sylato.rmt.publish.viewholder.PublishPostMediaViewHolder
import com.sylato.rmt.publish.viewholder.PublishPostTitleViewHolder
import com.sylato.rmt.ui.GridSpacingItemDecoration
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import com.sylato.rmt.utils.DensityUtil

class PublishPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**最大媒体资源的数量*/
    var maxMediaCount : Int = 9
    set(value) {
        field = value
        // Before the media grid exists this only stores the value, and the grid adapter picks it
        // up when the media holder builds it.
        mediaAdapter?.maxCount = value
    }

    val items = ArrayList<Bundle>()
    override fun getItemViewType(position: Int): Int {
        // A Bundle without the key yields -1.
        return items[position].getInt("i_item_type_key", -1)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>){
            // getOrNull binds null rather than throwing when the position is past the list, and
            // holders that are not ViewBindingViewHolder are left unbound.
            holder.bindNullable(items.getOrNull(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var vh : RecyclerView.ViewHolder
        // Any type not matched by the named branches gets a locale holder.
        when(ItemViewType.fromValue(viewType)){
            ItemViewType.Title -> vh = PublishPostTitleViewHolder(parent)
            ItemViewType.Content -> vh = PublishPostContentViewHolder(parent)
            ItemViewType.Locale -> vh = PublishPostLocaleViewHolder(parent)
            ItemViewType.Media -> {
                vh  = PublishPostMediaViewHolder(parent)
                val binding = vh.binding

                val rv = binding.recycler
                // 只在首次创建时初始化媒体列表
                if (rv.adapter == null){
                    // This setup runs only when the nested recycler has no adapter yet. Each time
                    // it runs, mediaAdapter is replaced by the new grid adapter, so it points at
                    // the most recently built one.
                    rv.layoutManager = GridLayoutManager(rv.context, spanCount)
                    rv.addItemDecoration(GridSpacingItemDecoration(spanCount, spacingPx, false))
                    mediaAdapter = PublishPostMediaAdapter().apply {
                        maxCount = maxMediaCount
                    }
                    rv.adapter = mediaAdapter
                }
            }
            else -> vh = PublishPostLocaleViewHolder(parent)
        }
        return vh
    }
    var mediaAdapter: PublishPostMediaAdapter? = null
        private set
    private val spanCount = 3
    /**
     * This gap between grid cells goes to GridSpacingItemDecoration together with spanCount.
     */
    private val spacingPx = DensityUtil.dip2px(10f)

}
