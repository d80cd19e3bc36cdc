/*
 * Shows a paged list of the user's comments or replies, chosen by an Int flag in the arguments,
 * and handles the actions on each row. The inner delegate connects the RecyclerView and
 * SwipeRefreshLayout to a custom adapter. It loads each page from the view model with the same
 * flag, passing a null cursor for the first page and the next URL for later pages. onCreateView
 * must build the binding and the delegate before onViewCreated starts the first load. Row actions
 * arrive as events keyed by this fragment's identityValue, with the item model inside a nested
 * Bundle.
 */
package com.sylato.rmt.mine.interactive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.LayoutSimpleDataListBinding
import com.sylato.rmt.extensions.observeEvent
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.mine.interactive.holder.MyCommentAndReplyViewHolder
import com.sylato.rmt.repository.MyCommentDataModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.utils.ContentOpenHelper
import sylato.support.toast.ToastMaker

class MyCommentAndReplyFragment : BaseFragment() {

    companion object {
        /**
         * Stores the flag under the same key that getFlag reads.
         */
        fun newInstance(flag: Int) = MyCommentAndReplyFragment().apply {
            arguments = Bundle().apply {
                putInt("arg_flag_key", flag)
            }
        }
    }

    private val viewModel by viewModels<MyCommentAndReplyViewModel>()

    /**
     * A Bundle that lacks the key reads as 0; only a null Bundle gives 2.
     */
    private fun getFlag() = arguments?.getInt("arg_flag_key") ?: 2

    private lateinit var mFragmentBinding: LayoutSimpleDataListBinding

    private lateinit var mDataListViewDelegate: CommentAndReplyDataListViewDelegate

    class CommentAndReplyDataListAdapter(
        receiverUiIdentity: String,
        private val uiFlag: Int
    ) : SimpleDataListAdapter(receiverUiIdentity) {
        /**
         * View type 30 is built as MyCommentAndReplyViewHolder with the flag and the same identity
         * the fragment listens on; every other type is left to the base adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                30 -> MyCommentAndReplyViewHolder(receiverUiIdentity, uiFlag, parent)
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    /**
     * The delegate is an inner class so its page sources can read the fragment's flag and view
     * model; each delegate builds its own adapter.
     */
    inner class CommentAndReplyDataListViewDelegate(
        mListView: RecyclerView,
        mRefreshLL: SwipeRefreshLayout
    ) : SimpleDataListViewDelegate(
        this@MyCommentAndReplyFragment, mListView, mRefreshLL, CommentAndReplyDataListAdapter(
            this@MyCommentAndReplyFragment.identityValue, this@MyCommentAndReplyFragment.getFlag()
        )
    ) {
        /**
         * Passing a null cursor asks for the first page.
         */
        override fun getInitialDataSource(): LiveData<SimpleDataListViewState> {
            val flag = this@MyCommentAndReplyFragment.getFlag()
            return viewModel.getMyCommentAndReplyListData(flag, null)
        }

        /**
         * Later pages pass along the next URL that the base delegate hands in.
         */
        override fun getDataSourceByIdentity(nextUrl: String): LiveData<SimpleDataListViewState> {
            val flag = this@MyCommentAndReplyFragment.getFlag()
            return viewModel.getMyCommentAndReplyListData(flag, nextUrl)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mFragmentBinding = LayoutSimpleDataListBinding.inflate(inflater, container, false)
        mDataListViewDelegate = CommentAndReplyDataListViewDelegate(
            mFragmentBinding.dataList,
            mFragmentBinding.refreshLayout
        )
        return mFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDataListViewDelegate.startInitialLoad()
        // Only events sent under this fragment's identityValue reach this handler.
        observeEvent<ListItemAction>(identityValue) { type, data ->
            when (type) {
                // A delete needs the nested item Bundle, a parsed comment and a non-null pk; if
                // any of these is missing, nothing happens and no toast is shown.
                ListItemAction.DELETE_BTN_CLICK -> data.getBundle("i_item_data_key")?.run {
                    getParcelable<MyCommentDataModel>("p_comment_obj_key")?.run {
                        pk?.let {
                            // The result is observed against the view lifecycle, so it stops being
                            // delivered once the view is destroyed.
                            viewModel.deleteUserCommentData(it).observe(viewLifecycleOwner, Observer {
                                if (it) {
                                    // The position is read from the outer event data, not from the
                                    // nested item Bundle.
                                    val postion = data.getInt("i_item_position_key", -1)
                                    if (postion != -1) {
                                        mDataListViewDelegate.removeItemAt(postion)
                                        return@Observer
                                    }
                                }
                                // Failed deletion or unknown item position
                                ToastMaker.makeTextFromResource(
                                    context, R.string.comment_delete_error_tip,
                                    1
                                ).show()
                            })
                        }
                    }
                }

                ListItemAction.ITEM_CLICK -> {
                    // If there is no attached context, the click is ignored.
                    val context = context ?: return@observeEvent
                    // Content opens only when itemList and its openInfoModel are both present,
                    // after the model is converted into a content Bundle.
                    data.getBundle("i_item_data_key")?.run {
                        getParcelable<MyCommentDataModel>("p_comment_obj_key")
                    }?.itemList?.openInfoModel?.let {
                        val contentBundle = AppUniversalContentConverter.convert(it)
                        ContentOpenHelper.openContent(context, contentBundle)
                    }
                }

                ListItemAction.ITEM_AVATAR_CLICK -> {
                    val context = context ?: return@observeEvent
                    // Opens the author's personal page by uid; a missing author or uid does
                    // nothing.
                    data.getBundle("i_item_data_key")?.run {
                        getParcelable<MyCommentDataModel>("p_comment_obj_key")
                    }?.author?.uid?.let {
                        startActivity(PersonalActActivity.createIntent(context, it))
                    }
                }

                else -> {

                }
            }
        }
    }
}
