/*
 * Shows a row of secondary tabs and swaps one child fragment per tab into a container.
 * createInstance packs the position, the insert height and color, and the caller's bundle into the
 * arguments. onCreateView reads the child entity list from those arguments, builds the tab views
 * and shows the first entry through switchTabContent. switchTabContent resolves an OpenInfoModel
 * for the position, ensureSonFragment picks or reuses a child by type and tag, and the callback
 * commits that child and records the selected position back into the arguments. Reload requests
 * through onLoad and hidden-state changes are both forwarded to the child currently shown.
 */
package com.sylato.rmt.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentSecondaryTabBinding
import com.sylato.rmt.detail.flow.FlowSourceType
import com.sylato.rmt.detail.flow.VideoPagerFragment
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.HomeFragment
import com.sylato.rmt.repository.OpenInfoModel

class SecondaryTabFragment : BaseFragment(), LifecycleCallback {

    companion object SecondaryTabFragmentCompanion {
        /**
         * The new fragment has no arguments yet, so a fresh Bundle is always used here;
         * secondEntities is copied last, so any of its keys that match the three int keys
         * overwrite the values passed in.
         */
        fun createInstance(secondEntities: Bundle, position: Int, insertHeight: Int, insertColor: Int): Fragment {
            val secondaryTabFragment = SecondaryTabFragment()
            try {
                val args = secondaryTabFragment.arguments ?: Bundle()
                args.putInt("i_position_in_parent_key", position)
                args.putInt("i_secondary_insert_height", insertHeight)
                args.putInt("i_secondary_insert_color", insertColor)
                args.putAll(secondEntities)
                secondaryTabFragment.arguments = args
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return secondaryTabFragment
        }
    }

    /**
     * Holds the last position passed to switchTabContent, set even when the switch turns into a
     * reload; onHiddenChanged uses it to find the visible child. It is not saved, so it starts at
     * 0 again after the fragment is recreated.
     */
    private var currentPosition : Int = 0

    /**
     * Forwards a reload to whatever child sits in the container, but only if that child also
     * implements LifecycleCallback; with no child, or a child of another type, it does nothing.
     */
    override fun onLoad() {
        logInfo("in Secondary doRefreshData")
        val currentChild = childFragmentManager.findFragmentById(R.id.secondaryContainerView);
        if (currentChild == null) return;
        val refreshData = currentChild as? LifecycleCallback ?: return;
        logInfo("in Secondary IChildItemTransaction doRefreshData ${refreshData.javaClass.name}")
        refreshData.onLoad();
    }

    val positionInParent : Int
        get() {
            // Falls back to 0 both when arguments are missing and when the key was never set.
            return arguments?.getInt("i_position_in_parent_key") ?: 0
        }

    /**
     * Tags combine the parent position and the sub-tab position, e.g. positionInParent 2 and
     * position 1 give "SecondaryTabFragment#2-1"; ensureSonFragment looks children up by this tag
     * and onHiddenChanged rebuilds it from currentPosition.
     */
    private fun buildChildTag(position: Int) : String{
        return "SecondaryTabFragment#$positionInParent-$position"
    }

    private fun onCreateTabItemView(tab: TabLayout.Tab, item: Bundle): TabLayout.Tab {
        val title = item.getString("s_tab_title_key")?: ""
        tab.setCustomView(R.layout.item_secondary_tab_view);
        tab.customView?.findViewById<TextView>(R.id.secondaryItemTabTxt)?.text = title
        // The click listener goes on the TabView that hosts the custom view, so every click,
        // including one on the tab already selected, reaches switchTabContent, which treats a
        // repeat as a reload.
        tab.customView?.parent?.let {
            (it as? TabLayout.TabView)?.setOnClickListener {
                logInfo("onClick to switchTabContent position: ${tab.position}")
                switchTabContent(tab.position)
            }
        }
        return tab
    }

    /**
     * Chooses the child fragment class from openInfoModel.type, reuses a fragment already
     * registered under the tag if it has that class, and otherwise creates one with the list URL
     * in its arguments. The fragment is handed to attachChild rather than committed here. If the
     * tag belongs to a fragment of another class, the safe cast yields null and a new instance is
     * built, which the replace in switchTabContent then swaps in.
     */
    private fun ensureSonFragment(openInfoModel: OpenInfoModel, positionInSecondary: Int , attachChild : (child: Fragment, tag: String) -> Unit) {
        val useTag = buildChildTag(positionInSecondary);

        logInfo("in Secondary ensureSonFragment positionInSecondary: $positionInSecondary openInfoModel.type:${openInfoModel.type}")
        when(openInfoModel.type) {
            "home" -> {
                var create : HomeFragment? = childFragmentManager.findFragmentByTag(useTag) as? HomeFragment
                if(create != null) {
                    logInfo("Secondary exist HomeFragment tag is $useTag")
                } else {
                    create = HomeFragment()
                    try {
                        val args = create.arguments ?: Bundle()
                        args.putString("s_list_api_url_key", openInfoModel.openContentUrl)
                        args.putParcelable("p_open_info_entities", openInfoModel)
                        create.arguments = args
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                attachChild(create, useTag);
            }
            "block" -> {
                // Without a content URL this branch returns before attachChild, so the container
                // keeps whatever it showed and the selected position is not stored.
                val infoUrl = openInfoModel.openContentUrl?: return
                var create = childFragmentManager.findFragmentByTag(useTag) as? NewsListContainerFragment
                if(create != null) {
                    logInfo("Secondary exist NewsListContainerFragment tag is $useTag")
                } else {
                    create = NewsListContainerFragment()
                    NewsListContainerFragment.withHeader(create) {
                        putString("s_list_api_url_key", infoUrl)
                        putParcelable("p_open_info_entities", openInfoModel)
                        logInfo("Secondary new a NewsListContainerFragment that tag is $useTag")
                    }
                }
                attachChild(create, useTag);
            }
            "recommend" -> {
                // Same as the "block" branch: a missing URL means no child is attached.
                val infoUrl = openInfoModel.openContentUrl?: return

                var create = childFragmentManager.findFragmentByTag(useTag) as? NewsListContainerFragment
                if(create != null) {
                    logInfo("Secondary exist NewsListContainerFragment tag is $useTag")
                } else {
                    create = NewsListContainerFragment()
                    NewsListContainerFragment.withHeader(create) {

                        putString("s_list_api_url_key", infoUrl)
                        putParcelable("p_open_info_entities", openInfoModel)

                        logInfo("Secondary new a NewsListContainerFragment that tag is $useTag")
                    }
                }
                attachChild(create, useTag);
            }
            "video_full" -> {
                var create = childFragmentManager.findFragmentByTag(useTag) as? VideoPagerFragment
                if(create != null) {
                    logInfo("Secondary exist VideoPagerFragment tag is $useTag")
                } else {
                    // Only the URL goes into these args; unlike the home and list branches, the
                    // model itself is not passed on.
                    val args = Bundle()
                    args.putString("s_list_api_url_key", openInfoModel.openContentUrl)
                    create = VideoPagerFragment.newInstance(args, FlowSourceType.RECOMMEND, false)
                    logInfo("Secondary new a VideoPagerFragment that tag is $useTag")
                }
                attachChild(create, useTag);
            }
            else -> {
                // Any other type, including an unknown one, falls back to a web container that
                // gets only the URL, which may be null.
                var create = childFragmentManager.findFragmentByTag(useTag) as? NewsWebContainerFragment
                if(create != null) {
                    logInfo("Secondary exist NewsWebContainerFragment tag is $useTag")
                } else {
                    create = NewsWebContainerFragment()
                    try {
                        val args = create.arguments ?: Bundle()
                        args.putString("s_list_api_url_key", openInfoModel.openContentUrl)
                        logInfo("Secondary new a NewsWebContainerFragment that tag is $useTag")
                        create.arguments = args
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                attachChild(create, useTag);
            }
        }
    }

    private val childEntity : ArrayList<Bundle> ?
        get() {
            return arguments?.getParcelableArrayList("pal_main_item_child_entities_key")
        }

    /**
     * Prefers the model stored in the list entry at position. An index outside the list, or an
     * entry without a model, falls back to this fragment's own model, which is how an empty child
     * list still shows content at position 0. Returns null when neither exists.
     */
    private fun getOpenInfoModelAt(position: Int): OpenInfoModel? {
        val entities = childEntity;
        val bundle = entities?.getOrNull(position);
        val model = bundle?.getParcelable<OpenInfoModel>("p_open_info_obj_key");
        if (model != null) return model;
        return arguments?.getParcelable("p_open_info_obj_key");
    }

    private fun getSelectedPosition() : Int {
        // -1 means nothing has been attached yet, so the first switchTabContent(0) is not mistaken
        // for a reselect.
        return arguments?.getInt("i_selected_item_position_key", -1)?: -1
    }

    /**
     * Synchronously removes a fragment under this fixed tag before new tabs are built; when there
     * is none, nothing happens.
     */
    private fun hideEmptyFragment() {
        try {
            val tab = "NewsListEmptyFragment_Tag"
            val remove = childFragmentManager.findFragmentByTag(tab)
            if(remove != null) {
                childFragmentManager.beginTransaction().remove(remove).commitNow()
                logInfo("SecondaryTabFragment hideEmpty in ?? ")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The selection is kept in the arguments rather than in a field, so it stays with the
     * fragment's arguments across recreation.
     */
    private fun storeSelectedPosition(position: Int) {
        try {
            val bundle = arguments ?: Bundle()
            bundle.putInt("i_selected_item_position_key", position)
            arguments = bundle
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Example: the first call with 0 finds -1 stored, resolves the model, replaces the container
     * with commitNow and stores 0, and clicking tab 0 again only calls onLoad. After the view is
     * rebuilt while 0 is stored, switchTabContent(0) again takes the reload path, and the child
     * kept by childFragmentManager stays in place.
     */
    private fun switchTabContent(position: Int) {
        currentPosition = position
        logInfo("Secondary in switchTabContent position:$position curPosition:${getSelectedPosition()}")
        if (getSelectedPosition() == position) {
            onLoad();
            return
        }
        // When no model resolves, nothing is attached and the stored position stays unchanged.
        getOpenInfoModelAt(position)?.let {
            ensureSonFragment(it, position) { child, tag ->
                try {
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.secondaryContainerView, child, tag)
                        .commitNow();

                    // The position is stored only after the commit succeeds, so a failed replace
                    // leaves the earlier position and a later click retries the switch.
                    storeSelectedPosition(position);
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        logInfo("Secondary in onCreateView")
        val fragmentBinding = FragmentSecondaryTabBinding.inflate(inflater, container, false);

        // -1 is the fallback when no color was passed, and the same value colors both the insert
        // view and the container.
        val insertColor = arguments?.getInt("i_secondary_insert_color", -1) ?: -1
        fragmentBinding.insertView.apply {
            layoutParams?.height = arguments?.getInt("i_secondary_insert_height") ?: 0
            setBackgroundColor(insertColor);
        }
        fragmentBinding.containerView.setBackgroundColor(insertColor);

        val childEntity : ArrayList<Bundle>? = childEntity

        // A missing child list hides the tabs and attaches no child at all.
        if (childEntity == null) {
            logInfo("Secondary in for error data!!")
            fragmentBinding.tabLayout.visibility = View.GONE;
            return fragmentBinding.root;
        }

        hideEmptyFragment()
        fragmentBinding.tabLayout.removeAllTabs()
        val entities : ArrayList<Bundle> ?= childEntity.takeIf { it.isNotEmpty() }

        if (entities != null) {
            logInfo("Secondary in has tabs size:${entities.size}")
            // A single entry gets no visible tab bar, but its content is still attached by
            // switchTabContent(0) below.
            if (entities.size == 1) {
                fragmentBinding.tabLayout.visibility = View.GONE
            } else {
                fragmentBinding.tabLayout.visibility = View.VISIBLE
                entities.forEach { item ->
                    onCreateTabItemView(fragmentBinding.tabLayout.newTab(), item)
                        .let {
                            fragmentBinding.tabLayout.addTab(it)
                        }
                }
            }
            switchTabContent(0)
        } else {
            // An empty list also hides the tabs; position 0 then resolves through the fallback to
            // this fragment's own model.
            logInfo("Secondary in for no child tab!!")
            fragmentBinding.tabLayout.visibility =View.GONE
            switchTabContent(0)
        }

        return fragmentBinding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Child fragments are not told when their parent is hidden or shown, so the state is passed by
     * hand to the child at currentPosition.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val tag = buildChildTag(currentPosition)
        childFragmentManager.findFragmentByTag(tag)?.let {
            logInfo("Secondary in ${it.javaClass.name} tag=$tag onHiddenChanged hidden=$hidden")
            it.onHiddenChanged(hidden)
        }
    }
}
