/*
 * A ConstraintLayout overlay shows a video item's title, author, avatar, counts and subscribe,
 * like, share and comment controls, filled from Bundles emitted by the fragment-scoped
 * VerticalDetailViewModel. bindFragment must be called first: it stores the fragment, takes the
 * view model from the fragment's store and observes its merged LiveData with the fragment's view
 * lifecycle, so loadDetail returns null until then. Each emitted bundle rebinds the views and
 * replaces click listeners that capture that bundle. Taps post the bundle plus an event name to
 * LiveEventBus under the bundle's receiver id. The pending flags link a tap to the next emission,
 * so a confirmed subscribe or like animates instead of switching at once.
 */
package com.sylato.rmt.detail.flow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.LayoutVerticalDetailBinding
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.utils.NumberFormatHelper
import com.sylato.rmt.utils.NumberUnit
import java.math.BigDecimal
import java.math.RoundingMode
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class VerticalDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {
    companion object formatter {
        /**
         * formatCount compares input against this cap and also builds the capped text from it, so
         * every capped count shows the same text.
         */
        private val MAX_COUNT = BigDecimal(9999999)

        // Counts at or above MAX_COUNT are shown capped, in ten-thousands with a trailing "+".
        fun formatCount(s: String?): String {
            // Null or non-numeric input becomes zero, so it is formatted rather than failing.
            val b = s?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            return if (b >= MAX_COUNT) {
                // The capped text is MAX_COUNT divided by the unit's start value, rounded down;
                // with a start value of 10000 this gives 999 followed by the unit text and "+".
                val unit = NumberUnit.TEN_THOUSAND
                "${MAX_COUNT.divide(unit.startValue).setScale(0, RoundingMode.DOWN)}${unit.unitText}+"
            } else {
                NumberFormatHelper.formatBigDecimal(b)
            }
        }
    }

    init {
        inflate(context, R.layout.layout_vertical_detail, this)
    }

    /**
     * Initialised after the inflate init block because Kotlin runs initialisers in declaration
     * order, so bind can find the inflated children; placed above it, the lookup would fail.
     */
    private val binding: LayoutVerticalDetailBinding = LayoutVerticalDetailBinding.bind(this)

    init {
        // The like button is hidden while the overlay animation plays, then restored with the
        // liked icon, so the liked state appears once the animation ends.
        binding.likeAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding.likeButton.visibility = INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.likeAnimation.visibility = GONE
                binding.likeButton.visibility = VISIBLE
                binding.likeButton.setImageResource(R.drawable.ic_v_live_like)
            }
        })
        // The subscribe button animates itself and is removed at the end, matching the subscribed
        // state in which it is GONE.
        binding.subButton.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.subButton.visibility = GONE
            }
        })
    }

    private var fragment: BaseFragment? = null
    fun bindFragment(fragment: BaseFragment) {
        this.fragment = fragment
        // Reading value at once creates or fetches the instance in the fragment's own store, so it
        // is shared with anything else using that store.
        val fragmentViewModel = fragment.createViewModelLazy(
            VerticalDetailViewModel::class, storeProducer = { fragment.viewModelStore }
        )
        this.viewModel = fragmentViewModel.value
        // Each call adds another observer, and observation stops when the fragment's view is
        // destroyed.
        fragmentViewModel.value.getMergedLiveData().observe(fragment.viewLifecycleOwner, { bundle ->
            val receiverId = bundle.getString("s_item_event_receiver_id_key")
            binding.titleText.text = bundle.getString("s_video_title_key")
            // A missing or empty author name leaves the text null rather than showing the
            // formatted template.
            binding.authorName.text =
                bundle.getString("s_author_name_key")?.takeIf { it.isNotEmpty() }?.let { name ->
                    binding.authorName.context.getString(R.string.video_pager_author_text, name)
                }
            (bundle.getParcelable<ThumbnailPicModel>("p_video_author_avatar_url_key"))?.url.let { url ->
                binding.userAvatar.apply {
                    // The same crop and rounded-corner options go on both the default avatar
                    // thumbnail and the real image, so the two look alike.
                    val requestOptions = RequestOptions()
                        .transform(
                            CenterCrop(),
                            RoundedCornersTransformation(
                                context.resources.getDimensionPixelOffset(R.dimen.v_video_pager_avatar_radius),
                                context.resources.getDimensionPixelOffset(R.dimen.v_video_pager_avatar_spacing)
                            )
                        )
                    GlideWith.with(this).load(url).thumbnail(
                        GlideWith.with(this).load(R.drawable.ic_default_avatar).apply(requestOptions)
                    ).apply(requestOptions).into(this)
                    setOnClickListener {
                        // Without a receiver id, the tap is ignored.
                        val key = receiverId ?: return@setOnClickListener
                        bundle.postEvent(FlowEvent.ITEM_AVATAR_CLICK, key)
                    }
                }
            }
            binding.subButton.apply {
                // Bundles without the flag leave the button's visibility and its previous listener
                // as they were.
                val subTag = bundle.containsKey("b_news_subscribe_flag_key")
                if (subTag) {
                    val subFlag = bundle.getBoolean("b_news_subscribe_flag_key")
                    // After a tap, a true flag plays the animation and the end listener hides the
                    // button; a false flag leaves it unchanged. Without a tap, visibility is set
                    // directly.
                    if (subPending) {
                        if (subFlag) playAnimation()
                    } else {
                        visibility = if (subFlag) GONE else VISIBLE
                    }
                    setOnClickListener {
                        if (isAnimating) return@setOnClickListener
                        val key = receiverId ?: return@setOnClickListener
                        subPending = true
                        // The event is chosen from the flag captured in this bundle, not from the
                        // button's current visibility.
                        val event = if (subFlag) FlowEvent.ITEM_SUB_CLICK else FlowEvent.ITEM_UN_SUB_CLICK
                        bundle.postEvent(event, key)
                    }
                    // Cleared after each flagged emission, so only the first update after a tap
                    // animates.
                    subPending = false
                }
            }

            binding.likeButton.apply {
                val likeTag = bundle.containsKey("b_news_like_flag_key")
                if (likeTag) {
                    val likeFlag = bundle.getBoolean("b_news_like_flag_key")
                    // After a tap, a true flag shows and plays the overlay animation, whose end
                    // listener sets the liked icon; otherwise the disliked icon is set at once.
                    if (likePending) {
                        if (likeFlag) {
                            binding.likeAnimation.apply {
                                visibility = VISIBLE
                                playAnimation()
                            }
                        } else {
                            setImageResource(R.drawable.ic_v_video_dislike)
                        }
                    } else {
                        setImageResource(if (likeFlag) R.drawable.ic_v_live_like else R.drawable.ic_v_video_dislike)
                    }
                    binding.likeLayer.setOnClickListener {
                        // Taps while the animation runs are dropped, so one animation cannot post
                        // a second event.
                        if (binding.likeAnimation.isAnimating) return@setOnClickListener
                        val key = receiverId ?: return@setOnClickListener
                        likePending = true
                        val event = if (likeFlag) FlowEvent.ITEM_LIKE_BTN_CLICK else FlowEvent.ITEM_DIS_LIKE_BTN_CLICK
                        bundle.postEvent(event, key)
                    }
                    likePending = false
                }
            }

            binding.likeAnimation.apply {
                setOnClickListener {
                    // Consumes taps on the animation so they do not reach the views beneath it.
                }
            }

            binding.shareLayer.setOnClickListener {
                val key = receiverId ?: return@setOnClickListener
                bundle.postEvent(FlowEvent.ITEM_SHARE_BTN_CLICK, key)
            }

            binding.commentLayer.setOnClickListener {
                val key = receiverId ?: return@setOnClickListener
                bundle.postEvent(FlowEvent.ITEM_COMMENT_BTN_CLICK, key)
            }

            // getInt gives 0 for a missing key, so missing or non-positive counts show the label
            // text; for example 12345 is formatted, while 10000000 is capped.
            binding.commentText.text = bundle.getInt("i_video_comment_num_key").takeIf { it > 0 }?.let {
                formatCount("$it")
            } ?: binding.commentText.context.getString(R.string.video_pager_comment_text)
            binding.likeText.text = bundle.getInt("i_video_like_num_key").takeIf { it > 0 }?.let {
                formatCount("$it")
            } ?: binding.likeText.context.getString(R.string.video_pager_like_text)
            binding.shareText.text = bundle.getInt("i_video_share_num_key").takeIf { it > 0 }?.let {
                formatCount("$it")
            } ?: binding.shareText.context.getString(R.string.video_pager_share_text)
        })
    }

    private var viewModel: VerticalDetailViewModel? = null
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // This runs only while the view is registered as an observer of some lifecycle; removing
        // itself and dropping both references keeps that lifecycle from holding the view and
        // fragment.
        lifecycleOwner.lifecycle.removeObserver(this@VerticalDetailView)
        fragment = null
        viewModel = null
    }

    // Set when the user taps, so the next state update plays the animation instead of switching directly.
    private var subPending = false
    /**
     * Plays the same role for the like button as subPending does for the subscribe button.
     */
    private var likePending = false

    // Posts the event, together with this bundle's extras, to the receiver registered under receiverId.
    private fun Bundle.postEvent(event: FlowEvent, receiverId: String) {
        // The channel is keyed by the receiver id, so only observers registered under that id get
        // the event.
        val observable = LiveEventBus.get<Any>(receiverId)
        val eventBundle = Bundle()
        eventBundle.putString(FlowEvent::class.simpleName, event.name)
        // The extras are copied after the event name, so a bundle key equal to FlowEvent's simple
        // name would overwrite the event.
        eventBundle.putAll(this)
        logVerbose(msg = "ViewEventExtension -> postEvent key: " + FlowEvent::class.simpleName + " - value: " + event.name)
        logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
        observable.post(eventBundle)
    }

    /**
     * Returns null before bindFragment or after onDestroy, and passes the fragment's identityValue
     * with the url.
     */
    fun loadDetail(apiUrl: String): LiveData<Bundle>? {
        return fragment?.let { f ->
            viewModel?.getDetailData(apiUrl, f.identityValue)
        }
    }

    fun setMarginBottom(@Px px: Int) {
        (binding.titleText.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // This only applies when titleText has margin params; the other three margins are
            // kept.
            setMargins(leftMargin, topMargin, rightMargin, px)
        }
    }

}
