/*
 * Fills one live timeline list item from a Bundle of keyed values and reshapes its vertical line
 * and bottom spacing by the item's place in the list. bind sets the top label, time, content and
 * sub content, calls applyPositionLayout, and then hands any pictures to a LiveNineGridHelper.
 * That helper is kept in imageHelper and reused when the holder is rebound, and getNineImgLoader
 * exposes its loader to callers.
 */
package com.sylato.rmt.live.main

import android.os.Bundle
import com.sylato.rmt.repository.ThumbnailPicModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.live.R
import com.sylato.rmt.live.databinding.ItemLiveTimelineBinding
import com.sylato.rmt.ui.nineimg.NineImgLoader

/**
 * The default binding is inflated with attachToRoot false, because RecyclerView attaches the item
 * view itself.
 */
class LiveTimelineViewHolder @JvmOverloads constructor(
    parent: ViewGroup,
    private val binding: ItemLiveTimelineBinding =
        ItemLiveTimelineBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
) : RecyclerView.ViewHolder(binding.root), NineImgLoaderProvider {

    private var currentItemPosition: ListPosition = ListPosition.Unknown

    override fun getNineImgLoader(): NineImgLoader? {
        // Returns null when no helper is held; otherwise it returns the loader of the same helper
        // that bound the current pictures.
        return imageHelper?.imgLoader
    }

    fun bind(params: Bundle, itemPositionFlag: ListPosition) {
        binding.apply {
            // A missing key reads as false, so the top label is hidden.
            isTopTv.visibility = if (params.getBoolean("b_is_top_key")) View.VISIBLE else View.GONE
            // Layout params are rewritten on every bind because a recycled holder still carries
            // the layout from its previous position.
            applyPositionLayout(itemPositionFlag)
            timeTv.text = params.getString("s_live_content_time_key")

            val content = params.getString("s_live_content_txt_key")
            // Null or empty content hides the view and leaves its old text in place, which is not
            // seen while the view is gone.
            if (content.isNullOrEmpty()) {
                contentTv.visibility = View.GONE
            } else {
                contentTv.visibility = View.VISIBLE
                contentTv.text = content
            }

            subContentTv.text = params.getString("s_live_sub_content_txt_key")
            // Visibility is judged from the text after it is set, so a missing key, which leaves
            // the TextView with empty text, also hides it.
            subContentTv.visibility = if (subContentTv.text.isNotEmpty()) View.VISIBLE else View.GONE

            val livePics = params.getParcelableArrayList<ThumbnailPicModel>("pa_live_img_array_key")
                ?.takeIf { it.isNotEmpty() }
            livePics?.let {
                logVerbose(msg = "LiveTimelineViewHolder livePics size:${it.size}")
                gridArea.isVisible = true
                gridArea.setGridSpacing(
                    gridArea.resources.getDimensionPixelSize(R.dimen.live_nine_img_pic_radius)
                )
                // A new helper is made only when none is held, and it is stored back so later
                // binds reuse it.
                val helper = imageHelper ?: LiveNineGridHelper()
                helper.bindPics(gridArea, it, params)
                imageHelper = helper
            }
            if (livePics == null) {
                gridArea.isVisible = false
            }
        }
    }

    // Adjusts the timeline line and spacing to the item's place in the list.
    private fun applyPositionLayout(position: ListPosition) {
        val resources = binding.root.resources ?: return
        // Only First, Middle and End change anything; any other value leaves the layout from the
        // previous bind.
        when (position) {
            ListPosition.First -> {
                binding.timeTv.modifyLayoutParams {
                    topMargin = resources.getDimensionPixelSize(R.dimen.live_tab_timeline_first_top_margin)
                }
                // For the first item the line starts below the dot, so nothing is drawn above it.
                binding.verticalTimeline.modifyLayoutParams {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    topToBottom = binding.dot.id
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                }
                binding.bottomSpace.modifyLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.live_tab_timeline_end_bottom_margin)
                }

            }
            ListPosition.Middle -> {
                binding.timeTv.modifyLayoutParams { topMargin = 0 }
                binding.verticalTimeline.modifyLayoutParams {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                }
                binding.bottomSpace.modifyLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.live_tab_timeline_bottom_padding)
                }
            }
            ListPosition.End -> {
                binding.timeTv.modifyLayoutParams { topMargin = 0 }
                // For the last item the line stops at the top of bottomSpace instead of the
                // parent's bottom.
                binding.verticalTimeline.modifyLayoutParams {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = binding.bottomSpace.id
                }
                binding.bottomSpace.modifyLayoutParams {
                    height = resources.getDimensionPixelSize(R.dimen.live_tab_timeline_end_bottom_margin)
                }

            }
            else -> {
            }
        }
    }

    /**
     * Starts with a helper already made, so the null fallback in bind is not taken on the first
     * bind.
     */
    private var imageHelper : LiveNineGridHelper? = LiveNineGridHelper()

}
