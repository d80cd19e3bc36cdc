/*
 * Shows the user's liked articles in a refreshable list and opens the article that is tapped.
 * onCreateView builds the binding and a list delegate, and onViewCreated starts the first load. It
 * then listens on the event bus channel named by identityValue, the same value the adapter is
 * given, so row clicks reported by the adapter come back here. The delegate pulls pages from
 * MyLikeViewModel: the first page with no URL, later pages by the next URL. Only ITEM_CLICK events
 * act; they open the article's OpenInfoModel through ContentOpenHelper.
 */
package com.sylato.rmt.mine.interactive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.LayoutSimpleDataListBinding
import com.sylato.rmt.extensions.getArticleItemType
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.ui.viewholder.ArticleOnePicView
import com.sylato.rmt.utils.ContentOpenHelper

class MyLikeFragment : BaseFragment() {

    private lateinit var binding: LayoutSimpleDataListBinding
    /**
     * Built in onCreateView, which runs before onViewCreated uses it to start loading.
     */
    private lateinit var dataListViewDelegate: MyLikeDataListViewDelegate

    private val viewModel: MyLikeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSimpleDataListBinding.inflate(inflater, container, false)
        dataListViewDelegate = MyLikeDataListViewDelegate(binding.dataList, binding.refreshLayout)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataListViewDelegate.startInitialLoad()

        // Bound to viewLifecycleOwner, so events are handled only while the view exists; values
        // that are not a Bundle are ignored.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner) { value ->
            if (value !is Bundle) return@observe
            // The event is stored as the enum constant's name under the enum class name
            val event = runCatching {
                // enumValueOf throws on a name that is not a constant, and runCatching turns that
                // into null, so the event is dropped.
                value.getString(ListItemAction::class.simpleName)?.let { enumValueOf<ListItemAction>(it) }
            }.getOrNull() ?: return@observe
            logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            when (event) {
                ListItemAction.ITEM_CLICK -> {
                    val eventBundle = value.getBundle("i_item_data_key")
                    val openInfoModel =
                        eventBundle?.getParcelable<OpenInfoModel>("p_article_open_info")
                    // With no context, as when the fragment is detached, nothing is opened.
                    context?.let {
                        ContentOpenHelper.openContent(
                            it,
                            AppUniversalContentConverter.convert(openInfoModel)
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    class MyLikeDataListAdapter(receiverUiIdentity: String) :
        SimpleDataListAdapter(receiverUiIdentity) {

        /**
         * The base adapter's type wins unless it returns -1. Otherwise the type comes from the
         * article item, and a null item gives -1. For example, if super returns -1 and
         * getArticleItemType gives 12, the row gets an ArticleOnePicView.
         */
        override fun getItemViewType(position: Int): Int {
            val simpleListType = super.getItemViewType(position)
            if (simpleListType != -1) {
                return simpleListType
            }

            val item = getItem(position)
            return item?.let { getArticleItemType(item) } ?: -1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // All these article types share one holder; any other type, including -1, goes to
                // the base adapter.
                10, 11, 12, 13, 14, 16, 17 -> ArticleOnePicView(parent)
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // The article holder sets its own row listener while binding; the row click is set again after it.
            holder.itemView.setOnClickListener { onItemClick(holder, getItem(position), it) }
        }
    }

    /**
     * Inner so it can reach viewModel and identityValue; the fragment is passed to the base
     * delegate.
     */
    inner class MyLikeDataListViewDelegate(
        listView: RecyclerView,
        refreshLayout: SwipeRefreshLayout,
    ) : SimpleDataListViewDelegate(
        this@MyLikeFragment, listView, refreshLayout,
        MyLikeDataListAdapter(identityValue)
    ) {
        override fun getInitialDataSource(): LiveData<SimpleDataListViewState> {
            // A null URL makes the view model fetch the first page.
            return viewModel.getUserLikedArticles(null)
        }

        override fun getDataSourceByIdentity(nextUrl: String): LiveData<SimpleDataListViewState> {
            // Loads the page at nextUrl, and each call returns a fresh LiveData.
            return viewModel.getUserLikedArticles(nextUrl)
        }
    }
}
