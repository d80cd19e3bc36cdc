package com.sylato.rmt.live.main

import android.os.Bundle
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.ui.nineimg.NineGridView
import com.sylato.rmt.ui.nineimg.NineImgListAdapter
import com.sylato.rmt.ui.nineimg.NineImgLoader
import com.sylato.rmt.ui.nineimg.NineImgViewHolder
import kotlin.math.min

class LiveNineGridHelper {

    private var livePics: ArrayList<ThumbnailPicModel>? = null
    var imgLoader: NineImgLoader? = NineImgLoader()
        private set

    fun bindPics(
        hLiveTimeLineGridArea: NineGridView,
        livePics: ArrayList<ThumbnailPicModel>,
        extras: Bundle
    ) {
        // Without the receiver id nothing is bound and the previous pictures stay.
        val receiverId = extras.getString("s_item_event_receiver_id_key")
        if (receiverId == null) {
            logError(msg = "LiveNineGridHelper receiverId is error!!")
            return
        }
        // == compares list contents, so an equal list of pictures skips rebinding, even for a
        // different grid.
        if (this.livePics == livePics) return
        this.livePics = livePics
        // At most 9 pictures; subList is a view over livePics, not a copy.
        val subList = livePics.subList(0, min(9, livePics.size))
        // Reuse the existing loader after clearing it, creating one only if absent
        val loader = imgLoader ?: NineImgLoader()
        loader.clear()
        // Replaced on every bind so GIF callbacks reach the grid just bound.
        loader.onGifPlayingListener = NineGridGifListener(hLiveTimeLineGridArea)
        imgLoader = loader
        hLiveTimeLineGridArea.apply {
            setAdapter(
                NineImgListAdapter(
                    receiverId,
                    subList,
                    loader
                )
            )
        }

    }

    /**
     * Hides a cell's picture tag while its GIF plays and restores it on stop; positions without a
     * NineImgViewHolder are ignored.
     */
    private class NineGridGifListener(private val gridView: NineGridView) : NineImgLoader.OnGifPlayingListener {
        override fun onGifPlayStart(position: Int) {
            (gridView.findViewHolderByPosition(position) as? NineImgViewHolder)?.setPicTagVisibility(
                false
            )
        }

        override fun onGifPlayStop(position: Int) {
            (gridView.findViewHolderByPosition(position) as? NineImgViewHolder)?.setPicTagVisibility(
                true
            )
        }
    }
}
