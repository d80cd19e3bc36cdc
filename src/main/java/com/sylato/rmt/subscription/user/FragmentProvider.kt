/*
 * Wraps a fragment as a no-argument function that returns it.
 */
package com.sylato.rmt.subscription.user

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
