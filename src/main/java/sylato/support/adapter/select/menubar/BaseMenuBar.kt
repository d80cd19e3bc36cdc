/*
 * Menu bar base whose hide and show build the view via createView and report it to the listener.
 */
package sylato.support.adapter.select.menubar

import android.view.View
import androidx.core.app.ComponentActivity

abstract class BaseMenuBar(activity: ComponentActivity, gravity: Int, private val onMenuBarVisibilityChangedListener: (View, Boolean) -> Unit) {
    var controller: MenuController? = null
        private set

    abstract fun createView(): View

    abstract fun onSelectCountChanged(selectedCount:Int,totalCount: Int)

    /**
     * createView runs on every call, so subclasses must return a view that is safe to hand over
     * repeatedly.
     */
    fun hide() {
        onMenuBarVisibilityChangedListener(createView(), false)
    }

    fun show() {
        onMenuBarVisibilityChangedListener(createView(), true)
    }

    fun setMenuController(menuController: MenuController) {
        this.controller = menuController
    }
}
