/*
 * Binds one preview page: it reads the ThumbnailPicModel from the bundle under "p_item_key" and
 * passes its cover and full URLs to the binding's photoView.
 */
package com.sylato.rmt.preview.viewholder

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import com.sylato.rmt.databinding.ItemPreviewImageBinding
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class PreviewImageViewHolder(parent: ViewGroup,
                             binding: ItemPreviewImageBinding = ItemPreviewImageBinding.inflate(
                                     LayoutInflater.from(parent.context), parent, false)
) : ViewBindingViewHolder<ItemPreviewImageBinding>(binding) {

    override fun onBind(params: Bundle) {
        binding.photoView.run {
            params.getParcelable<ThumbnailPicModel>("p_item_key")?.let {
                val picKey = it.url
                val smallKey = it.coverUrl

                // Nothing is shown when the model or its url is missing or empty. A null coverUrl
                // becomes Uri.EMPTY, so the full URL is still passed on.
                if (!picKey.isNullOrEmpty()) {
                    showImage(smallKey?.toUri() ?: Uri.EMPTY, picKey.toUri())
                }
            }
        }
    }
}
