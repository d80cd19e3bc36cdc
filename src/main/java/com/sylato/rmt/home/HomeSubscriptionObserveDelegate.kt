/*
 * Merges login events and news and discussion subscription changes into one LiveData, then calls
 * onSubChange whenever that LiveData is set while the fragment's view is alive. Both subscription
 * observers start in the fragment's lifecycleScope and are cancelled when that scope ends. The
 * delegate must be built once the view exists, because init reads viewLifecycleOwner, which throws
 * when there is no view.
 */
package com.sylato.rmt.home

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionStateObserver
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

class HomeSubscriptionObserveDelegate(mFragment: BaseFragment, private val onSubChange: () -> Unit) {
    private val fragment = mFragment
    /**
     * Its value is never read; each set or post only serves to trigger onSubChange.
     */
    private val loginState = MutableLiveData<Boolean>()

    private val newsSubscription = SubscriptionStateObserver(mFragment.lifecycleScope)

    private val discussionsSubscription = SubscriptionStateObserver(mFragment.lifecycleScope)


    init {
        LiveEventBus.get<Any>(AuthorizedEvent.eventKey()).observe(mFragment, Observer { data ->
            if (data !is Bundle) return@Observer
            // The event is carried as the enum's name under the enum's class name
            val event = runCatching {
                // An unknown enum name throws inside runCatching and ends in null, so the event is
                // ignored.
                data.getString(AuthorizedEvent::class.simpleName)?.let { enumValueOf<AuthorizedEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            when (event) {
                AuthorizedEvent.Login -> {
                    loginState.value = true
                }

                AuthorizedEvent.Logout -> {
                    // Logout re-sets the current value, or false if unset, which still dispatches
                    // to observers and so still runs onSubChange.
                    loginState.value = loginState.value ?: false
                }

                else -> {}
            }
        })

        mFragment.lifecycleScope.launch {
            newsSubscription.start(SubscriptionContentType.News)
            discussionsSubscription.start(SubscriptionContentType.Discussions)
            // Suspends until the lifecycleScope is cancelled, then cancels both observers in
            // reverse start order.
            try { awaitCancellation() } finally {
                discussionsSubscription.cancel()
                newsSubscription.cancel()
            }
        }

        mFragment.lifecycleScope.launch {
            merge(
                newsSubscription.getSubscribedFlow(),
                newsSubscription.getUnsubscribedFlow(),

                discussionsSubscription.getSubscribedFlow(),
                discussionsSubscription.getUnsubscribedFlow()
            ).collect {
                // Posted from the collector; several posts before the main thread runs collapse
                // into one dispatch, giving one onSubChange call.
                loginState.postValue(true)
            }
        }

        // Tied to viewLifecycleOwner, so callbacks stop once the view is destroyed, even though
        // the collectors keep running in the fragment scope.
        loginState.observe(mFragment.viewLifecycleOwner) {
            onSubChange()
        }
    }
}
