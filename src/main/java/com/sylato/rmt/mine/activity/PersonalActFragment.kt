/*
 * Shows the activity list for the user whose uid is passed in the fragment arguments, with the
 * first page and later pages loaded through the shared view model by the list delegate.
 * onCreateView must run before onViewCreated, because it builds the binding, the delegate and the
 * event dispatcher that onViewCreated then uses to start the load and route events. Events on the
 * bus channel named by identityValue go to the dispatcher. Auth events either reload the list or
 * refresh the author header. The adapter keeps the attached intro holder so it can size the
 * loading tip and change the fan count in place.
 */
package com.sylato.rmt.mine.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.databinding.LayoutSimpleDataListBinding
import com.sylato.rmt.entities.FeedType
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.mine.activity.holder.ActIntroViewHolder
import com.sylato.rmt.mine.activity.holder.ActLeftTextRightImgViewHolder
import com.sylato.rmt.mine.interactive.SimpleDataListAdapter
import com.sylato.rmt.mine.interactive.SimpleDataListViewDelegate
import com.sylato.rmt.mine.interactive.SimpleDataListViewState
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import com.sylato.rmt.subscription.user.LayoutLoadingTipViewHolder
import sylato.support.immersive.ScreenUtils

class PersonalActFragment : BaseFragment() {
    // Shared with the hosting activity when there is one, otherwise scoped to this fragment
    val viewModel: PersonalActViewModel by viewModels(ownerProducer = { activity ?: this })
    private lateinit var binding: LayoutSimpleDataListBinding
    private val adapter: ListAdapter = ListAdapter(identityValue)
    private lateinit var listViewDelegate:ListViewDelegate
    private var eventHandler: PersonalActEventDispatcher? = null

    companion object {
        fun newInstance(uid: String): PersonalActFragment {
            return PersonalActFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putString("args_uid", uid)
                }
            }
        }
    }

    fun getAdapter(): ListAdapter = adapter

    fun getUid(): String? {
        return this.arguments?.getString("args_uid")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSimpleDataListBinding.inflate(inflater, container, false)

        binding.dataList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since this view was created; for example, scrolls
            // of 30 then -10 publish 20. It starts at zero again only when a new view adds a new
            // listener.
            private var totalDy = 0F
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy.toFloat()
                viewModel.scrollProgress.value = totalDy
            }
        })

        // Must be assigned here because onViewCreated calls startInitialLoad on it right away.
        listViewDelegate = ListViewDelegate(binding.dataList, binding.refreshLayout)

        // The dispatcher is only made when the fragment is attached to an activity; if it is null,
        // bus events are dropped at dispatchEvent.
        activity?.let {
            eventHandler = PersonalActEventDispatcher(
                it,
                this ,
                viewModel,
                binding.dataList)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dispatcher was built with this view's list, so it is released with the view and
        // rebuilt in the next onCreateView.
        eventHandler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listViewDelegate.startInitialLoad()
        // The event name is carried in the bundle under the enum's simple class name
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            // enumValueOf throws for a name that is not a constant. runCatching turns that, like a
            // missing key, into null, so unknown or malformed bundles are ignored.
            val event = runCatching {
                value.getString(PersonalActEvent::class.simpleName)?.let { enumValueOf<PersonalActEvent>(it) }
            }.getOrNull() ?: return@Observer
            logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            eventHandler?.dispatchEvent(event, value)
        })
        LiveEventBus.get<Any>(AuthorizedEvent.getClassName()).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(AuthorizedEvent::class.simpleName)?.let { enumValueOf<AuthorizedEvent>(it) }
            }.getOrNull() ?: return@Observer
            logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            // Login and Logout reload the list from the first page; Change only refreshes the
            // author header; any other value does nothing.
            when (event) {
                AuthorizedEvent.Login, AuthorizedEvent.Logout -> {
                    listViewDelegate.refresh()
                }
                AuthorizedEvent.Change -> {
                    subscribeUserInfoUpdates()
                }
                else -> {
                }
            }
        })
        viewModel.subscriptionData.observe(viewLifecycleOwner) {
            adapter.updateFollowCount(it)
        }
    }


    /**
     * Applies the loaded profile only when it belongs to this fragment's uid and icon, nickname
     * and desc are all non-null; otherwise nothing changes.
     */
    private fun subscribeUserInfoUpdates() {
        AuthorizedUtils.loadUserInfo { uId, _ ->
            if (uId == getUid()) {
                val icon = this.icon ?: return@loadUserInfo
                val nickname = this.nickname ?: return@loadUserInfo
                val desc = this.desc ?: return@loadUserInfo

                adapter.updateAuthorInfo(icon, nickname, desc)
            }
        }
    }

    inner class ListViewDelegate(mListView: RecyclerView, mRefreshLL: SwipeRefreshLayout) :
        SimpleDataListViewDelegate(this@PersonalActFragment, mListView,
            mRefreshLL, adapter,
            PersonalActItemDecoration(
                mListView.context
        )
    ) {

        /**
         * The first page is requested without a next URL.
         */
        override fun getInitialDataSource(): LiveData<SimpleDataListViewState> {
            return viewModel.getActivityListData(
                identityValue,
                getUid()
            )
        }

        /**
         * Later pages pass the next URL from the previous result to the same view-model call.
         */
        override fun getDataSourceByIdentity(nextUrl: String): LiveData<SimpleDataListViewState> {
            return viewModel.getActivityListData(
                identityValue,
                getUid(),
                nextUrl
            )
        }

    }


    class ListAdapter(receiverUiIdentity: String) : SimpleDataListAdapter(
        receiverUiIdentity
    ) {
        /**
         * Last intro holder attached to the window; null until one has been attached.
         */
        private var introViewHolder: ActIntroViewHolder? = null
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // The loading tip is stretched to fill the space below the intro header.
            if (holder is LayoutLoadingTipViewHolder) {
                val layoutParams  = holder.itemView.layoutParams
                val screenHeight = ScreenUtils.getScreenHeight(holder.itemView.context)
                val introBottom = introViewHolder?.itemView?.bottom ?: 0
                // For example, a 2000 px screen, intro bottom 600, toolbar 150 and divider 20 give
                // 1230 px. With no intro attached, introBottom is 0 and the tip fills the screen
                // below the toolbar and divider.
                layoutParams.height = screenHeight - introBottom -
                        holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height) -
                        holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.bold_divider_height)
                holder.setBackgroundColor(R.color.personal_act_loading_bg_color)
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Types 100 and 101 are handled here; every other type falls back to the base adapter.
            return when (viewType) {
                100 -> {
                    ActIntroViewHolder(
                        parent
                    )
                }
                101 -> {
                    ActLeftTextRightImgViewHolder(
                        parent
                    )
                }
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            if (holder is ActIntroViewHolder) {
                introViewHolder = holder
            }
        }

        fun updateAuthorInfo(avatarIconUrl: String, userName: String, userDesc: String) {
            // Finds the first item with UI type 100. If there is no such item or it has no author
            // model, nothing is updated.
            val itemData = getItems().firstOrNull {
                it.getInt("i_item_ui_type_key") == 100
            }
            val profileModel: PersonalAuthorInfoModel? =
                itemData?.getParcelable("p_author_info_model")
            if (itemData != null && profileModel != null) {
                profileModel.pic = avatarIconUrl
                profileModel.name = userName
                profileModel.desc = userDesc
                // The updated model is written back under the same key before the row is redrawn
                // at the item's current index.
                itemData.putParcelable("p_author_info_model", profileModel)
                this@ListAdapter.notifyItemChanged(getItems().indexOf(itemData))
            }
        }

        /**
         * A true flag increases the fan count and a false or missing one decreases it. Only the
         * visible FANS tab holder is changed, and nothing happens if no intro holder is attached
         * or it has no such tab.
         */
        fun updateFollowCount(params: Bundle) {
            val increase: Boolean = params.getBoolean("b_is_subscribed_key")
            val introViewHolder = this.introViewHolder
            if (introViewHolder != null) {
                val tabsBinder = introViewHolder.tabsBinder
                val holder = tabsBinder?.findTabByType(FeedType.FANS)

                if (holder != null) {
                    val fansData = holder.tabModel
                    if (fansData != null) {
                        if (increase) {
                            fansData.increaseCount()
                        } else {
                            fansData.decreaseCount()
                        }
                        holder.bind(fansData)
                    }
                }
            }
        }
    }
}
