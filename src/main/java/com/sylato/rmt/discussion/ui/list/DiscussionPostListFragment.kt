/*
 * Shows a paged list of discussion posts for one open-info item and tab. onCreateView builds the
 * binding, a list delegate that pulls pages from the view model, and a helper that shares the
 * adapter's list provider and tracks item exposure. onViewCreated starts the first load and
 * subscribes to event-bus channels, decoding an enum name from each Bundle and handing it to the
 * helper. The view model's bundle results replace posts in the provider. The nested adapter maps
 * item types 100, 101 and 102 to intro, post and video holders, and stretches the loading tip to
 * fill the screen below the intro.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.FragmentDiscussionPostListBinding
import com.sylato.rmt.event.MediaEvent
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.mine.interactive.SimpleDataListAdapter
import com.sylato.rmt.mine.interactive.SimpleDataListViewDelegate
import com.sylato.rmt.mine.interactive.SimpleDataListViewState
import com.sylato.rmt.repository.DiscussionTabItemModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.subscription.user.LayoutLoadingTipViewHolder
import com.sylato.rmt.ui.nineimg.NineImgEvent
import com.sylato.rmt.ui.nineimg.NineImgLoader
import sylato.support.immersive.ScreenUtils

class DiscussionPostListFragment : BaseFragment() {

    /**
     * These three are set in onCreateView and cleared in onDestroyView, so they are null whenever
     * no view exists.
     */
    var binding: FragmentDiscussionPostListBinding? = null
    var listController: DiscussionPostItemHelper? = null
    var listViewDelegate: DiscussionListViewDelegate? = null

    companion object {
        fun createWithModels(
            openInfoModel: OpenInfoModel,
            tabItemModel: DiscussionTabItemModel? = null
        ): DiscussionPostListFragment {
            // Both values are read back under the same keys by getOpenInfoPk and getTabValue; a
            // null tabItemModel makes getTabValue return null.
            val bundle = Bundle().apply {
                putParcelable("args_discussion_tab_item_model", tabItemModel)
                putParcelable("args_open_info_model", openInfoModel)
            }
            return DiscussionPostListFragment().apply { arguments = bundle }
        }
    }

    private fun getOpenInfoPk(): String? {
        return arguments?.getParcelable<OpenInfoModel>("args_open_info_model")?.pk
    }

    private fun getTabValue(): String? {
        return arguments?.getParcelable<DiscussionTabItemModel>("args_discussion_tab_item_model")?.tabValue
    }

    /**
     * The adapter is created with the fragment, not the view, so it and its listProvider outlive
     * view recreation.
     */
    val adapter = DiscussionDataListAdapter(identityValue)
    val viewModel: DiscussionPostListViewModel by viewModels()
    private val mStatisticsViewModel: StatisticsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentDiscussionPostListBinding.inflate(inflater, container, false)
        binding = newBinding
        // A zero change duration makes items updated in place redraw at once instead of
        // cross-fading.
        newBinding.postList.itemAnimator?.changeDuration = 0
        val delegate = DiscussionListViewDelegate(newBinding.postList, newBinding.swipeLayout).apply {
            setStateCallback {
                // A statistics request is sent only when the state Bundle holds an http or https
                // URL under this key; otherwise nothing is sent.
                val statUrl = it.getString("api_read_stat_url_key")?.takeIf { url -> URLUtil.isNetworkUrl(url) }
                if (statUrl != null) {
                    mStatisticsViewModel.sendStatistics(arrayListOf(statUrl))
                }
            }
        }
        listViewDelegate = delegate
        (activity as? BaseActivity)?.let { DiscussionPostItemHelper(it, this, viewModel, adapter.listProvider) }
            ?.also { h ->
                val detector = h.exposureDetector
                // The detector is tied to viewLifecycleOwner so it follows this view, not the
                // fragment. The helper exists only when the activity is a BaseActivity; otherwise
                // listController stays null and every event below is dropped.
                detector.attach(newBinding.postList, viewLifecycleOwner)
                listController = h
            }
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        listViewDelegate = null
        listController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate was built in onCreateView, so the first page request starts once the view
        // exists.
        listViewDelegate?.startInitialLoad()
        // 事件以枚举名存放在 Bundle 中，键为枚举类名
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { data ->
            val extras = data as? Bundle ?: return@Observer
            // An unknown name makes enumValueOf throw, and runCatching turns that into null, so a
            // Bundle meant for another observer on this shared channel is ignored like one without
            // the key.
            val event = runCatching {
                extras.getString(ComponentEventType::class.simpleName)?.let { enumValueOf<ComponentEventType>(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            listController?.handleItemClick(event, extras)
        })
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { data ->
            val extras = data as? Bundle ?: return@Observer
            val event = runCatching {
                extras.getString(NineImgEvent::class.simpleName)?.let { enumValueOf<NineImgEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            listController?.handleImageEvent(event, extras)
        })
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { data ->
            val extras = data as? Bundle ?: return@Observer
            val event = runCatching {
                extras.getString(NewsDetailEvent::class.simpleName)?.let { enumValueOf<NewsDetailEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            listController?.handleDetailEvent(event, extras)
        })
        // Each Bundle result replaces the matching post in the shared list provider.
        viewModel.bundleLiveData.observe(viewLifecycleOwner) { result ->
            adapter.listProvider.replacePostItem(result)
        }
        // This channel uses a fixed key rather than identityValue, so a post-success MediaEvent
        // reaches every instance of this fragment.
        LiveEventBus.get<Any>("s_post_success_key").observe(viewLifecycleOwner, Observer<Any> { data ->
            val extras = data as? Bundle ?: return@Observer
            val event = runCatching {
                extras.getString(MediaEvent::class.simpleName)?.let { enumValueOf<MediaEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            listController?.handlePostEvent(event, extras)
        })
    }


    /**
     * The decoration gets the same types 101, 100 and 102 that onCreateViewHolder handles.
     */
    inner class DiscussionListViewDelegate(mListView: RecyclerView, mRefreshLL: SwipeRefreshLayout) :
        SimpleDataListViewDelegate(
            this@DiscussionPostListFragment,
            mListView,
            mRefreshLL,
            adapter,
            DiscussionItemDecoration(mListView.context, arrayListOf(101, 100, 102))
        ) {
        /**
         * The first page has no next URL; later pages pass one through getDataSourceByIdentity
         * with the same identity, pk and tab.
         */
        override fun getInitialDataSource(): LiveData<SimpleDataListViewState> {
            return viewModel.getDiscussionPostListData(
                identityValue, getOpenInfoPk(), getTabValue()
            )
        }

        override fun getDataSourceByIdentity(nextUrl: String): LiveData<SimpleDataListViewState> {
            return viewModel.getDiscussionPostListData(
                identityValue, getOpenInfoPk(), getTabValue(), nextUrl
            )
        }

        /**
         * Exposure statistics are recomputed after each list state change, once the base class has
         * applied it.
         */
        override fun onStateChanged(state: SimpleDataListViewState) {
            super.onStateChanged(state)
            val controller = listController
            controller?.performExposureStat()
        }
    }


    class DiscussionDataListAdapter(receiverUiIdentity: String) :
        SimpleDataListAdapter(receiverUiIdentity) {
        /**
         * Bound in onAttachedToRecyclerView and unbound in onDetachedFromRecyclerView.
         */
        private var nineImgHelper: NineImgLoader.Helper = NineImgLoader.Helper()

        /**
         * Holds the last intro holder attached to the window; it is used to size the loading tip
         * and by getIntroHeight.
         */
        private var introViewHolder: DiscussionIntroInfoViewHolder? = null

        /**
         * A type from the base class wins unless it is -1. In that case the item's
         * "p_article_item_type" is used, for example 101 gives a post holder. With no item at that
         * position the result is -1.
         */
        override fun getItemViewType(position: Int): Int {
            return super.getItemViewType(position).takeIf { it != -1 }
                ?: getItem(position)?.getInt("p_article_item_type") ?: -1
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // The helper finds a nine-image loader by adapter position; it gets null for positions
            // that are not post holders or are not laid out.
            nineImgHelper.bind(recyclerView) { i ->
                (recyclerView.findViewHolderForAdapterPosition(i) as? DiscussionPostViewHolder)?.nineImgLoader
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is LayoutLoadingTipViewHolder) {
                val iv = holder.itemView
                // Example: screen 2000 px, intro bottom 600, toolbar 150, divider 10 gives a
                // height of 1240. Without a cached intro, its bottom counts as 0. The background
                // color is set each time this holder binds.
                val lp = iv.layoutParams
                //屏幕高度 - 简介底部位置 - 工具栏高度 - 分割线高度
                lp.height = (ScreenUtils.getScreenHeight(iv.context) - (introViewHolder?.itemView?.bottom ?: 0) -
                        iv.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height) -
                        iv.context.resources.getDimensionPixelOffset(R.dimen.bold_divider_height))
                    .also {
                        holder.setBackgroundColor(R.color.discussion_introduction_color)
                    }
            }
        }

        /**
         * Any other type, including -1, is left to the base adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                100 -> {
                    DiscussionIntroInfoViewHolder(parent)
                }
                101 -> {
                    DiscussionPostViewHolder(parent)
                }
                102 -> {
                    DiscussionVideoViewHolder(parent)
                }
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            nineImgHelper.unBind()
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // The reference is replaced only when another intro holder attaches, and it is never
            // cleared here.
            if (holder is DiscussionIntroInfoViewHolder) {
                introViewHolder = holder
            }
        }

        fun getIntroHeight(): Int {
            // Returns 0 until an intro holder has attached.
            return introViewHolder?.itemView?.getHeight() ?: 0
        }

        /**
         * The provider reads the adapter's current items through this lambda each time, instead of
         * keeping its own copy.
         */
        val listProvider = ListDataStore(this) { getItems() }
    }
}
