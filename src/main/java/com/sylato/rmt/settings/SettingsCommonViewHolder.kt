/*
 * Binds the general settings row: it has a title, optional describe text, icons, a read dot, a
 * switch, an update flag and an arrow, all driven by one Bundle. bind first applies the generic
 * fields, such as title, describe text, default describe color, icons and click listener. It then
 * applies a layout chosen by "i_item_id_key", which holds a string resource id, and that layout
 * may override the describe visibility, color or text set earlier. The push and night-mode
 * switches write SettingsManager and post a SettingsEvent Bundle on the
 * "system_settings_event_key" LiveEventBus channel. Row clicks go to the channel named in the row.
 */
package com.sylato.rmt.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemSettingsCommonBinding
import com.sylato.rmt.download.UpdateAppHelper
import com.sylato.rmt.event.UserAction
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.settings.store.SettingsManager
import kotlin.math.min

class SettingsCommonViewHolder(
    parent: ViewGroup,
    private val mLayoutBinding: ItemSettingsCommonBinding =
        ItemSettingsCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(mLayoutBinding.root) {

    fun bind(entities: Bundle) {
        // The listener is only set when a receiver id exists. Unlike the button row, it is not
        // cleared when the key is absent.
        entities.getString("s_event_receiver_id_key")?.let {
            mLayoutBinding.root.setOnClickListener(ClickEventListener(it, UserAction.ClickItem, entities))
        }
        // A missing title id returns -1, which leaves the title text unchanged.
        entities.getInt("i_item_title_res_id_key", -1).let {
            if (it != -1) mLayoutBinding.titleText.setText(it)
        }
        (entities.getString("s_item_describe_key")?.takeIf { it.isNotBlank() }
            ?: entities.getString("s_item_empty_describe_key"))?.let {
            // The text shown is the describe string if it is non-blank, and otherwise the
            // empty-describe string. For example, describe " " with empty-describe "Not set" shows
            // "Not set". When both are null the view is hidden below.
            mLayoutBinding.describeText.isVisible = true
            mLayoutBinding.describeText.text = it
        } ?: run {
            mLayoutBinding.describeText.isVisible = false
        }
        // Resets the describe color on every bind so that a recycled holder loses an earlier row's
        // color. The id branches below run later and can replace it.
        mLayoutBinding.describeText.run {
            setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.settings_describe_color1,
                    null
                )
            )
        }
        // The avatar is loaded only when a URL is present. Whether circleIcon is visible is
        // decided per item id further down.
        entities.getString("s_item_icon_url_key")?.let {
            GlideWith.with(mLayoutBinding.circleIcon.context).load(it).transform(CircleCrop())
                .into(mLayoutBinding.circleIcon)
        }
        // A missing icon resource gives -1, which hides itemIcon. Any other value shows it and
        // loads the resource through Glide.
        entities.getInt("i_item_icon_res_key", -1).takeIf { it != -1 }?.let {
            mLayoutBinding.itemIcon.isVisible = true
            GlideWith.with(mLayoutBinding.itemIcon.context).load(it).into(mLayoutBinding.itemIcon)
        } ?: run {
            mLayoutBinding.itemIcon.isVisible = false
        }

        // Without the key this reads false, so the dot is hidden.
        mLayoutBinding.rightDot.isVisible = entities.getBoolean("b_show_read_dot_key")

        // Each branch fixes the visibility of the switch, update flag, title, describe, avatar and
        // arrow for one kind of row, and it overrides the describe visibility chosen above. A -1
        // id skips all of this, and the views keep whatever state they had.
        mLayoutBinding.root.resources.let { res ->
            when (val itemId = entities.getInt("i_item_id_key", -1)) {
                -1 -> {}
                // Title with an arrow. The describe text is hidden even when the Bundle supplies
                // one.
                R.string.settings_account_text, R.string.settings_feedback_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                // Shows describe text with no arrow. If no describe string was supplied, the text
                // view keeps its previous content but is still made visible.
                R.string.settings_cache_text, R.string.settings_about_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.VISIBLE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.GONE
                }
                // The only layout that shows the circular avatar.
                R.string.settings_avatar_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.VISIBLE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                // The color depends on the raw describe key, not on the text shown. A null or
                // empty describe gets settings_describe_color2, even when the empty-describe
                // fallback is displayed, and anything else gets the highlight color.
                R.string.settings_desc_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.VISIBLE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                    val describeText = entities.getString("s_item_describe_key")
                    mLayoutBinding.describeText.setTextColor(ResourcesCompat.getColor(
                        res,
                        if (describeText.isNullOrEmpty()) R.color.settings_describe_color2
                        else R.color.settings_describe_highlight_color, null
                    ))
                }
                // These profile fields always show their describe text in the highlight color.
                R.string.settings_nickname_text, R.string.settings_sex_text,
                R.string.settings_birthday_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.VISIBLE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                    mLayoutBinding.describeText.setTextColor(
                        ResourcesCompat.getColor(res, R.color.settings_describe_highlight_color, null)
                    )
                }
                // This branch leaves describeText visibility alone, so it stays as the describe
                // step above set it: shown when text or a fallback exists, hidden otherwise.
                R.string.settings_phone_number_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                R.string.settings_push_text -> {
                    mLayoutBinding.switchBtn.visibility = View.VISIBLE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.GONE

                    // The listener is removed before isChecked is set, so the value written during
                    // bind does not fire onPushSwitchChanged and post an event. It is attached
                    // again afterwards for user toggles.
                    mLayoutBinding.switchBtn.setOnCheckedChangeListener(null)
                    mLayoutBinding.switchBtn.isChecked = entities.getBoolean("b_item_has_checked_key")
                    mLayoutBinding.switchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
                        onPushSwitchChanged(buttonView, isChecked)
                    }
                }
                R.string.settings_night_mode_text -> {
                    mLayoutBinding.switchBtn.visibility = View.VISIBLE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.GONE

                    // Uses the same detach, set, reattach order as the push switch, so binding
                    // does not change SettingsManager.isNightMode.
                    mLayoutBinding.switchBtn.setOnCheckedChangeListener(null)
                    mLayoutBinding.switchBtn.isChecked = entities.getBoolean("b_item_has_checked_key")
                    mLayoutBinding.switchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
                        onNightModeSwitchChanged(buttonView, isChecked)
                    }
                }
                R.string.settings_debug_scheme_title, R.string.settings_debug_host_title -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.VISIBLE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE

                    // Replaces any describe text with an entry from a string array, picked by the
                    // stored debug index. min caps the index at the last entry: with 3 entries and
                    // an index of 5, entry 2 is shown.
                    val text = if (itemId == R.string.settings_debug_host_title) {
                        val array =
                            res.getStringArray(R.array.host_describe_array)
                        val targetIndex =
                            min(array.size - 1, DebugSettings.getHostIndex())
                        array[targetIndex]
                    } else {
                        val array = res.getStringArray(R.array.schema_describe_array)
                        val targetIndex =
                            min(array.size - 1, DebugSettings.getSchemaIndex())
                        array[targetIndex]
                    }
                    mLayoutBinding.describeText.text = text
                }
                // Shows describe text and an arrow. The layout matches the nickname row, but the
                // describe color is not overridden.
                R.string.settings_automatic_video_play_text,
                R.string.settings_api_params_title -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.VISIBLE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                R.string.settings_app_version_text -> {
                    // The new-version flag is shown if the update helper reports it is showing, or
                    // if the row's Bundle says a new version exists.
                    val showUpdateMark = UpdateAppHelper.isShowing() ||
                            entities.getBoolean("b_has_new_version_key")
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.isVisible = showUpdateMark
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.VISIBLE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                // Title and arrow only, with the describe text hidden.
                R.string.settings_content_text_size_text,
                R.string.settings_agreement_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                // Uses the same layout as the agreement row.
                R.string.settings_policy_text -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                // Uses the same title-and-arrow layout as the policy row.
                R.string.settings_write_off -> {
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.titleText.visibility = View.VISIBLE
                    mLayoutBinding.describeText.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                    mLayoutBinding.rightArrow.visibility = View.VISIBLE
                }
                else -> {
                    // Any other valid item still hides the switch, update flag and avatar
                    mLayoutBinding.switchBtn.visibility = View.GONE
                    // Title, describe and arrow visibility are not touched here, so they keep the
                    // values from the generic step or from an earlier bind.
                    mLayoutBinding.newsFlag.visibility = View.GONE
                    mLayoutBinding.circleIcon.visibility = View.GONE
                }
            }
        }
    }

    private fun onPushSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The setting is stored before the event is posted, so a receiver reading SettingsManager
        // sees the new value.
        SettingsManager.isPushEnabled = isChecked
        val event = SettingsEvent.PUSH_CHANGED
        val args = Bundle()
        args.putBoolean("b_settings_push_key", isChecked)
        val observable = LiveEventBus.get<Any>("system_settings_event_key")
        val eventBundle = Bundle()
        // The event Bundle maps "SettingsEvent" to "PUSH_CHANGED" and carries the new state under
        // "b_settings_push_key".
        eventBundle.putString(SettingsEvent::class.simpleName, event.name)
        eventBundle.putAll(args)
        logInfo(msg = "ViewEventExtension -> postEvent key: ${SettingsEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity system_settings_event_key ")
        observable.post(eventBundle)
    }

    private fun onNightModeSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingsManager.isNightMode = isChecked
        val event = SettingsEvent.NIGHT_MODE_CHANGED
        // The args may be null, and in that case only the event name is posted.
        val args = NightModeArgs.buildNightModeBundle(isChecked)
        val observable = LiveEventBus.get<Any>("system_settings_event_key")
        val eventBundle = Bundle()
        eventBundle.putString(SettingsEvent::class.simpleName, event.name)
        args?.let { eventBundle.putAll(it) }
        logInfo(msg = "ViewEventExtension -> postEvent key: ${SettingsEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity system_settings_event_key ")
        observable.post(eventBundle)
    }

    /** Posts the click action, merged with the item data, to the receiver's event channel. */
    private class ClickEventListener(
        private val receiverId: String,
        private val action: UserAction, private val bundle: Bundle?
    ) : View.OnClickListener {
        /**
         * Posts on the row's channel a Bundle that maps "UserAction" to the action name, followed
         * by every key from the row's Bundle.
         */
        override fun onClick(view: View?) {
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle()
            eventBundle.putString(UserAction::class.simpleName, action.name)
            bundle?.let { eventBundle.putAll(it) }
            logInfo(msg = "ViewEventExtension -> postEvent key: ${UserAction::class.simpleName} - value: ${action.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }
}
