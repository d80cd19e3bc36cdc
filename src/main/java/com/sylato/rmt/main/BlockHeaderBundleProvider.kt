/*
 * Adds a block header row to the front of a news list's argument bundle, but only when the first
 * page is requested. createArguments lets the parent class build the bundle, then edits the list
 * stored under "pal_news_list_content_key" in place. The header bundle is built by the companion
 * function from the model's block info, the receiver id and the subscription content type given to
 * the constructor. Later pages are returned unchanged.
 */
package com.sylato.rmt.main

import android.os.Bundle
import com.sylato.rmt.extensions.articleTypeFromTag
import com.sylato.rmt.repository.BlockInfoModel
import com.sylato.rmt.repository.NewsListDataModel
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository

class BlockHeaderBundleProvider(private val subType: SubscriptionContentType) : NewsListBundler() {

    override fun createArguments(model: NewsListDataModel, receiverId: String, fetchDataType: PageDirection): Bundle {
        return super.createArguments(model, receiverId, fetchDataType).apply {

            // If the parent bundle has no list under this key, or the model has no block info, the
            // bundle is returned without a header.
            getParcelableArrayList<Bundle>("pal_news_list_content_key")?.also { contentList ->
                model.blockInfo.takeIf { fetchDataType == PageDirection.FIRST }?.also { blockInfoData ->
                    val blockHeader = createBlockHeaderBundle(blockInfoData, receiverId, subType)
                    if (blockHeader != null) {
                        // Index 0 puts the header above every news item the parent already placed
                        // in the list.
                        contentList.add(0, blockHeader)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Always returns a Bundle. If articleTypeFromTag gives null for "block_header", the Bundle
         * stays empty and is still inserted by createArguments.
         */
        fun createBlockHeaderBundle(blockInfo: BlockInfoModel, receiverId: String, subType: SubscriptionContentType): Bundle {
            return Bundle().apply {
                articleTypeFromTag("block_header")?.also {
                    putInt("i_item_ui_type_key", it)
                    putString("p_article_item_type", "block_header")
                    putString("s_item_event_receiver_id_key", receiverId)
                    putParcelable("p_block_info_model_key", blockInfo)
                    // The flag is true only for a non-empty block id that the repository for this
                    // subType reports as subscribed. A null or "" id gives false without asking
                    // the repository.
                    putBoolean(
                        "b_has_subscribe_key",
                        blockInfo.blockId?.takeIf { it.isNotEmpty() }?.let { blockId ->
                            SubscriptionRepository.getInstance(subType).isSubscribed(blockId)
                        } ?: false
                    )
                }
            }
        }
    }
}
