/*
 * Callback that receives the previous and the new ViewState on a transition.
 */
package com.sylato.rmt.detail

/**
 * @页面用途：监听ViewState 的改变
 * */
fun interface StateListener {
    fun onStateChanged(old: ViewState, new: ViewState)
}
