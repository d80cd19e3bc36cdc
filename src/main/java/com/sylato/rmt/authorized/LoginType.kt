/*
 * Maps string values to login modes. fromValue returns the matching mode and falls back to
 * PHONE_LOGIN for null or unknown strings, so "bind_phone" gives BIND_PHONE and "x" gives
 * PHONE_LOGIN.
 */
package com.sylato.rmt.authorized

enum class LoginType(private val value: String) {

    PHONE_LOGIN("phone_login"),
    BIND_PHONE("bind_phone"),
    VERIFY_PHONE("verify_phone");

    companion object {
        fun fromValue(value: String?): LoginType {
            values().forEach {
                if (it.getValue() == value) {
                    return it
                }
            }
            return PHONE_LOGIN
        }
    }

    fun getValue() = value

}

typealias AuthType = LoginType
