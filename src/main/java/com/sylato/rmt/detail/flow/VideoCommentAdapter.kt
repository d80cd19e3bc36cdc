/*
 * Shows a list of Bundles, and each Bundle picks its row type through the int stored under
 * "i_item_ui_type_key". Types 104 and 120 become comment rows, 106 becomes the list footer, and
 * everything else becomes an empty placeholder. Binding is handed to
 * ViewBindingViewHolder.bindNullable.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import java.util.ArrayList

class VideoCommentAdapter(private val mCommentType: VideoCommentDialogFragment.CommentType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Callers fill this list directly and must notify the adapter after each change.
   */
  val items = ArrayList<Bundle>()

  override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int {
    // An out-of-range position or a missing key gives -1, which onCreateViewHolder maps to
    // NothingViewHolder.
    return items.getOrNull(position)?.getInt("i_item_ui_type_key", -1) ?: -1
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Any holder that is not a ViewBindingViewHolder is left unbound.
    val vh = holder as? ViewBindingViewHolder<*> ?: return
    vh.bindNullable(items.getOrNull(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      104 -> VideoCommentContentViewHolder(parent).also {
        // Only the DETAIL comment type gets the dark background; type 120 rows never do.
        if (mCommentType == VideoCommentDialogFragment.CommentType.DETAIL) {
          it.itemView.setBackgroundColor(ContextCompat.getColor(it.itemView.context, R.color.dark_bg_color))
        }
      }
      106 -> DetailCommentFooterViewHolder(parent, mNoMoreTipsRes = R.string.comment_list_no_more_tip).also {
        it.binding.noMoreText.setTextColor(ContextCompat.getColor(it.binding.noMoreText.context, R.color.loading_text_color_dark))
        it.binding.root.also {
          // The same offset is applied to both the top and bottom margins, and the left and right
          // margins are kept. This step is skipped when the root has no margin params.
          val top = it.context.resources.getDimensionPixelOffset(R.dimen.v_video_comment_footer_margin_top)
          val params = it.layoutParams as? ViewGroup.MarginLayoutParams
          params?.setMargins(
              params.leftMargin,
              top,
              params.rightMargin,
              top
          )
        }
      }
      120 -> VideoCommentContentViewHolder(parent)
      else -> NothingViewHolder(parent)
    }
  }
}
