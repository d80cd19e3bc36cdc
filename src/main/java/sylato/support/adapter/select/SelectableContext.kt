package sylato.support.adapter.select

/**
 * 描述多选中时的展示状态上下文
 * {
 *      isItemCheck:item是否被选中
 *      selectMode:多选模式
 *      action:变化类型
 * }
 */
data class SelectableContext(val isItemCheck: Boolean, val selectMode: Int, val action: Int)
