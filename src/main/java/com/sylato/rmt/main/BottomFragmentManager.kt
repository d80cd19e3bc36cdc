/*
 * Switches the bottom tab pages inside one parent FragmentManager. Pages are hidden and shown, not
 * replaced, so each keeps its state. currentFragment is the only state and records the page last
 * shown. selectedFragment looks up a page by its tag and reuses it if it exists. Otherwise it
 * finds the matching bundle in mMainAllItemData and creates the page. notifyFragmentSelected then
 * acts on whichever page selectedFragment last stored.
 */
package com.sylato.rmt.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.sylato.rmt.R
import com.sylato.rmt.componentbase.service.IDiscussionService
import com.sylato.rmt.extensions.logE
import com.sylato.rmt.extensions.logV
import com.sylato.rmt.mine.MineFragment

class BottomFragmentManager(
    private val mParentFragmentManager: FragmentManager,
    private val mMainAllItemData: ArrayList<Bundle>
) {
    private var currentFragment: Fragment? = null

    /**
     * Null when ARouter has no IDiscussionService. The community tab then falls back to
     * MainItemFragment.
     */
    private val discussionService: IDiscussionService? =
        ARouter.getInstance().navigation(IDiscussionService::class.java)

    /**
     * Personal tags give a MineFragment and community tags give the discussion service's fragment,
     * each with the item bundle merged into its arguments. Any other tag, or a null community
     * fragment, gives MainItemFragment.newInstance(itemBundle).
     */
    private fun createNewFragment(itemKey: String, itemBundle: Bundle): Fragment {
        logV(msg = "createNewFragment :$itemKey itemKey:itemKey")
        val fragment = when {
            MainViewModel.isPersonalTag(itemKey) -> {
                MineFragment().also { mineFragment ->
                    try {
                        // Merging into existing arguments keeps values the fragment already set.
                        // Keys in itemBundle overwrite entries with the same name.
                        val args = mineFragment.arguments ?: Bundle()
                        args.putAll(itemBundle)
                        mineFragment.arguments = args
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            MainViewModel.isCommunityTag(itemKey) -> discussionService?.createFragment()?.also {
                try {
                    val args = it.arguments ?: Bundle()
                    args.putAll(itemBundle)
                    it.arguments = args
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> null
        }

        return fragment ?: MainItemFragment.newInstance(itemBundle)
    }

    private fun findItemBundleByTag(tag: String): Bundle? {
        // The first bundle whose fragment tag key equals the tag wins. Duplicate tags after it are
        // never reached.
        val newFragmentBundle = mMainAllItemData.firstOrNull { item ->
            item.getString("s_main_item_fragment_tag_key") == tag
        }
        if (newFragmentBundle == null) {
            logV(msg = "can't findItemEntitiesByTag $tag ")
        }
        return newFragmentBundle
    }

    /**
     * Call after selectedFragment, so that onLoad reaches the newly shown page and not the
     * previous one.
     */
    fun notifyFragmentSelected() {
        (currentFragment as? LifecycleCallback)?.onLoad()
    }

    fun selectedFragment(mainItemFragmentTag: String): Boolean {
        // Selecting the page already shown returns true without touching the transaction or the
        // lifecycle.
        if (currentFragment?.tag == mainItemFragmentTag) {
            logV(msg = "BottomFragmentManager already selectedFragment: $mainItemFragmentTag")
            return true
        }
        logV(msg = "BottomFragmentManager in selectedFragment: $mainItemFragmentTag")
        var result = true

        try {

            val transaction = mParentFragmentManager.beginTransaction()
            currentFragment?.let { currentSelected ->

                transaction.hide(currentSelected)
                // Capping the hidden page at STARTED pauses it while it keeps its views and state.
                transaction.setMaxLifecycle(currentSelected, Lifecycle.State.STARTED)
            }

            (mParentFragmentManager.findFragmentByTag(mainItemFragmentTag)?.also { existingFragment ->
                logV(msg = "BottomFragmentManager existingFragment: $mainItemFragmentTag")
                // onRelease runs once the reused page reaches RESUMED again, which happens after
                // this transaction is committed.
                existingFragment.lifecycleScope.launchWhenResumed {
                    (existingFragment as? LifecycleCallback)?.onRelease()
                }
                transaction.show(existingFragment)
                // Lifting the cap back to RESUMED undoes the STARTED limit set when the page was
                // hidden.
                transaction.setMaxLifecycle(existingFragment, Lifecycle.State.RESUMED)
                transaction.commit()
            } ?: findItemBundleByTag(
                mainItemFragmentTag
            ).run {
                if (this == null) {
                    // This returns from selectedFragment itself. The hide already queued is never
                    // committed, and currentFragment keeps its old value.
                    return false
                }

                createNewFragment(mainItemFragmentTag, this).also { newFragment ->
                    logV(msg = "BottomFragmentManager newFragment: $mainItemFragmentTag")
                    // The tag used here is what findFragmentByTag matches on a later selection, so
                    // the next call takes the reuse branch.
                    transaction.add(R.id.mainChildFragmentContainer, newFragment, mainItemFragmentTag)
                    transaction.commit()
                }
            })
                .also {
                    // Runs only after a commit. The catch block below never reaches it, so
                    // currentFragment is left unchanged on failure.
                    currentFragment = it
                }
        } catch (e: Exception) {
            logE(msg = e.toString(), throwable = e)
            result = false
        }
        return result
    }
}
