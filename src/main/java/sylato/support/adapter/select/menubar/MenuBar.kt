/*
 * Selection menu bar backed by one layout inflated at construction. createView re-registers its
 * two click listeners and always returns the same root. Delete goes to controller.delete and the
 * select-all button to controller.onAction. Neither does anything until setMenuController has been
 * called.
 */
package sylato.support.adapter.select.menubar

import android.view.Gravity
import android.view.View
import androidx.core.app.ComponentActivity
import sylato.support.adapter.R
import sylato.support.adapter.databinding.ZsaMenuBarBinding

internal class MenuBar(activity: ComponentActivity, gravity: Int = Gravity.BOTTOM, listener: (View, Boolean) -> Unit) :
    BaseMenuBar(activity, gravity, listener), View.OnClickListener {
    private val binding = ZsaMenuBarBinding.inflate(activity.layoutInflater, null, false)


    private fun updateDeleteButton(enable: Boolean) {
        if (enable) {
            binding.deleteAllButton.setBackgroundResource(R.drawable.zsa_bg_delete_btn_enable)
        } else {
            binding.deleteAllButton.setBackgroundResource(R.drawable.zsa_bg_delete_btn_disable)
        }
        binding.deleteAllButton.isEnabled = enable
    }

    override fun createView(): View {
        binding.deleteAllButton.setOnClickListener(this)
        binding.selectAllButton.setOnClickListener(this)
        return binding.root
    }

    /**
     * Only selectedCount is used; for example, 0 of 10 selected disables delete and 3 of 10
     * enables it.
     */
    override fun onSelectCountChanged(selectedCount: Int, totalCount: Int) {
        updateDeleteButton(selectedCount != 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.deleteAllButton.id -> {
                controller?.delete()
            }
            binding.selectAllButton.id -> {
                controller?.onAction()
            }
        }
    }
}
