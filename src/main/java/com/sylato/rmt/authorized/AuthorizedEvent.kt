package com.sylato.rmt.authorized

enum class AuthorizedEvent {
    Login, Logout, Change, Expire;

    companion object {
        /**
         * The fully qualified name serves as the key removed from mAlreadyObserverIds.
         */
        private val className = AuthorizedEvent::class.java.name

        fun getClassName() = className

        // The other names callers use for this companion and for the event channel (className).
        val helper get() = this
        const val EVENT_RECEIVER_ID = "com.sylato.rmt.authorized.AuthorizedEvent"
        val eventKey: String @JvmName("eventKeyValue") get() = className
        fun eventKey() = className
        fun getEventKey() = className
        fun liveEventKey() = className
        fun receiverIdentity() = className
        fun nameOf() = className
    }
}
