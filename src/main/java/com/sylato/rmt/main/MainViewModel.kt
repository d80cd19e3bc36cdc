/*
 * Turns the app style response into a tree of nested Bundles that describes the main screen. There
 * is one bundle per bottom tab, and each holds its pager tabs, their tags or a single open-info
 * child, plus colors, icon bitmaps, search arguments and text styles. mainUiLayerFlow drives the
 * build: when the repository response has data, buildMainBundle walks the bottom tabs, calls the
 * builder for each level and merges the result into the emitted bundle. Levels are linked by
 * string tags built in the companion, and each pager tag begins with its parent's top tag. Icon
 * loading blocks on Glide, so the build has to run off the main thread.
 */
package com.sylato.rmt.main

import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.extensions.parseColorOrDefault
import com.sylato.rmt.msg.MsgCountKey
import com.sylato.rmt.msg.UserMsgRepository
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.ChannelManageModel
import com.sylato.rmt.repository.MainBottomTabModel
import com.sylato.rmt.repository.MainDataModel
import com.sylato.rmt.repository.MainStyleModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.PagerTabModel
import com.sylato.rmt.repository.PagerTagModel
import com.sylato.rmt.repository.SearchBtnModel
import com.sylato.rmt.repository.local.ChannelManagePreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class MainViewModel : AppBaseViewModel() {
    /**
     * Builds the root bundle, whose item list holds one bundle per non-null bottom tab in the
     * model's order. Null tabs are skipped without shifting indexes, so if slot 0 of
     * mainBottomTabs is null, no tab gets the edit flag.
     */
    private suspend fun buildMainBundle(model: MainDataModel, receiverId: String): Bundle {
        val b = Bundle()

        //configure frame view children
        val frameViewChildArrayList = ArrayList<Bundle>()
        model.mainBottomTabs?.forEachIndexed { index, tabModel ->
            if (tabModel == null) return@forEachIndexed
            // Only the first tab is built with showTabsEdit, which also forces its banner style to
            // "logo".
            val childBundle = buildBottomTabBundle(tabModel, index == 0)

            childBundle.putString("s_main_item_parent_receiver_id_key", receiverId)
            // The top tag is the parent of every pager and child tag under this tab, so all nested
            // tags start with it.
            val itemTag = buildTopItemTag(tabModel.id, tabModel.itemKey, tabModel.title)
            childBundle.putString("s_main_item_fragment_tag_key", itemTag)
            tabModel.searchBtn?.let {
                val se = Bundle()
                with(SearchFragment) { se.putSearchArgs(itemTag, it) }
                childBundle.putParcelable("p_search_visible_flag_key", se)
            }

            // configure frame view child tab title style etc.
            model.style?.tab2Main?.let { tab2 ->
                childBundle.putBoolean(
                    "b_show_bg_flag_key",
                    if (index == 0) true else tabModel.isShowBannerBg
                )
                childBundle.putBoolean(
                    "b_show_column_bg_flag_key",
                    tabModel.isShowColumnBannerBg
                )
                childBundle.putString("s_bg_pic_url_key", tab2.bgPic)
                childBundle.putInt(
                    "i_bg_color_key",
                    resolveColor(tab2.bgColor, android.R.color.white)
                )
                childBundle.putString("s_banner_icon_style_key", tab2.bgIconStyle)
                // A column banner wins over a banner. With isShowColumnBannerBg the style is
                // "default". With only isShowBannerBg it is barStyle when bgPic is an empty
                // string, and "light" when bgPic is null or non-empty. With neither it is
                // "default". Example: column false, banner true, bgPic "" and barStyle "dark" give
                // "dark". The first tab's forced show-bg flag does not feed into this choice.
                val tabTextStyle = (if (tabModel.isShowColumnBannerBg) tab2 else null)
                    ?.let { _ ->
                        "default"
                    } ?: (if (tabModel.isShowBannerBg) tab2 else null)
                    ?.let { _ ->
                        if (tab2.bgPic?.isEmpty() == true) tab2.barStyle else "light"
                    } ?: "default"
                childBundle.putString(
                    "s_tab_text_style_key",
                    tabTextStyle
                )
                childBundle.putString("s_main_status_bar_style_key", tab2.barStyle)
            }

            // buildPagerTabs always returns a list. So when pagers is non-null, even if it is
            // empty, the single-child fallback is skipped and the tab gets an empty child list.
            var tabChildList: ArrayList<Bundle>? = null
            // handle pager tabs if existed
            tabModel.pagers?.let { tabs ->
                tabChildList = buildPagerTabs(
                    tabs = tabs,
                    bundle = childBundle,
                    style = model.style,
                    parentTag = itemTag,
                    searchBtn = tabModel.searchBtn
                )
            }
            if (tabChildList == null) {
                // handle child fragment
                tabChildList = buildBottomTabChildren(tabModel, model.style, itemTag, tabModel.searchBtn)
            }
            // For pager tabs this rewrites the same list that buildPagerTabs already stored under
            // this key; for plain tabs it is the only write.
            childBundle.putParcelableArrayList(
                "pal_main_item_child_entities_key",
                tabChildList
            )

            frameViewChildArrayList.add(childBundle)
        }
        b.putParcelableArrayList("pal_main_item_data_key", frameViewChildArrayList)
        return b
    }

    /**
     * Parses the color text with parseColorOrDefault, falling back to the color resource read
     * without a theme.
     */
    private fun resolveColor(colorString: String?, colorRes: Int): Int =
        parseColorOrDefault(
            colorString, ResourcesCompat.getColor(
                RmtApplication.instance.resources,
                colorRes,
                null
            )
        )

    /**
     * Gives a bottom tab without pagers the same list shape as a pager list: one bundle that
     * carries the tab's own title and tab2 colors. Its child list is null when the tab has no
     * openInfoModel.
     */
    private fun buildBottomTabChildren(
        model: MainBottomTabModel,
        style: MainStyleModel?,
        parentTag: String,
        searchBtn: SearchBtnModel?,
    ): ArrayList<Bundle> {
        val bundleArrayList = ArrayList<Bundle>()
        val bundle = Bundle()
        bundle.putString(
            "s_item_pager_fragment_tag_key",
            buildPagerItemTag(parentTag, model.id, model.title)
        )
        bundle.putString("s_tab_title_key", model.title)
        bundle.putInt(
            "i_main_bottom_title_color_key",
            resolveColor(style?.tab2?.defaultColor, R.color.top_tab_title_color)
        )
        bundle.putInt(
            "i_main_bottom_selected_color_key",
            resolveColor(style?.tab2?.selectedColor, R.color.top_tab_title_selected_color)
        )
        bundle.putParcelableArrayList(
            "pal_main_item_child_entities_key",
            model.openInfoModel?.let {
                buildOpenInfoChildren(
                    it,
                    model.id,
                    model.title,
                    parentTag,
                    searchBtn,
                    model.searchType
                )
            })
        bundleArrayList.add(bundle)
        return bundleArrayList
    }

    /**
     * Builds one bundle per non-null pager, sorted by channel-manage rank, and also writes the
     * sorted list and the immersive indexes into the bottom tab bundle passed in. Example: A with
     * rank 2, B with no model, and C with rank 1 and a video_full child sort to C, A, B and give
     * indexes [0].
     */
    private fun buildPagerTabs(
        tabs: ArrayList<PagerTabModel?>,
        bundle: Bundle,
        style: MainStyleModel?,
        parentTag: String,
        searchBtn: SearchBtnModel?,
    ): ArrayList<Bundle> {
        val tagsList = ArrayList<Bundle>()
        val immersiveTagIndexes = ArrayList<Int>()
        val immersiveTags = ArrayList<Bundle>()
        tabs.forEachIndexed { index, pagerTabModel ->
            pagerTabModel?.let { m ->
                val tagBundle = Bundle()
                tagBundle.putString(
                    "s_item_pager_fragment_tag_key",
                    buildPagerItemTag(parentTag, m.id, m.title)
                )
                tagBundle.putString("s_tab_title_key", m.title)
                tagBundle.putInt(
                    "i_main_bottom_title_color_key",
                    resolveColor(style?.tab2?.defaultColor, R.color.top_tab_title_color)
                )
                tagBundle.putInt(
                    "i_main_bottom_selected_color_key",
                    resolveColor(style?.tab2?.selectedColor, R.color.top_tab_title_selected_color)
                )
                // Tags take precedence: openInfoModel is used only when tags is null, and the
                // entry is null when both are null.
                tagBundle.putParcelableArrayList(
                    "pal_main_item_child_entities_key",
                    m.tags?.let { buildPagerTags(it, style, parentTag, searchBtn) }
                        ?: m.openInfoModel?.let {
                            buildOpenInfoChildren(
                                it,
                                m.id,
                                m.title,
                                parentTag,
                                searchBtn,
                                m.searchType
                            )
                        })
                // A null id, or any Throwable from the preference lookup, leaves the model null,
                // which sorts this pager last.
                tagBundle.putParcelable(
                    "p_channel_manage_obj_key",
                    try {
                        m.id?.let {
                            ChannelManagePreference.INSTANCE.getChannelManageModel(
                                parentTag,
                                it
                            )
                        }
                    } catch (e: Throwable) {
                        null
                    }
                )
                // Collects every pager whose first "video_full" child makes it immersive. Their
                // positions are taken after the rank sort below, so they refer to displayed order.
                tagBundle.getParcelableArrayList<Bundle>("pal_main_item_child_entities_key")
                    ?.firstOrNull { b ->
                        val openInfo: OpenInfoModel? =
                            b?.getParcelable("p_open_info_obj_key")
                        if ("video_full" == openInfo?.type) {
                            return@firstOrNull true
                        }
                        false
                    }?.let {
                        immersiveTags.add(tagBundle)
                    }
                tagsList.add(tagBundle)
            }
        }
        // tabs without a channel manage model go last
        tagsList.sortBy {
            it.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")?.rank
                ?: Int.MAX_VALUE
        }
        // Membership is checked by identity, so each immersive bundle maps to exactly its own
        // sorted position.
        tagsList.forEachIndexed { i, t ->
            if (immersiveTags.any { it === t }) immersiveTagIndexes.add(i)
        }
        bundle.putIntegerArrayList(
            "ial_immersive_tab_indexes_key",
            immersiveTagIndexes
        )

        bundle.putParcelableArrayList(
            "pal_main_item_child_entities_key",
            tagsList
        )
        return tagsList
    }

    /**
     * Builds the third-level tag bundles, colored from tab3 rather than tab2. Each carries its
     * openInfoModel and, when the bottom tab has a search button, search params keyed by the tag's
     * own item tag.
     */
    private fun buildPagerTags(
        tags: ArrayList<PagerTagModel?>,
        style: MainStyleModel?,
        parentTag: String,
        searchBtn: SearchBtnModel?,
    ): ArrayList<Bundle> {
        val tagsList = ArrayList<Bundle>()
        tags.forEach { m ->
            m?.let {
                val tagBundle = Bundle()
                val itemTag = buildPagerItemTag(parentTag, m.id, m.title)
                tagBundle.putString(
                    "s_item_pager_fragment_tag_key",
                    itemTag
                )
                tagBundle.putString("s_tab_title_key", it.title)
                tagBundle.putParcelable("p_open_info_obj_key", it.openInfoModel)
                tagBundle.putInt(
                    "i_main_bottom_title_color_key",
                    resolveColor(style?.tab3?.defaultColor, R.color.top_tab_title_color)
                )
                tagBundle.putInt(
                    "i_main_bottom_selected_color_key",
                    resolveColor(style?.tab3?.selectedColor, R.color.top_tab_title_selected_color)
                )
                it.searchType?.let { st ->
                    tagBundle.putString("s_search_type_key", st)
                }
                // Inside this lambda m names the search button while it still names the pager tag,
                // so the tag's own searchType is passed along.
                searchBtn?.let { m ->
                    val se = Bundle()
                    with(SearchFragment) { se.putSearchArgs(itemTag, m, it.searchType) }
                    tagBundle.putParcelable("p_search_params_key", se)
                }

                tagsList.add(tagBundle)
            }
        }
        return tagsList
    }

    /**
     * Blocks on Glide's future until the image is decoded, which is why it is meant for a worker
     * thread. pic is passed to Glide unchanged. Any exception is logged and yields null.
     */
    @WorkerThread
    private fun loadBitmap(pic: Any?): Bitmap? {
        try {
            val future =
                GlideWith.with(RmtApplication.instance)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(pic)
                    .submit()
            return future.get()
        } catch (e: Exception) {
            logError(msg = e.toString(), e = e)
        }
        return null
    }

    /**
     * Fills one bottom bar entry with its title, colors, icon bitmaps, open info and banner style.
     * When the model has no pic, the icon falls back to what MainBottomTabs returns for itemKey.
     * If neither gives a value, or loading fails, the bitmap is null.
     */
    private fun buildBottomTabBundle(
        model: MainBottomTabModel,
        showTabsEdit: Boolean,
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("s_main_bottom_item_flag_key", model.itemKey)
        bundle.putString("s_main_bottom_show_type_key", model.showType)
        bundle.putString("s_main_bottom_title_key", model.title)
        bundle.putInt(
            "i_main_bottom_title_color_key",
            resolveColor(model.picColor, R.color.bottom_tab_item_text_color)
        )
        bundle.putInt(
            "i_main_bottom_selected_color_key",
            resolveColor(model.picHoverColor, R.color.bottom_tab_item_selected_text_color)
        )
        val icon =
            model.pic ?: MainBottomTabs.getUnselectedIconRes(model.itemKey)
        // This variable is reused for the selected icon; keeping the unselected bitmap in it is
        // what makes the fallback below work.
        var bitmap: Bitmap? = null
        icon?.let {
            bitmap = loadBitmap(it)
        }
        bundle.putParcelable(
            "p_main_bottom_unselected_icon_bitmap_key",
            bitmap
        )
        // the selected icon falls back to the unselected one when it can't be loaded
        val selectedIcon =
            model.picHover ?: MainBottomTabs.getSelectedIconRes(
                model.itemKey
            )
        selectedIcon?.let {
            loadBitmap(it)?.let { b ->
                bitmap = b
            }
        }
        bundle.putParcelable(
            "p_main_bottom_selected_icon_bitmap_key",
            bitmap
        )
        bundle.putBoolean(
            "b_is_diy_icon_key",
            model.isPicTintDisabled
        )
        bundle.putParcelable("p_open_info_obj_key", model.openInfoModel)
        bundle.putString("s_main_title_key", model.title)
        // The edit-enabled tab always gets the "logo" banner style and ignores bannerTitleStyle.
        bundle.putString(
            "s_banner_style_flag_key",
            if (showTabsEdit) "logo" else model.bannerTitleStyle
        )
        bundle.putBoolean("b_show_tabs_edit_flag_key", showTabsEdit)
        return bundle
    }

    /**
     * Wraps one open-info target as a one-element child list. Its tag is built from the given id
     * and title under parentTag, and its search params get that tag and the searchType.
     */
    private fun buildOpenInfoChildren(
        model: OpenInfoModel,
        id: String?,
        title: String?,
        parentTag: String,
        searchBtn: SearchBtnModel?,
        searchType: String?,
    ): ArrayList<Bundle> {
        val bundleArrayList = ArrayList<Bundle>()
        val bundle = Bundle()
        val itemTag = buildPagerItemTag(parentTag, id, title)
        bundle.putString("s_item_pager_fragment_tag_key", itemTag)
        bundle.putParcelable("p_open_info_obj_key", model)
        searchBtn?.let {
            val sp = Bundle()
            with(SearchFragment) { sp.putSearchArgs(itemTag, it, searchType) }
            bundle.putParcelable("p_search_params_key", sp)
        }
        bundleArrayList.add(bundle)
        return bundleArrayList
    }

    /**
     * Emits a bundle that has the built main layout merged in only when the style response carries
     * data; when data is null, nothing is added.
     */
    fun mainUiLayerFlow(receiverId: String): Flow<Bundle> {
        return flowOf({
            AppRepository.INSTANCE.getAppStyle()
        }) {
            onEmit { b ->
                awaitResponse().data?.let {
                    b.putAll(buildMainBundle(it, receiverId))
                }
            }
        }
    }

    fun observeTotalMsgCount(): LiveData<Long> =
        UserMsgRepository.instance.observeMsgCount(MsgCountKey.TOTAL)

    /**
     * Emits exactly once on the IO dispatcher; every other tab gets false without the repository
     * being touched.
     */
    fun observeTabMsgRead(tabId: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // Only the "personal" tab (by its tag segment) clears the total count, and only then does it emit true.
        val read = if (isPersonalTag(tabId)) {
            UserMsgRepository.instance.markRead(MsgCountKey.TOTAL)
            true
        } else false
        emit(read)
    }

    companion object {
        /**
         * Separates tag segments; it must not occur inside a title, id or item key, or splitting
         * yields extra segments.
         */
        private const val PARENT_TAG_DIVIDER = "(-~!@#$%^*-)"
        /**
         * Example: title "Home", id "3" and itemKey "personal" give "top#Home", the divider, "3",
         * the divider, "personal". A null part becomes the text "null".
         */
        fun buildTopItemTag(id: String?, itemKey: String?, title: String?) =
            "top#$title$PARENT_TAG_DIVIDER$id$PARENT_TAG_DIVIDER$itemKey"

        /**
         * The parent tag is followed directly by "top#", with no divider, so its last segment
         * fuses with the new one. Under the tag above, title "News" and id "5" split into
         * "top#Home", "3", "personaltop#News", "5".
         */
        fun buildPagerItemTag(parentItemTag: String, id: String?, title: String?) =
            "$parentItemTag" + "top#" + title + PARENT_TAG_DIVIDER + id

        /**
         * split always returns at least one element, so this is the text after the last divider.
         * That is the item key for a top tag, the id for a pager tag, or the whole string when
         * there is no divider.
         */
        fun String.extractLastTagSegment(): String? =
            split(PARENT_TAG_DIVIDER).let { it.getOrNull(it.size - 1) }

        /**
         * True only when some segment equals "community" exactly; as the example above shows, in a
         * pager tag the top tag's item key no longer stands alone as a segment.
         */
        fun isCommunityTag(topItemTag: String): Boolean =
            topItemTag.split(PARENT_TAG_DIVIDER).contains("community")

        /**
         * Uses the same whole-segment rule as isCommunityTag, applied to "personal";
         * observeTabMsgRead decides on it.
         */
        fun isPersonalTag(topItemTag: String): Boolean =
            topItemTag.split(PARENT_TAG_DIVIDER).contains("personal")
    }
}
