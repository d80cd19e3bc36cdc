/*
 * Links a list of SkinObservers to the SkinDelegate of the BaseActivity it is attached to. attach
 * registers the widget and applies the delegate's current params, and applyParams forwards later
 * updates to every observer. detach unregisters the widget and drops the context.
 */
package com.sylato.rmt.theme

import android.content.Context
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import java.util.LinkedList

class SkinWidget {
    var isAttached = false
        private set

    private var context: Context? = null
    private val observers = LinkedList<SkinObserver>()

    private fun notifyObservers(params: Bundle) {
        observers.forEach {
            it.apply(params)
        }
    }

    fun addObserver(observer: SkinObserver) {
        observers.add(observer)

        // 已 attach 时立即应用当前皮肤参数
        val skinDelegate = (context as? BaseActivity)?.skinDelegate.takeIf { isAttached }
        skinDelegate?.run {
            observer.apply(params)
        }
    }

    fun applyParams(params: Bundle) {
        notifyObservers(params)
    }

    fun attach(context: Context) {
        if (isAttached) {
            return
        }
        // The flag is set even when the context is not a BaseActivity or has no delegate. In that
        // case no params are applied, and a second attach returns early.
        isAttached = true

        this.context = context
        if (context is BaseActivity) {
            context.skinDelegate?.run {
                this.addWidget(this@SkinWidget)
                notifyObservers(this.params)
            }
        }
    }

    fun detach() {
        if (!isAttached) {
            return
        }
        isAttached = false

        context?.run {
            val activity = this as? BaseActivity
            activity?.skinDelegate?.removeWidget(this@SkinWidget)
            this@SkinWidget.context = null
        }
    }
}
