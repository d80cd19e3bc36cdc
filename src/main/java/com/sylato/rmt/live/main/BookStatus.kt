/*
 * Enum holding one book status value, BOOK_SUCCESS.
 */
package com.sylato.rmt.live.main

enum class BookStatus {
    BOOK_SUCCESS
}
