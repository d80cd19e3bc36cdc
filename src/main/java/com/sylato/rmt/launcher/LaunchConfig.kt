package com.sylato.rmt.launcher

object LaunchConfig {
    //当前构建类型为release
    val isPreviewBuild: Boolean
        get() = "preview" == "release"

    val mainFlavorName: String
        get() = "rmt_main"
}
