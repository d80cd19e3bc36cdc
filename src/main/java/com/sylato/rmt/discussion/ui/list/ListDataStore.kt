/*
 * Keeps a list of post Bundles in step with a RecyclerView adapter, fetching the list through the
 * getAllItemData lambda on every call. Each change edits the list first, then sends the matching
 * notify call for the same indices. Posts are found by pk through DiscussionPostItemHelper, or by
 * the "p_post_model" parcelable. Counters and flags are written into the stored Bundle in place
 * rather than replacing it.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.repository.DiscussionPostModel

/**
 * 列表数据存储帮助类
 * - 通过 getAllItemData 获取列表数据: MutableList<Bundle>
 * - 所有增删改操作仅操作数据并通知适配器，不处理 UI 逻辑
 */
class ListDataStore(
    private val mAdapter: RecyclerView.Adapter<*>,
    private val getAllItemData: () -> MutableList<Bundle>
) {

    fun appendItems(items: List<Bundle>) {
        // Size is read before addAll so the range starts at the first new item: with 5 items and 3
        // appended, positions 5 to 7 are announced.
        val start = getAllItemData().size
        getAllItemData().addAll(items)
        mAdapter.notifyItemRangeInserted(start, items.size)
    }

    fun getPostModelAt(index: Int): DiscussionPostModel? {
        // Returns null when index is out of range or the Bundle holds no post model.
        return getAllItemData().getOrNull(index)?.getParcelable("p_post_model")
    }

    // 移除首个 ui 类型为 121 的条目
    fun removeTypedItem() {
        val items = getAllItemData()
        // Items without the key read as -1 and never match.
        val index = items.indexOfFirst { it.getInt("i_item_ui_type_key", -1) == 121 }
        if (index != -1) {
            items.removeAt(index)
            mAdapter.notifyItemRemoved(index)
        }
    }

    fun insertItemAtTop(itemData: Bundle) {
        // Any type-121 item is removed first, and the new item then goes at position 1, after the
        // first entry, so the list must still hold at least one item or add throws.
        removeTypedItem()
        getAllItemData().add(1, itemData)
        mAdapter.notifyItemInserted(1)
    }

    // 替换首个 viewType 为 100 的条目，未找到时返回 null
    fun replacePostItem(params: Bundle): Unit? {
        // The index comes from the adapter's view types yet is written into the data list, so
        // adapter positions must match list indices; returning Unit or null lets callers branch
        // with ?: on a miss.
        val index = findViewTypeIndex(100)
        if (index != -1) {
            getAllItemData()[index] = params
            mAdapter.notifyItemChanged(index)
            return Unit
        }
        return null
    }

    fun updateComments(params: Bundle) {
        // A missing pk, or a pk with no matching post, leaves the list and adapter untouched.
        params.getString("s_detail_pk_key")?.let { pk ->
            val index = DiscussionPostItemHelper.indexOfPost(pk, getAllItemData())
            index?.let {
                val item = getAllItemData()[it]
                val isAdd = params.getBoolean("b_post_comment_is_add")
                // The stored Bundle itself goes to the helper and is then redrawn; nothing in the
                // list is replaced.
                DiscussionPostItemHelper.updateCommentCount(item, isAdd)
                mAdapter.notifyItemChanged(it)
            }
        }
    }

    fun updateLikeState(params: Bundle) {
        params.getString("s_detail_pk_key")?.let { pk ->
            val index = DiscussionPostItemHelper.indexOfPost(pk, getAllItemData())
            index?.let {
                val item = getAllItemData()[it]
                val isLiked = params.getBoolean("b_post_is_like")
                DiscussionPostItemHelper.updateLikeCount(item, isLiked)
                mAdapter.notifyItemChanged(it)
            }
        }
    }

    fun markContentRead(postPk: String?) {
        postPk ?: return
        val index = DiscussionPostItemHelper.indexOfPost(postPk, getAllItemData())
        index?.let {
            val item = getAllItemData()[it]
            // PostHeaderBinder reads this flag to draw the title, author and content at half
            // opacity.
            item.putBoolean("b_is_content_read_key", true)
            mAdapter.notifyItemChanged(it)
        }
    }

    fun refreshItemState(params: Bundle) {
        params.getString("s_detail_pk_key")?.let { pk ->
            val index = DiscussionPostItemHelper.indexOfPost(pk, getAllItemData())
            index?.let {
                val item = getAllItemData()[it]
                DiscussionPostItemHelper.incrementShareCount(item)
                mAdapter.notifyItemChanged(it)
            }
        }
    }

    // 辅助：定位指定 viewType 的首个索引
    private fun findViewTypeIndex(viewType: Int): Int {
        val itemCount = mAdapter.itemCount
        for (i in 0 until itemCount) if (mAdapter.getItemViewType(i) == viewType) return i
        return -1
    }

    /**
     * 删除指定帖子（按 pk），成功返回被删除的下标，否则返回 null
     */
    fun removeItemByPk(pk: String?): Int? {
        val items = getAllItemData()
        // Bundles without a post model are skipped, and only the first post whose pk equals pk is
        // removed.
        val idx = items.indexOfFirst { b -> b.getParcelable<DiscussionPostModel>("p_post_model")?.let { it.pk == pk } ?: false }
        if (idx >= 0 && idx in items.indices) {
            items.removeAt(idx)
            mAdapter.notifyItemRemoved(idx)
            return idx
        }
        return null
    }

    /**
     * 根据作者 uid 同步更新本地列表中的订阅状态
     */
    fun updateSubscriptionByAuthor(authorUid: String?, isSubscribed: Boolean) {
        authorUid ?: return
        // Every post by this author is updated, each with its own change notification.
        getAllItemData().forEachIndexed { index, bundle ->
            val post = bundle.getParcelable<DiscussionPostModel>("p_post_model")
            if (post != null && post.authorUid == authorUid) {
                bundle.putBoolean("b_is_subscribed_key", isSubscribed)
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * 完整替换列表数据并刷新
     */
    fun replaceItems(items: List<Bundle>) {
        getAllItemData().clear()
        getAllItemData().addAll(items)
        // No positions are tracked here, so the whole adapter is refreshed.
        mAdapter.notifyDataSetChanged()
    }
}
