package com.sylato.rmt

import android.content.Context
import android.view.View

/**
 * Kotlin forms of GlideWith: the generated request manager for this context or view.
 */
fun Context.with(): GlideRequests = GlideWith.with(this)

fun View.with(): GlideRequests = GlideWith.with(this)
