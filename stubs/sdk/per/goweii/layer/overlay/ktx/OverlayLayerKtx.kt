// Stand-in for goweii Layer's overlay ktx setters (not served).
package per.goweii.layer.overlay.ktx

import android.view.View
import per.goweii.layer.overlay.OverlayLayer

fun <T : OverlayLayer> T.overlayView(view: View) = apply { overlayView = view }

fun <T : OverlayLayer> T.snapEdge(edge: Int) = apply { snapEdge = edge }

fun <T : OverlayLayer> T.defPercentX(percent: Float) = apply { defPercentX = percent }

fun <T : OverlayLayer> T.defPercentY(percent: Float) = apply { defPercentY = percent }
