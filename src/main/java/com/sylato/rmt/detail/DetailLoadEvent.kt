/*
 * Defines two detail-loading event values, with no data or behavior attached.
 */
package com.sylato.rmt.detail

enum class DetailLoadEvent {
    LOAD_NEXT_DATA,
    ON_PAGE_CHANGE
}
