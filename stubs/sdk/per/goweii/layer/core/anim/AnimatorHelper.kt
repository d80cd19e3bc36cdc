// Stand-in for goweii Layer's animator helpers (not served): alpha and scale in/out animators.
package per.goweii.layer.core.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object AnimatorHelper {
    @JvmStatic
    fun createZoomAlphaInAnim(target: View): Animator = ObjectAnimator.ofPropertyValuesHolder(
        target,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1f)
    )

    @JvmStatic
    fun createZoomAlphaOutAnim(target: View): Animator = ObjectAnimator.ofPropertyValuesHolder(
        target,
        PropertyValuesHolder.ofFloat(View.ALPHA, target.alpha, 0f),
        PropertyValuesHolder.ofFloat(View.SCALE_X, target.scaleX, 0.8f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, target.scaleY, 0.8f)
    )
}
