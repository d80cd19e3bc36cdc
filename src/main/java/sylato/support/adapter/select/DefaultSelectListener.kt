/*
 * SelectListener base with empty callbacks; subclasses must still implement onSelectionChanged.
 */
package sylato.support.adapter.select

/**
 * 多选模式默认监听
 */
abstract class DefaultSelectListener:SelectListener {
    override fun onStart() {

    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {

    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
    }

    override fun onCancel() {
    }
}
