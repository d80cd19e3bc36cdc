package com.sylato.rmt.ui.help

import android.os.Message

/** Receives the messages a WeakHandler hands on. */
interface IHandler {
    fun handMsg(msg: Message)
}
