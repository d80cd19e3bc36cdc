/*
 * Gives each fragment instance a lazily created identity string, and passes key presses and menu
 * clicks down to child BaseFragments. Children are tried in the child fragment manager's order,
 * and the first one that returns true ends the search.
 */
package com.sylato.rmt

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.sylato.rmt.repository.converter.AppUniversalContentConverter

open class BaseFragment : Fragment(), MenuItem.OnMenuItemClickListener {

    protected val uniqueIdData: Bundle by lazy {
        Bundle().apply {
            putString(
                "s_item_event_receiver_id_key",
                AppUniversalContentConverter.generateIdentityValue()
            )
        }
    }

    fun getIdentityValue(): String = identityValue

    /**
     * The JvmName changes the getter's JVM name so that it does not clash with the explicit
     * getIdentityValue() function above.
     */
    @get:JvmName("identityValue")
    val identityValue: String
        get() = AppUniversalContentConverter.getIdentityValue(uniqueIdData) ?: run {
            Log.e("App", "this is impossible!!! run")
            AppUniversalContentConverter.generateIdentityValue()
        }


    /**
     * Recursion reaches nested BaseFragments, because each child runs this same loop over its own
     * children unless it overrides it. Children that are not BaseFragments are skipped, and false
     * means no descendant handled the key.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        childFragmentManager.fragments.forEach {

            if (it is BaseFragment) {
                it.onKeyDown(keyCode, event)
                    .let { result -> if (result) return true }
            }
        }

        return false
    }

    /**
     * Unlike onKeyDown, this asks only children that are at least RESUMED, so stopped or hidden
     * children never take the click.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        childFragmentManager.fragments.forEach {
            (it as? BaseFragment)
                ?.takeIf { fragment ->
                    fragment.lifecycle.currentState >= Lifecycle.State.RESUMED
                }
                ?.run {
                    onMenuItemClick(item).let { result -> if (result) return true }
                }
        }
        return false
    }
}
