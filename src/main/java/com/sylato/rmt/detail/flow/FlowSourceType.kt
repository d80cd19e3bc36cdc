/*
 * Tags a flow as coming from either the detail or the recommend source.
 */
package com.sylato.rmt.detail.flow

enum class FlowSourceType {
    DETAIL,
    RECOMMEND
}
