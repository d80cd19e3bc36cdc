/*
 * Follow relationships between the current user and another, keyed by string codes 0 to 3;
 * fromValue turns null or any unknown code into BOTH_UN_FOLLOW.
 */
package com.sylato.rmt.entities

/**
 * 关注状态
 */
enum class FollowState(@get:JvmName("value") val value: String) {

    // 互相都不关注
    BOTH_UN_FOLLOW("0"),

    // 对方关注我
    HE_FOLLOW_ME("1"),

    // 我关注对方
    I_FOLLOW_HE("2"),

    // 互相关注.
    BOTH_FOLLOW("3");


    fun getValue(): String {
        return value
    }

    companion object {
        fun fromValue(value: String?): FollowState {
            return values().firstOrNull { it.getValue() == value } ?: BOTH_UN_FOLLOW
        }
    }

}
