/*
 * Names the three platforms that content can be shared to.
 */
package com.sylato.rmt.event

enum class SharePlatform {
    SINA_PLATFORM, WX_PLATFORM, TENCENT_PLATFORM
}
