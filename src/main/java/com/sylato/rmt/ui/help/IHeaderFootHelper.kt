/*
 * Declares view-type constants and a contract for a load-more footer: registering its action,
 * enabling it, and the no-more state.
 */
package com.sylato.rmt.ui.help

import io.reactivex.functions.Action

interface IHeaderFootHelper {

    companion object {
        /**
         * NONE_TYPE is negative, apart from the other three types.
         */
        const val NONE_TYPE = -1
        const val HEADER_TYPE = 111
        const val FOOTER_TYPE = 222
        const val STATUS_TYPE = 333
    }

    /**
     * 添加加载更多视图的动作
     */
    fun addLoadMoreAction(action: Action)

    /**
     * 是否设置加载更多视图
     */
    fun setLoadMoreEnable(enable: Boolean)

    /**
     * 当没有更多数据的时候是否需要显示NoMore
     */
    fun setShowNoMoreEnable(enable: Boolean)

    /**
     * 是否正在显示没有更多数据，不显示的状态可以考虑重新把Adapter设置给RecyclerView
     */
    fun isShowingNoMore(): Boolean
}
