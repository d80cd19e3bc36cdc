/*
 * Fills the intro card of the personal page: avatar, name, description and a row of
 * count-over-title tabs inside the card's ConstraintLayout container. bind fills the header, then
 * drops the previous tabs and creates one TabItemView per tab model. Each tab is attached and
 * constrained, and the row is then laid out against the divider and the parent edges. The tab list
 * is owned by the binder and kept between binds, and findTabByType searches it. Clicking a tab
 * posts an intro tab event with tab arguments to the receiver's LiveEventBus channel.
 */
package com.sylato.rmt.mine.activity.holder

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemPersonalActIntroBinding
import com.sylato.rmt.entities.FeedType
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.mine.activity.PersonalActEvent
import com.sylato.rmt.mine.members.MemberListViewModel
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import com.sylato.rmt.repository.PersonalAuthorInfoTabModel
import com.sylato.rmt.ui.common.AppBaseTextView
import com.sylato.rmt.utils.NumberFormatHelper
import com.sylato.rmt.utils.SYLATOFontManager

class IntroTabsBinder {

    /**
     * Tabs attached to the container by the last bind that had a non-empty tab list.
     */
    private val tabs = ArrayList<TabItemView>()

    /**
     * One tab: a bold count above a title, with a Layer spanning both views that receives the
     * click.
     */
    class TabItemView(
        context: Context,
        val numTv: TextView = AppBaseTextView(context),
        val textTv: TextView = AppBaseTextView(context),
        val group: Layer = Layer(context),
        private val onClickListener: (tab: PersonalAuthorInfoTabModel) -> Unit
    ) {

        // Container the views were added to; detach clears it, so a second detach removes nothing.
        private var parent: ViewGroup? = null

        var tabModel: PersonalAuthorInfoTabModel? = null
            private set

        init {
            // Generated ids are needed because the Layer and every constraint refer to the two
            // text views by id.
            numTv.id = View.generateViewId()
            numTv.setTextColor(ContextCompat.getColor(numTv.context, R.color.app_main_title_color))
            numTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                numTv.context.resources.getDimension(R.dimen.personal_act_title_text_size)
            )
            numTv.typeface = SYLATOFontManager.getInstance(numTv.context).boldFont
            textTv.id = View.generateViewId()
            textTv.setTextColor(ContextCompat.getColor(textTv.context, R.color.app_sub_title_color))
            textTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textTv.context.resources.getDimension(R.dimen.personal_act_sub_title_text_size)
            )
            group.id = View.generateViewId()
            group.referencedIds = intArrayOf(textTv.id, numTv.id)
        }

        // Adds the layer first, then the two texts; addView gives each view the container's
        // default layout params, which createTabs depends on.
        fun attach(parent: ViewGroup) {
            this.parent = parent
            try {
                parent.addView(group,)
                parent.addView(numTv)
                parent.addView(textTv)
            } catch (e: Exception) {
            }
        }

        fun detach() {
            try {
                parent?.removeView(group)
                parent?.removeView(numTv)
                parent?.removeView(textTv)
            } catch (e: Exception) {
            }
            parent = null
        }

        fun bind(model: PersonalAuthorInfoTabModel) {
            // Kept for findTabByType; the click listener captures this same model.
            tabModel = model
            numTv.text = NumberFormatHelper.formatNumStr(model.count)
            textTv.text = model.title
            group.setOnClickListener {
                onClickListener.invoke(model)
            }
        }

    }

    /**
     * create tabs view, attached to [parent]
     *
     * @return view list
     */
    private fun createTabs(
        models: List<PersonalAuthorInfoTabModel>,
        parent: ViewGroup,
        context: Context = parent.context,
        onClick: (tab: PersonalAuthorInfoTabModel) -> Unit
    ): List<TabItemView> {
        // The order matters: bind, then attach, then constraints. A view's layoutParams stay null
        // until it is added to a parent, so the type checks below would skip every constraint. The
        // count is pinned above the title, centred on it, in a packed vertical chain.
        return models.map {
            TabItemView(context, onClickListener = onClick,)
                .apply { bind(it) }
                .apply { attach(parent) }
                .apply {
                    val numViewLayoutParams = numTv.layoutParams
                    if (numViewLayoutParams is ConstraintLayout.LayoutParams) {
                        numViewLayoutParams.startToStart = textTv.id
                        numViewLayoutParams.endToEnd = textTv.id
                        numViewLayoutParams.bottomToTop = textTv.id
                        numViewLayoutParams.verticalChainStyle =
                            ConstraintSet.CHAIN_PACKED
                    }
                    val textViewLayoutParams = textTv.layoutParams
                    if (textViewLayoutParams is ConstraintLayout.LayoutParams) {
                        textViewLayoutParams.topToBottom = numTv.id
                        textViewLayoutParams.horizontalBias = 0.5f
                    }
                }
        }
    }

    /**
     * Each pass clones the container's current constraints, so it picks up whatever earlier passes
     * applied. Example with three tabs: tab 0 starts at the parent start, tab 2 ends at the parent
     * end, and tab 1 links to both neighbours in each direction, which also sets tab 0's end and
     * tab 2's start.
     */
    private fun layoutTabs(tabs: List<TabItemView>, binding: ItemPersonalActIntroBinding) {
        tabs.forEachIndexed { index, tabItemView ->
            var numViewId = View.NO_ID
            var textViewId = View.NO_ID
            tabItemView.apply {
                numViewId = numTv.id
                textViewId = textTv.id
            }
            val constraintSet = ConstraintSet().also { it.clone(binding.container) }
            val numViewLayoutParams = tabItemView.numTv.layoutParams
            if (numViewLayoutParams is ConstraintLayout.LayoutParams) {
                constraintSet.connect(
                    numViewId, ConstraintSet.TOP,
                    binding.divider.id, ConstraintSet.BOTTOM
                )
            }
            val textViewLayoutParams = tabItemView.textTv.layoutParams
            if (textViewLayoutParams is ConstraintLayout.LayoutParams) {
                constraintSet.connect(
                    textViewId, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                )
                // Index 0 is matched first, so a single tab only gets a start constraint; with two
                // tabs only the first and last branches run.
                when (index) {
                    0 -> {
                        constraintSet.connect(
                            textViewId, ConstraintSet.START,
                            ConstraintSet.PARENT_ID, ConstraintSet.START,
                        )
                    }
                    tabs.size - 1 -> {
                        constraintSet.connect(
                            textViewId, ConstraintSet.END,
                            ConstraintSet.PARENT_ID, ConstraintSet.END
                        )
                    }
                    else -> {
                        // Only reached for 0 < index < size - 1, so both neighbours exist.
                        val preTextView = tabs[index - 1].textTv
                        val nextTextView = tabs[index + 1].textTv
                        constraintSet.connect(
                            textViewId, ConstraintSet.START,
                            preTextView.id, ConstraintSet.END
                        )
                        constraintSet.connect(
                            textViewId, ConstraintSet.END,
                            nextTextView.id, ConstraintSet.START
                        )
                        constraintSet.connect(
                            nextTextView.id, ConstraintSet.START,
                            textViewId, ConstraintSet.END
                        )
                        constraintSet.connect(
                            preTextView.id, ConstraintSet.END,
                            textViewId, ConstraintSet.START
                        )
                    }
                }
                // Applied only when the title has ConstraintLayout params, so in that case the
                // count's top link is not applied either.
                constraintSet.applyTo(binding.container)
            }
        }
    }

    /**
     * Returns the binding. A missing model or receiver id leaves the card untouched; a missing or
     * empty tab list returns after the header is filled, so the previous tabs stay attached.
     */
    fun bind(binding: ItemPersonalActIntroBinding, params: Bundle) = binding.apply {
        val model = params.getParcelable<PersonalAuthorInfoModel>("p_author_info_model") ?: return@apply
        val receiverIdentity = params.getString("s_item_event_receiver_id_key") ?: return@apply
        val context = avatar.context
        // With a null pic no load is started, and the avatar keeps whatever image it already had.
        model.pic?.also {
            GlideWith.with(context)
                .load(it)
                .transform(CircleCrop())
                .into(avatar)
        }
        name.text = model.name
        // A null or empty description falls back to the empty-description string.
        desc.text = (model.desc.takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.personal_act_intro_empty_desc_text))
        val validTabList = model.tabList.takeIf { !it.isNullOrEmpty() } ?: return@apply
        // Old tab views leave the container before new ones are made, so rebinding a recycled
        // holder does not stack rows.
        tabs.forEach { it.detach() }
        tabs.clear()
        val createdViews = createTabs(validTabList, container) {
            val receiverUiIdentity = receiverIdentity
            val event = PersonalActEvent.ACT_INTRO_TAB_CLICK
            // Arguments are built from the author uid and the clicked tab's model.
            val eventParams = MemberListViewModel.createTabArgs(model.uid, it)
            val observable = LiveEventBus.get<Any>(receiverUiIdentity)
            val eventBundle = Bundle()
            eventBundle.putString(PersonalActEvent::class.simpleName, event.name)
            // Without params from createTabArgs, the event carries only its name.
            if (eventParams != null) {
                eventBundle.putAll(eventParams)
            }
            logInfo(msg = "ViewEventExtension -> postEvent key: ${PersonalActEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
            observable.post(eventBundle)
        }
        tabs.addAll(createdViews)
        layoutTabs(createdViews, this)
    }

    fun findTabByType(type: FeedType): TabItemView? {
        // Compares each stored model's type with type.getValue(); returns the first match, or null
        // when nothing matches or no tabs are bound.
        return tabs.firstOrNull { it.tabModel?.type == type.getValue() }
    }
}
