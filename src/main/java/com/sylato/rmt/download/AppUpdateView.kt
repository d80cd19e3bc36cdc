/*
 * Shows the body of an app update prompt: a pair of buttons and a progress indicator, switched
 * between stages by updateState. Each button click becomes an integer event code that goes first
 * to the presenter and then out through eventFlow for whoever hosts the view. setUpdateData passes
 * the model to the presenter and then enters stage 1. The presenter is attached while the view is
 * in a window and detached when the view leaves it.
 */
package com.sylato.rmt.download

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ViewAppUpdateBinding
import com.sylato.rmt.repository.UpdateAppDataModel
import com.sylato.rmt.repository.local.AppUpdatePresenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sylato.support.toast.ToastMaker

class AppUpdateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val presenter = AppUpdatePresenter()
    private val binding: ViewAppUpdateBinding
    /**
     * Starts at -1 so collectors see a value before any click. StateFlow skips a value equal to
     * the current one, so a second click on the same button does not reach collectors again,
     * though the presenter still gets it.
     */
    private val eventStateFlow = MutableStateFlow(-1)
    val eventFlow: StateFlow<Int>
        get() = eventStateFlow
    /**
     * The last stage accepted by updateState; it is 0 until the first successful call.
     */
    private var state: Int = 0

    // Event codes emitted by the positive (11) and the negative (10, or 12 on a forced update) button
    private val cancelEventCode: Int = 11
    /**
     * Mutable because showForceUpdate changes it to 12.
     */
    private var installEventCode: Int = 10

    init {
        inflate(context, R.layout.view_app_update, this)
        binding = ViewAppUpdateBinding.bind(this)
        binding.updateDialogPositiveBtn.setOnClickListener(this::onCancelClicked)
        binding.updateDialogNegativeBtn.setOnClickListener(this::onInstallClicked)
    }

    /**
     * The presenter handles the code before the flow publishes it.
     */
    private fun dispatchEvent(eventCode: Int) {
        presenter.handleEvent(eventCode)
        eventStateFlow.value = eventCode
    }

    private fun onCancelClicked(v: View) {
        dispatchEvent(cancelEventCode)
    }

    private fun onInstallClicked(v: View) {
        dispatchEvent(installEventCode)
    }

    private fun showOptionalUpdate(): ViewAppUpdateBinding {
        with(binding) {
            updateDialogNegativeBtn.isVisible = true
            updateDialogPositiveBtn.isVisible = true
            updateDialogProgress.isVisible = false
        }
        return binding
    }

    private fun showInstallState(): ViewAppUpdateBinding {
        with(binding) {
            updateDialogPositiveBtn.setText(R.string.install_update)
            updateDialogNegativeBtn.isVisible = false
            updateDialogPositiveBtn.isVisible = true
            updateDialogProgress.isVisible = false
        }
        return binding
    }

    private fun showForceUpdate(): ViewAppUpdateBinding {
        // From here on the negative button emits 12; nothing in this class sets it back to 10.
        installEventCode = 12
        with(binding) {
            updateDialogNegativeBtn.setText(R.string.exit_app)
            updateDialogNegativeBtn.isVisible = true
            updateDialogPositiveBtn.isVisible = true
            updateDialogProgress.isVisible = false
        }
        return binding
    }

    fun showNewestToast(message: String?, context: Context) {
        // your latest version message
        val messageNonNull = message ?: context.getString(R.string.app_already_newest_tip)
        ToastMaker.makeText(context, messageNonNull, 0).show();
    }

    // 1 shows the buttons, 2 (only after 1) the progress, 3 (only after 2) the install button
    fun updateState(newState: Int): Boolean {
        // Only a stage this method accepts is stored in state and reported as true.
        var updated = false
        // Stage 1 is accepted from any state, even 3. Stages 2 and 3 need the stage just before
        // them. For example, with state 1, updateState(3) returns false and state stays 1.
        when (newState) {
            1 -> {
                // A null model or a non-forced model gives the optional layout.
                if (presenter.updateAppDataModel?.isForceUpdate() == true) {
                    showForceUpdate()
                } else {
                    showOptionalUpdate()
                }
                updated = true
            }
            2 -> {
                if (state == 1) {
                    with(binding) {
                        updateDialogProgress.isVisible = true
                        updateDialogNegativeBtn.isVisible = false
                        updateDialogPositiveBtn.isVisible = false
                    }
                    updated = true
                }
            }
            3 -> {
                if (state == 2) {
                    showInstallState()
                    updated = true
                }
            }
        }
        if (updated) state = newState
        return updated
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach()
    }

    /**
     * The data must reach the presenter first, because stage 1 reads presenter.updateAppDataModel
     * to choose the forced or optional layout.
     */
    fun setUpdateData(model: UpdateAppDataModel) {
        presenter.setUpdateData(model)
        updateState(1)
    }
}
