package sylato.support.adapter.select

/**
 * 多选模式监听
 */
interface SelectListener {
    /**
     * 多选模式start回调
     */
    fun onStart()

    /**
     * 多选Item移动时回调
     */
    fun onItemMoved(fromPosition: Int, toPosition: Int)

    /**
     * 多选数量变化回调
     * @param selectedList 已被选中的项目列表
     */
    fun onSelectionChanged(selectedList: ArrayList<Int>)

    /**
     * 多选模式Item状态变化回调
     */
    fun onItemRangeChanged(positionStart: Int, itemCount: Int)

    /**
     * 多选模式取消回调
     */
    fun onCancel()
}
