// Stand-in for goweii Layer's guide ktx helpers (not served).
package per.goweii.layer.guide.ktx

import android.view.View
import androidx.annotation.IdRes
import per.goweii.layer.guide.GuideLayer

fun GuideLayer.Mapping.onClick(@IdRes id: Int, listener: (GuideLayer, View) -> Unit) = addOnClickListener(id, listener)
