/*
 * Builds and shows the share sheet on demand. showWithParams inflates fresh content, lists seven
 * items in a three-column grid, routes every item tap to the caller's callback, and returns the
 * dialog so the caller can keep or chain it.
 */
package com.sylato.rmt.detail.flow

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylato.rmt.R
import com.sylato.rmt.databinding.DialogShareContentBinding
import com.sylato.rmt.ui.adapter.ShareListAdapter
import com.sylato.share.core.SharePlatform
import com.sylato.share.core.shareparam.ShareItem

/**
 * Share sheet of the video pager: the third-party channels, then report and collect as GENERIC
 * items told apart by their icons.
 */
class VideoShareBottomDialog(context: Context) :
    BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {

    fun showWithParams(params: Bundle, itemClickCallback: (ShareItem) -> Unit): VideoShareBottomDialog {
        val binding = DialogShareContentBinding.inflate(layoutInflater, null, false)
        binding.shareListRecyView.layoutManager = GridLayoutManager(context, 3)
        binding.shareListRecyView.adapter = ShareListAdapter().also { adapter ->
            adapter.setOnItemClickListener(itemClickCallback)
            // A missing flag reads as false, so the collect item shows its normal icon. The icon
            // reflects the flag at show time and is not updated by a tap here.
            val collected = params.getBoolean("b_news_collect_flag_key")
            adapter.setData(arrayListOf(
                ShareItem(SharePlatform.WEIXIN, R.string.wechat_session, R.drawable.ic_wechat_session),
                ShareItem(SharePlatform.WEIXIN_MONMENT, R.string.wechat_timeline, R.drawable.ic_wechat_timeline),
                ShareItem(SharePlatform.SINA, R.string.sina, R.drawable.ic_sina),
                ShareItem(SharePlatform.QQ, R.string.qq, R.drawable.ic_qq),
                ShareItem(SharePlatform.COPY, R.string.more_share, R.drawable.ic_copy_link),
                ShareItem(SharePlatform.GENERIC, R.string.report_comment_text, R.drawable.ic_dark_report),
                ShareItem(SharePlatform.GENERIC, R.string.fav_title,
                    if (collected) R.drawable.ic_dark_collect_pressed else R.drawable.ic_dark_collect_normal)
            ))
        }
        binding.shareCancelBtn.setOnClickListener { dismiss() }
        // Each call inflates a new binding and replaces the content view, so calling again
        // rebuilds the sheet from the new params.
        setContentView(binding.root)
        show()
        return this
    }
}
