/*
 * Handler that passes each message to an IHandler it holds only weakly.
 */
package com.sylato.rmt.ui.help

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class WeakHandler (handler :IHandler) : Handler(){

    private val mHandler = WeakReference<IHandler>(handler)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // The message is dropped if the IHandler has been collected.
        mHandler.get()?.handMsg(msg)
    }

}
