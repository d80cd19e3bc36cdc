/*
 * Integer codes telling normal images apart from long images.
 */
package com.sylato.rmt.entities

enum class ImageMode(@get:JvmName("value") val value: Int) {
    IMAGE(0),
    LONGIMAGE(1);

    fun getValue(): Int {
        return value
    }
}
