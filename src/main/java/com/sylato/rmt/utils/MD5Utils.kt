package com.sylato.rmt.utils

import java.security.MessageDigest

object MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 text, 32 characters.
     */
    @JvmStatic
    fun encodeBy32BitMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /**
     * The middle 16 characters of the 32-character MD5.
     */
    @JvmStatic
    fun encodeBy16BitMD5(text: String): String = encodeBy32BitMD5(text).substring(8, 24)
}
