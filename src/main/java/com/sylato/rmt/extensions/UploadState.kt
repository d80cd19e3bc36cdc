/*
 * The two states of an upload slot; applyUploadState reads them to decide which slot views are
 * shown.
 */
package com.sylato.rmt.extensions

enum class UploadState {
    // 只有添加按钮
    WaitAdd,
    // 已经添加了待上传的资源

    Added
}
