package com.sylato.rmt.live.main

/**
 * Where an element sits in a list, or Unknown when undetermined.
 */
enum class ListPosition {
    // 列表头元素
    First,

    // 列表中间元素
    Middle,

    //列表尾元素
    End,

    // 位置未知
    Unknown
}
