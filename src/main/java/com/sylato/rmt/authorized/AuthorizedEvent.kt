package com.sylato.rmt.authorized

enum class AuthorizedEvent {
    Login, Logout, Change, Expire;

    companion object {
        /**
         * The fully qualified name serves as the key removed from mAlreadyObserverIds.
         */
        private val className = AuthorizedEvent::class.java.name

        fun getClassName() = className
    }
}
