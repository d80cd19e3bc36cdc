/*
 * Two report categories that carry no codes, only names and ordinals.
 */
package com.sylato.rmt.entities

// 举报类型

enum class ReportKind {

    //帖子举报
    POST_TYPE,

    REPORT_TYPE
}
