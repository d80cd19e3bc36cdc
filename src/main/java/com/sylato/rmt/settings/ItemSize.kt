/*
 * Maps the integer size codes 1 to 4 to item sizes; fromType scans every value and returns NORMAL
 * for any unknown code.
 */
package com.sylato.rmt.settings

enum class ItemSize(private val type: Int) {
    SMALL(1),
    NORMAL(2),
    BIG(3),
    PLUS(4);

    fun getType(): Int {
        return this.type
    }

    companion object {
        fun fromType(type: Int): ItemSize {
            for (size in values()) {
                if (size.getType() == type) {
                    return size
                }
            }
            return NORMAL
        }
    }
}
