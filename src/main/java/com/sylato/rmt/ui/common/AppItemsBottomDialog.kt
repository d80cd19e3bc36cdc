/*
 * Bottom sheet that lists plain text rows above a cancel button. Callers chain setItems and
 * setListener, then showDialog. The first show runs onCreate, which inflates the layout and
 * connects the list to an inner adapter that reads the shared item list. Tapping a row reports its
 * position and text and dismisses the sheet, while the cancel button or any other cancel reports
 * through the cancel listener. Both listeners are dropped when the window detaches.
 */
package com.sylato.rmt.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ArrayRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sylato.rmt.R
import com.sylato.rmt.databinding.DialogBottomItemsBinding
import com.sylato.rmt.databinding.ItemSimpleTextBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class AppItemsBottomDialog(context: Context): BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme){

    /**
     *   首次访问时才 inflate 布局
     */
    private val mDialogViewBinding by lazy { DialogBottomItemsBinding.inflate(layoutInflater, null, false) }
    /**
     * Items accumulate because each setItems call appends, so two calls show both sets, duplicates
     * included.
     */
    private val mTextItemData: MutableList<String> = mutableListOf()

    // 点击监听器
    private var mItemClickListener: ((Int, String) -> Unit)? = null

    // 弹窗取消时回调
    private var mCancelListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mDialogViewBinding.root)

        mDialogViewBinding.dialogCancelBtn.setOnClickListener { cancel() }
        mDialogViewBinding.dialogItemListLayout.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // 添加分割线
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // If the divider drawable can't be loaded, return@apply leaves the decoration with
                // its default divider.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.list_divider) ?: return@apply)
            })
            adapter = TextItemAdapter()
        }

        // Item taps call dismiss rather than cancel, so they don't trigger this listener.
        setOnCancelListener {
            mCancelListener?.invoke()
        }

    }

    override fun onDetachedFromWindow() {
        // After this runs, showing the same dialog again gives no callbacks unless setListener is
        // called again.
        mItemClickListener = null
        mCancelListener = null
        super.onDetachedFromWindow()
    }

    fun setItems(itemArrayText: Array<String>): AppItemsBottomDialog {
        mTextItemData.addAll(itemArrayText)
        return this
    }

    fun setItems(@ArrayRes itemArrayResId: Int): AppItemsBottomDialog {
        mTextItemData.addAll(context.resources.getStringArray(itemArrayResId))
        return this
    }

    @JvmOverloads
    fun setListener(itemClickListener: ((Int, String) -> Unit) = { _, _->}, cancelListener: (() -> Unit) = {}): AppItemsBottomDialog {
        mItemClickListener = itemClickListener
        mCancelListener = cancelListener
        return this
    }

    inner class TextItemAdapter: RecyclerView.Adapter<ViewBindingViewHolder<ItemSimpleTextBinding>>(){

        override fun getItemCount(): Int {
            return mTextItemData.size
        }

        override fun onBindViewHolder(
            holder: ViewBindingViewHolder<ItemSimpleTextBinding>,
            position: Int
        ) {
            // getOrNull guards only the text, and the click handler below indexes directly with
            // the bound position.
            holder.binding.textView.text = mTextItemData.getOrNull(position)
            holder.itemView.setOnClickListener {
                mItemClickListener?.invoke(position, mTextItemData[position])
                dismiss()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewBindingViewHolder<ItemSimpleTextBinding> {
            return object : ViewBindingViewHolder<ItemSimpleTextBinding>(ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)){
                /**
                 * This is empty because onBindViewHolder sets the text itself.
                 */
                override fun onBind(params: Bundle) {

                }
            }
        }
    }

    fun showDialog(): AppItemsBottomDialog{
        // It returns this so the call can end a builder chain.
        show()
        return this
    }
}
