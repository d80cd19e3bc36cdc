/*
 * The three directions, FIRST, NEXT and PRE, passed to createArguments.
 */
package com.sylato.rmt.main

enum class PageDirection {
    FIRST, NEXT, PRE
}
