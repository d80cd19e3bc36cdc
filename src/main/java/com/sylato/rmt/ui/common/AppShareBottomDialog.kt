/*
 * Shows a bottom-sheet share dialog whose three-column grid offers five fixed share targets and
 * reports the tapped item through a callback. Callers use showDialog, which stores the callback
 * and then calls show(). The first show runs onCreate, which builds the grid and hands the stored
 * callback to the adapter. Because the adapter is wired there, the callback must be set before the
 * dialog is first created. A cancel button dismisses the dialog, and a show listener removes the
 * sheet's own background.
 */
package com.sylato.rmt.ui.common

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylato.rmt.R
import com.sylato.rmt.databinding.DialogShareContentBinding
import com.sylato.rmt.extensions.getBottomSheet
import com.sylato.rmt.ui.GridSpacingItemDecoration
import com.sylato.rmt.ui.adapter.ShareListAdapter
import com.sylato.share.core.SharePlatform
import com.sylato.share.core.shareparam.ShareItem

/**
 * App分享底部sheet dialog
 */

class AppShareBottomDialog constructor(context: Context) :
    BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {
    /**
     * Built lazily on first access in onCreate, with no parent view, so the layout is created only
     * when the dialog is first built.
     */
    private val mDialogViewBinding: DialogShareContentBinding by lazy {
        DialogShareContentBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Read only once, in onCreate; a later showDialog call on the same instance does not reach the
     * adapter that was already built.
     */
    private var mItemClickCallback: ((ShareItem) -> Unit)? = null

    companion object {
        /**
         * Column count, shared by the layout manager and the spacing decoration so they agree; the
         * five items below fill rows of 3 and 2.
         */
        const val LIST_SPAN_COUNT = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogViewBinding.shareListRecyView.let {
            it.layoutManager = GridLayoutManager(it.context, LIST_SPAN_COUNT)
            it.addItemDecoration(
                GridSpacingItemDecoration(
                    LIST_SPAN_COUNT,
                    it.context.resources.getDimensionPixelOffset(R.dimen.share_item_horizontal_spacing),
                    it.context.resources.getDimensionPixelOffset(R.dimen.share_item_vertical_spacing)
                )
            )
        }
        // Attaches the click listener only when a callback was stored before creation; otherwise
        // taps do nothing.
        mDialogViewBinding.shareListRecyView.adapter = ShareListAdapter().also { adapter ->
            mItemClickCallback?.let {
                adapter.setOnItemClickListener(it)
            }
            // List order is grid order, filling left to right, top to bottom.
            adapter.setData(arrayListOf<ShareItem>().also { data ->
                data.add(
                    ShareItem(
                        SharePlatform.WEIXIN,
                        R.string.wechat_session,
                        R.drawable.ic_wechat_session
                    )
                )
                data.add(
                    ShareItem(
                        SharePlatform.WEIXIN_MONMENT,
                        R.string.wechat_timeline,
                        R.drawable.ic_wechat_timeline
                    )
                )

                data.add(
                    ShareItem(
                        SharePlatform.SINA,
                        R.string.sina,
                        R.drawable.ic_sina
                    )
                )
                data.add(
                    ShareItem(
                        SharePlatform.QQ,
                        R.string.qq,
                        R.drawable.ic_qq
                    )
                )

                // The COPY target is shown with the more_share label and a copy-link icon.
                data.add(
                    ShareItem(
                        SharePlatform.COPY,
                        R.string.more_share,
                        R.drawable.ic_copy_link
                    )
                )

            })
        }
        mDialogViewBinding.shareCancelBtn.setOnClickListener {
            dismiss()
        }
        // The content view is set only after the binding has been fully configured.
        setContentView(mDialogViewBinding.root)
        // Runs on every show. It clears the background of the sheet view returned by
        // getBottomSheet, if one is found.
        setOnShowListener {
            //取消背景
            getBottomSheet()?.background = null
        }
    }

    /**
     * Returns the dialog for chaining; the default callback ignores taps.
     */
    fun showDialog(
        itemClickCallback: (ShareItem) -> Unit = {},
    ): AppShareBottomDialog {
        mItemClickCallback = itemClickCallback
        show()
        return this
    }
}
