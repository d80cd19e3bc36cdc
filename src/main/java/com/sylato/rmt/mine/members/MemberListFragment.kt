/*
 * Shows a pull-to-refresh, paged member list in a RecyclerView. The first page is built from a
 * MemberListDataModel passed in the arguments when one is present; otherwise it is loaded through
 * the view model from listUrl, and later pages are loaded by their next URL. Bundles posted on the
 * LiveEventBus channel keyed by identityValue are decoded into MemberItemEvent values and handed
 * to a MemberEventHandler, which is created again with each view. The handler's resultData feeds
 * subscription changes back into the adapter. The delegate and handler are built in onCreateView,
 * so onViewCreated depends on it having run first.
 */
package com.sylato.rmt.mine.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.LayoutSimpleDataListBinding
import com.sylato.rmt.extensions.log
import com.sylato.rmt.mine.interactive.SimpleDataListAdapter
import com.sylato.rmt.mine.interactive.SimpleDataListViewDelegate
import com.sylato.rmt.mine.interactive.SimpleDataListViewState
import com.sylato.rmt.mine.members.holder.MemberViewHolder
import com.sylato.rmt.repository.MemberListDataModel
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import com.sylato.rmt.repository.PersonalAuthorInfoTabModel

class MemberListFragment : BaseFragment() {
    /**
     * The view model lives in this fragment's own ViewModelStore, so it outlives view recreation
     * but not the fragment itself.
     */
    private val viewModelLazy: Lazy<MemberListViewModel> = createViewModelLazy(
        MemberListViewModel::class,
        ViewModelStoreProvider(
            ownerProducer = OwnerFragmentProvider(this)
        )
    )
    private val viewModel: MemberListViewModel
        get() = viewModelLazy.value

    /**
     * identityValue is shared with the event bus channel and every view model request, tying all
     * three together.
     */
    val adapter: ListAdapter = ListAdapter(identityValue)

    private lateinit var mBinding: LayoutSimpleDataListBinding
    private lateinit var mDataListViewDelegate: ListViewDelegate

    private var presenter: MemberEventHandler? = null
    /**
     * Read from the arguments on each access; null when the tab model or its URL is missing.
     */
    val listUrl: String?
        get() = arguments?.getParcelable<PersonalAuthorInfoTabModel>("p_author_info_tab_model")?.listUrl

    /**
     * Falls back to an empty string when no tab model was passed.
     */
    val type: String
        get() = arguments?.getParcelable<PersonalAuthorInfoTabModel>("p_author_info_tab_model")?.type ?: ""

    val uid: String?
        get() = arguments?.getString("s_uid_key")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = LayoutSimpleDataListBinding.inflate(inflater, container, false)
        mDataListViewDelegate =
            ListViewDelegate(mBinding.dataList, mBinding.refreshLayout)
        (activity as? BaseActivity)?.run {
            presenter = MemberEventHandler(
                this,
                this@MemberListFragment,
                viewModel,
                type,
            )
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter goes with the view, as does the bus observer tied to the view lifecycle.
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDataListViewDelegate.startInitialLoad()

        // Events arrive as a Bundle holding the event's enum name under the enum's simple class name.
        LiveEventBus.get<Any>(identityValue)
            .observe(viewLifecycleOwner, Observer<Any> { value ->
                if (value !is Bundle) return@Observer
                // A missing key, or a name that matches no MemberItemEvent constant (enumValueOf
                // throws), yields null, and the event is ignored.
                val viewEvent = runCatching {
                    value.getString(MemberItemEvent::class.simpleName)?.let { name ->
                        enumValueOf<MemberItemEvent>(name)
                    }
                }.getOrNull()
                if (viewEvent != null) {
                    log(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${viewEvent.name}")
                    presenter?.handleEvent(viewEvent, value)
                }
            })
        // With a null presenter nothing is observed, so subscription changes never reach the
        // adapter.
        presenter?.resultData?.observe(viewLifecycleOwner) {
            adapter.applySubscription(it)
        }
    }

    inner class ListViewDelegate(
        mListView: RecyclerView,
        mRefreshLL: SwipeRefreshLayout
    ) : SimpleDataListViewDelegate(this@MemberListFragment, mListView, mRefreshLL, adapter, null) {
        /**
         * The final flag is false for the first page and true for later pages.
         */
        override fun getInitialDataSource(): LiveData<SimpleDataListViewState> =
            arguments?.getParcelable<MemberListDataModel>("p_member_list_data_model")?.let {
                liveData {
                    emit(viewModel.buildPage(identityValue, it, false))
                }
            } ?: viewModel.getMemberListData(identityValue, uid, listUrl, false)

        /**
         * Later pages are fetched by the next URL with the final flag set to true.
         */
        override fun getDataSourceByIdentity(nextUrl: String): LiveData<SimpleDataListViewState> {
            return viewModel.getMemberListData(identityValue, uid, nextUrl, true)
        }
    }

    class ListAdapter(receiverUiIdentity: String) : SimpleDataListAdapter(receiverUiIdentity) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 101 gets member rows, and every other type falls back to the base adapter.
            return if (viewType == 101) MemberViewHolder(parent) else super.onCreateViewHolder(
                parent,
                viewType
            )
        }

        /**
         * For example, a bundle whose model has item id "a" and subscribed true sets
         * b_is_subscribed_key to true on each item whose embedded model also has id "a", then
         * redraws that row; a missing model or empty id changes nothing.
         */
        fun applySubscription(params: Bundle) {
            val model = params.getParcelable<PersonalAuthorInfoModel>("p_author_info_model")
                ?.takeIf { !it.getItemId().isNullOrEmpty() } ?: return
            val isSubscribed = params.getBoolean("b_is_subscribed_key")
            getItems().forEachIndexed { index, item ->
                item.getParcelable<PersonalAuthorInfoModel>("p_author_info_model")?.let {
                    if (it.getItemId() == model.getItemId()) {
                        item.putBoolean("b_is_subscribed_key", isSubscribed)
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
