/*
 * Lists the row kinds of a report list, each tied to the integer view type stored under
 * i_item_ui_type_key; fromItemType maps an integer back and returns InvisibleItem for any
 * unmatched value.
 */
package com.sylato.rmt.report

import android.os.Bundle

enum class ReportItemType constructor(val itemType : Int, flag: String){
    MoreBtnItem(4, "MoreBtnItem"), // 更多
    GroupTitleItem(5, "GroupTitleItem"), // 分组标题
    Banner(9, "banner"),
    InsertTop(10, "InsertTop"),
    InvisibleItem(-1, "InvisibleItem");

    fun buildBundle(bundle: Bundle? = null) : Bundle{
        return Bundle().apply {
            putInt("i_item_ui_type_key", itemType)

            // Extras are merged after the type is set, so a matching key in them overrides it.
            bundle?.also {
                putAll(it)
            }
        }
    }

    companion object{
        fun fromItemType(itemType: Int) : ReportItemType{
            values().forEach {
                if (it.itemType == itemType){
                    return it
                }
            }
            return InvisibleItem
        }
    }
}
