package com.sylato.rmt.event

enum class MediaEvent {
    ClickAddMedia,
    DeleteMedia,
    ClickItemMedia,
    PostSuccess,
    PostContentInput,
    ;

    companion object {
        /**
         * Holds the binary class name, here "com.sylato.rmt.event.MediaEvent".
         */
        val className: String = MediaEvent::class.java.name
    }
}
