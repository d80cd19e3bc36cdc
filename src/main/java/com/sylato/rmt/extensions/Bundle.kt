package com.sylato.rmt.extensions

import android.os.Bundle

fun Bundle.bundlesEqual(other: Bundle): Boolean {
    // 检查两个 Bundle 的大小是否相等
    if (this.size() != other.size()) {
        return false
    }

    // 遍历第一个 Bundle 中的所有键
    for (key in this.keySet()) {
        // 检查第二个 Bundle 是否包含相同的键
        if (!other.containsKey(key)) {
            return false
        }
        // 获取第一个和第二个 Bundle 中的值
        val value1 = this[key]
        val value2 = other[key]

        // 如果值是 Bundle 类型，递归比较它们
        if (value1 is Bundle && value2 is Bundle) {
            if (!value1.bundlesEqual(value2)) {
                return false
            }
        } else {
            // Non-Bundle values are compared with equals, so two arrays with equal contents count
            // as different.
            if (value1 != value2) {
                return false
            }
        }
    }
    return true
}
