/*
 * Maps integer item-type codes to list row kinds.
 */
package com.sylato.rmt.settings

//item类型
enum class ItemType(val type: Int) {
    Btn(0),
    Common(1),
    Text(2),
    Divider(3),
    MineInfo(4),
    MineDivider(5);

    companion object {
        fun fromType(type: Int): ItemType {
            // Unknown codes, such as 9, fall back to Common.
            return enumValues<ItemType>().find { it.type == type } ?: Common
        }
    }
}
