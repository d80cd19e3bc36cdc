/*
 * Operations and selection state that a menu bar uses through its controller.
 */
package sylato.support.adapter.select.menubar

interface MenuController {
    fun delete()

    fun onAction()

    fun cancelSelection(): Boolean

    val selectedPositionList: ArrayList<Int>

    val selectableCount: Int

    fun enterSelectionMode()
}
