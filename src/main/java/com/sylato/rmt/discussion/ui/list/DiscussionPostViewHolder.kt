/*
 * Binds a discussion post row: header first, then the picture grid, then the action bar. The
 * header and action bar are filled by PostHeaderBinder from the Bundle. The pictures come from the
 * post model and go to a NineImgListAdapter that uses this holder's single NineImgLoader. The
 * loader's GIF callbacks hide a cell's picture tag while its GIF plays and show the tag again when
 * playback stops. The grid's tag keeps the last bound picture list, so an equal list is not bound
 * twice.
 */
package com.sylato.rmt.discussion.ui.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.ItemDiscussionPostBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.repository.DiscussionPostModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.ui.nineimg.NineGridView
import com.sylato.rmt.ui.nineimg.NineImgListAdapter
import com.sylato.rmt.ui.nineimg.NineImgLoader
import com.sylato.rmt.ui.nineimg.NineImgViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class DiscussionPostViewHolder(parent: ViewGroup, context: Context = parent.context)
    : ViewBindingViewHolder<ItemDiscussionPostBinding>(ItemDiscussionPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    private val postHeaderBinder = PostHeaderBinder()
    val nineImgLoader = NineImgLoader().apply {
        onGifPlayingListener = object : NineImgLoader.OnGifPlayingListener {
            override fun onGifPlayStart(position: Int) {
                // The callback position is looked up in the grid. If no NineImgViewHolder is found
                // there, nothing changes.
                var viewHolder = binding.discussionPostPicsRv.findViewHolderByPosition(position)
                if (viewHolder is NineImgViewHolder) {
                    viewHolder.setPicTagVisibility(false)
                }
            }

            override fun onGifPlayStop(position: Int) {
                var viewHolder = binding.discussionPostPicsRv.findViewHolderByPosition(position)
                if (viewHolder is NineImgViewHolder) {
                    viewHolder.setPicTagVisibility(true)
                }
            }

        }
    }

    init {
        binding.discussionPostPicsRv.let {
            // The grid spacing is set once, when the holder is created, not on every bind.
            it.setGridSpacing(it.context.resources.getDimensionPixelOffset(R.dimen.discussion_post_pic_spacing))
        }
    }

    private fun bindPics(
        receiverId: String,
        pics: List<ThumbnailPicModel>?,
        view: NineGridView
    ) {
        // An empty list is treated like null and hides the grid.
        val picsData = pics?.takeIf { it.isNotEmpty() }
        if (picsData != null) {
            view.visibility = View.VISIBLE

            // 相同 tag 不重复绑定
            if (view.tag == picsData) {
                return
            }

            view.tag = picsData
            // The loader is cleared before the new adapter takes it, because one loader serves
            // every adapter this holder creates.
            nineImgLoader.clear()
            view.setAdapter(
                NineImgListAdapter(
                    receiverId,
                    picsData,
                    nineImgLoader
                )
            )
        } else {
            view.visibility = View.GONE
        }
    }

    override fun onBind(params: Bundle) {

        postHeaderBinder.bindContent(params, binding.root)

        val postModel = params.getParcelable<DiscussionPostModel>("p_post_model")
        // Without a post model or a receiver id, the picture step is skipped and the grid is not
        // touched.
        if (postModel != null) {
            val receiverId = params.getReceiverId()
            receiverId?.let {
                // 图片解析
                val thumbnailPics = postModel.thumbnailPics
                bindPics(it, thumbnailPics, binding.discussionPostPicsRv)
            }
        }

        // The action bar is bound after the pictures, and it is bound even when the post model is
        // missing.
        postHeaderBinder.bindActionBar(params, binding.root)
    }

}
