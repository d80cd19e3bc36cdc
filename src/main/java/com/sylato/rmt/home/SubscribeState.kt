/*
 * Maps integer subscription codes to states through a lookup table built once in the companion;
 * any unmapped code, such as 5, becomes UnsupportedSubscribe.
 */
package com.sylato.rmt.home

/**
 * 订阅状态相关的类
 */
enum class SubscribeState(val mStateValue: Int) {
    UnsupportedSubscribe(-1),//未定义订阅
    AwaitingSubscribe(0),//等待订阅
    BeSubscribed(1);//已订阅

    companion object SubscribeStateLookup {
        private val map: Map<Int, SubscribeState> = values().associateBy(SubscribeState::mStateValue)
        fun fromValue(value: Int): SubscribeState {
            return map[value] ?: UnsupportedSubscribe
        }
    }
}
