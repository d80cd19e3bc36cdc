/*
 * Wraps a fragment in a function that always returns that same fragment.
 */
package com.sylato.rmt.mine.members

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
