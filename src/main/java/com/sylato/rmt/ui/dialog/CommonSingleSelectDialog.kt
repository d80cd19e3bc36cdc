/*
 * Non-cancelable dialog fragment that lists selectable rows. newInstance packs the title, row
 * Bundles and default position into arguments, onCreate unpacks them, and onCreateView builds the
 * list with CommonSelectListAdapter. Checking a row forwards its position to onItemCheckedCallback
 * and then dismisses, while the cancel button dismisses without calling it. The callback is a
 * plain field, so it is not kept in the arguments, and it is cleared in onDestroy.
 */
package com.sylato.rmt.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylato.rmt.databinding.LayoutCommonSelectDialogBinding
import com.sylato.rmt.ui.NewsListItemDecoration

/**
 * 单选列表 Dialog
 */
class CommonSingleSelectDialog : AppCompatDialogFragment() {
    // 标题
    private var mTitleText: String? = null

    var onItemCheckedCallback: ((Int) -> Unit)? = null

    // 可供选择的条目，见 [CommonSelectModel.toBundle]
    private var mContentData: List<Bundle> = emptyList()

    // 默认选中的位置
    private var mDefaultCheckedPosition = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置宽度为屏宽
        val window = dialog?.window
        if (window != null) {
            // A transparent background and a match-parent width let the layout span the screen
            // width instead of sitting inside the default dialog frame.
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mTitleText = it.getString(S_DIALOG_TITLE_KEY)
            // A missing list keeps the empty default, and a missing position keeps -1.
            mContentData = it.getParcelableArrayList<Bundle>(PAL_CONTENT_LIST_KEY) ?: mContentData
            mDefaultCheckedPosition =
                it.getInt(I_DEFAULT_CHECKED_POSITION_KEY, mDefaultCheckedPosition)
        }
        // Back presses and outside touches do not dismiss it, but a row tap and the cancel button
        // do.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = LayoutCommonSelectDialogBinding.inflate(inflater, container, false)
        binding.selectDialogTitle.text = mTitleText

        binding.selectDialogList.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(NewsListItemDecoration(context))
            adapter = CommonSelectListAdapter(mContentData, mDefaultCheckedPosition).apply {
                // Passes the position on first and then dismisses. dismissAllowingStateLoss avoids
                // the exception that a plain dismiss throws after the state has been saved.
                onItemCheckedCallback = {
                    this@CommonSingleSelectDialog.onItemCheckedCallback?.invoke(it)
                    dismissAllowingStateLoss()
                }
            }
        }
        binding.selectDialogCancelBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference so the caller's lambda is not held after destruction. A recreated
        // fragment starts with no callback.
        this.onItemCheckedCallback = null
    }

    companion object {
        private const val S_DIALOG_TITLE_KEY = "s_dialog_title_key"
        private const val PAL_CONTENT_LIST_KEY = "pal_content_list_key"

        // 默认选中 -1
        private const val I_DEFAULT_CHECKED_POSITION_KEY = "i_default_checked_position_key"

        fun newInstance(
            title: String,
            data: ArrayList<Bundle>,
            defaultCheckedPosition: Int = -1
        ): CommonSingleSelectDialog =
            CommonSingleSelectDialog().apply {
                arguments = Bundle().apply {
                    putString(S_DIALOG_TITLE_KEY, title)
                    putParcelableArrayList(PAL_CONTENT_LIST_KEY, data)
                    putInt(I_DEFAULT_CHECKED_POSITION_KEY, defaultCheckedPosition)
                }
            }
    }
}
