/*
 * Sets up Material container-transform shared-element transitions for a BaseActivity from flags in
 * its launching Intent. applyTransition must run while the window can still accept features. The
 * enter-direction flag picks the side: the launching side only gets an exit callback, while the
 * opened side names its content view and animates it with a container transform. Nothing is set up
 * unless the intent enables it or the activity reports isOpenTransition.
 */
package com.sylato.rmt.detail.flow

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.transition.platform.MaterialArcMotion
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.extensions.logInfo

class SharedElementTransitionHelper {

    companion object TransitionConfigurator {

        private fun getTransitionName(intent: Intent): String? {
            return intent.extras?.getString("s_transition_name_key")
        }

        /**
         * Missing extras or a missing key count as the launching side.
         */
        private fun isEnterDirection(intent: Intent): Boolean {
            return intent.extras?.getBoolean(
                "b_transition_enter_direction_key",
                true
            ) ?: true
        }

        /**
         * Missing extras or a missing key count as disabled.
         */
        private fun isTransitionEnabled(intent: Intent): Boolean {
            return intent.extras?.getBoolean("b_transition_enable_flag_key", false) ?: false
        }

        fun applyTransition(attachActivity: BaseActivity) {
            val intent = attachActivity.intent ?: return
            logInfo("AppBaseTransitionHelper  isTransitionEnable():${isTransitionEnabled(intent)}\n isStartTransition():${isEnterDirection(
                intent
            )}\n attachActivity.isOpenTransition():${attachActivity.isOpenTransition()}")
            // Either source turns transitions on; setup is skipped only when both are false.
            if (isTransitionEnabled(intent).not() && attachActivity.isOpenTransition().not()) {
                return
            }
            val window = attachActivity.window ?: return
            // requestFeature throws once content has been added, so the exception is ignored and
            // setup continues with the features the window already has.
            try {
                window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            } catch (e: Exception) {
            }
            val isStartAnim = isEnterDirection(intent)
            if (isStartAnim) {
                attachActivity.setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
                // With the overlay off, shared elements are drawn inside the window's own view
                // hierarchy.
                window.sharedElementsUseOverlay = false
            } else {
                val transitionName = getTransitionName(intent)
                // Without a transition name there is nothing to match against the launching view,
                // so the opened side gets no transition.
                if (transitionName != null) {
                    val content: View = window.findViewById(android.R.id.content)!!
                    // The whole content view becomes the shared element, matched by name to the
                    // launcher's view, and is the transform's only target.
                    content.transitionName = transitionName

                    attachActivity.setEnterSharedElementCallback(
                        MaterialContainerTransformSharedElementCallback()
                    )
                    val transform = MaterialContainerTransform()
                    transform.setAllContainerColors(Color.parseColor("#FFFBFA"))
                    transform.addTarget(android.R.id.content)
                    transform.duration = 300
                    transform.interpolator = FastOutSlowInInterpolator()
                    transform.pathMotion = MaterialArcMotion()

                    // One transform serves both entering and returning: 300 ms with FastOutSlowIn
                    // easing along an arc.
                    window.sharedElementEnterTransition = transform
                    window.sharedElementReturnTransition = transform
                }
            }
        }
    }
}
