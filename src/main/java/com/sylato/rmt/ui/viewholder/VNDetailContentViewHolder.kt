/*
 * Shows the header of a video news detail: title, author, date and a like button, in one of three
 * modes chosen by bundle flags. A separator-only bundle hides all four views, a like-only bundle
 * shows just the button, and any other bundle shows all of them with text from the bundle. The
 * like button's colour, label and icon follow the liked flag read at bind time. A click posts
 * either LikeNewsDetail or CancelLikeNewsDetail to the LiveEventBus channel named in the bundle.
 * Tags, when present, get a fresh adapter.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemDetailVideoNewsContentBinding
import com.sylato.rmt.detail.ArticleTagsAdapter
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.utils.SYLATOFontManager

class VNDetailContentViewHolder(
    parent: ViewGroup,
    binding: ItemDetailVideoNewsContentBinding = ItemDetailVideoNewsContentBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : ViewBindingViewHolder<ItemDetailVideoNewsContentBinding>(binding) {

    init {
        // Set once per holder, since the typeface does not depend on bound data.
        binding.title.typeface = SYLATOFontManager.getInstance(binding.title.context).boldPlusFont
    }

    override fun onBind(params: Bundle) {
        // Separator mode changes only visibility, so the like listener and tag adapter from an
        // earlier bind are left as they were.
        if (params.getBoolean("b_only_show_separator_key", false)) {
            binding.title.isVisible = false
            binding.author.isVisible = false
            binding.date.isVisible = false
            binding.likeBtn.isVisible = false
        } else {
            binding.likeBtn.isVisible = true
            if (params.getBoolean("b_only_show_like_btn_key", false)) {
                binding.title.isVisible = false
                binding.author.isVisible = false
                binding.date.isVisible = false
            } else {
                binding.title.isVisible = true
                binding.author.isVisible = true
                binding.date.isVisible = true
                binding.title.text = params.getString("s_news_title_key")
                binding.author.text = params.getString("s_news_author_key")
                binding.date.text = "| ${params.getString("s_news_date_key")}"
            }

            // Defaults to false, so a bundle without the flag shows the not-yet-liked styling.
            val alreadyLike = params.getBoolean("b_news_like_flag_key")
            val resource = binding.root.resources
            if (alreadyLike) {
                binding.likeText.setTextColor(
                    ResourcesCompat.getColor(resource, R.color.already_like_color, null)
                )
                binding.likeText.setText(R.string.already_like_text)
                binding.likeImg.setImageResource(R.drawable.ic_already_like_flag)
            } else {
                binding.likeText.setTextColor(
                    ResourcesCompat.getColor(resource, R.color.wait_like_color, null)
                )
                binding.likeText.setText(R.string.like_text)
                binding.likeImg.setImageResource(R.drawable.ic_wait_like_flag)
            }
            // alreadyLike is captured here, so the event chosen reflects the state at bind time; a
            // new bind is needed before a tap can send the other event.
            binding.likeBtn.setOnClickListener {
                val key = params.getString("s_item_event_receiver_id_key")
                key ?: return@setOnClickListener
                if (alreadyLike) {
                    val likeEvent = NewsDetailEvent.CancelLikeNewsDetail
                    val eventObservable = LiveEventBus.get<Any>(key)
                    val eventBundle = Bundle()
                    // Unlike the album event, only the event name is sent; no news fields from
                    // params are merged in.
                    eventBundle.putString(NewsDetailEvent::class.simpleName, likeEvent.name)
                    logVerbose(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${likeEvent.name}")
                    logVerbose(msg = "ViewEventExtension -> to receiverUi identity $key ")
                    eventObservable.post(eventBundle)
                } else {
                    val likeEvent = NewsDetailEvent.LikeNewsDetail
                    val eventObservable = LiveEventBus.get<Any>(key)
                    val eventBundle = Bundle()
                    eventBundle.putString(NewsDetailEvent::class.simpleName, likeEvent.name)
                    logVerbose(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${likeEvent.name}")
                    logVerbose(msg = "ViewEventExtension -> to receiverUi identity $key ")
                    eventObservable.post(eventBundle)
                }
            }
            // Without tags, any previous adapter stays on the flow view.
            params.getParcelableArrayList<Bundle>("pa_news_tags_key")?.let {
                binding.tagsFlow.adapter = ArticleTagsAdapter(it)
            }
        }
    }
}
