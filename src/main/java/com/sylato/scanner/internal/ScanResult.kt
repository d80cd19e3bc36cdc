/*
 * Pairs a scanned text with a list of PointF points as a data value.
 */
package com.sylato.scanner.internal

import android.graphics.PointF

data class ScanResult(val text: String, val resultPoint: List<PointF>)
