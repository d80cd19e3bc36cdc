/*
 * Sends result bundles made by AppBaseViewModel to a caller's success or error handler. A Builder
 * collects the two handlers and fills in empty defaults. build then makes an observer that checks
 * the state flag: true passes the whole bundle to the data handler as its receiver, and false
 * passes only the API message to the error handler. The companion functions collect a Flow in a
 * lifecycle or coroutine scope, building a fresh observer from the config lambda for each emitted
 * bundle. As an Observer, the class can also be registered on LiveData, where null values are
 * ignored.
 */
package com.sylato.rmt

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The private constructor means instances come from Builder.build.
 */
class AppDataObserver private constructor(
        /**
         * 数据处理回调逻辑 onChanged ，主线程调用
         */
        private val onDataAction: Bundle.() -> Unit,

        /**
         * 异常处理逻辑，主线程调用
         */
        private val onErrorAction: (String?) -> Unit) : Observer<Bundle> {

    override fun onChanged(t: Bundle?) {
        if (t == null) {
            return
        }
        handleBundle(t)
    }

    private fun handleBundle(bundle: Bundle) {
        if (AppBaseViewModel.isSuccessResponse(bundle)) {
            /**
             * 接口请求成功，包含接口返回统一异常（接口内返回的异常）
             */
            handleSuccess(bundle)
        } else {
            /**
             * 接口请求失败的时候,注意区分
             */
            handleError(bundle)

        }
    }

    private fun checkStatusCode(apiStat: String?) {
        when (apiStat) {
            "10016", "10014" -> {
                // These status codes get no extra handling.
            }
        }
    }

    /**
     * Only the API message reaches the handler; a failure bundle holding just an app exception
     * message calls onErrorAction with null.
     */
    private fun handleError(bundle: Bundle) {
        val errorApiStat = bundle.getString("s_api_stat_key")
        checkStatusCode(errorApiStat)
        val msg = AppBaseViewModel.getApiMessage(bundle)
        onErrorAction(msg)
    }

    private fun handleSuccess(bundle: Bundle) {
        onDataAction(bundle)
    }

    class Builder {

        private var dataAction: (Bundle.() -> Unit)? = null

        /**
         * 异常处理逻辑，主线程调用
         */
        private var errorAction: ((String?) -> Unit)? = null

        fun build(): AppDataObserver {
            // Unset handlers become no-op lambdas, so a config that sets only one side silently
            // drops the other outcome.
            return AppDataObserver(dataAction ?: {}, errorAction ?: {})
        }

        /**
         * Each call replaces the previous handler, and every alias below writes the same field, so
         * the last one set wins.
         */
        fun onError(action: (String?) -> Unit) {
            errorAction = action
        }

        fun onData(action: Bundle.() -> Unit) {
            dataAction = action
        }

        fun onSuccess(action: Bundle.() -> Unit) = onData(action)

        fun error(action: (String?) -> Unit) = onError(action)

        fun errorAction(action: (String?) -> Unit) = onError(action)

        fun setErrorAction(action: (String?) -> Unit) = onError(action)

    }


    companion object AppDataObserverHolder {

        /**
         * Null bundles are skipped; collection ends with the owner's lifecycle scope.
         */
        @JvmName("observeFlowData")
        @MainThread
        fun Flow<Bundle?>.observeData(owner: LifecycleOwner, config: Builder.() -> Unit): Job {
            // Nulls are filtered before collection; the job is cancelled along with the owner's
            // lifecycleScope when the owner is destroyed.
            return filterNotNull().observeInScope(owner.lifecycleScope, config)
        }

        @MainThread
        fun observeData(dataSource: Flow<Bundle?>, lifecycleOwner: LifecycleOwner, config: Builder.() -> Unit): Job {
            return dataSource.observeData(lifecycleOwner, config)
        }

        @MainThread
        fun observeData(dataSource: Flow<Bundle?>, scope: CoroutineScope, config: Builder.() -> Unit): Job {
            // Here the caller's scope alone decides when collection stops.
            return dataSource.filterNotNull().observeInScope(scope, config)
        }

        @MainThread
        fun Flow<Bundle>.observeInActivity(activity: ComponentActivity, owner: LifecycleOwner = activity, observer: Builder.() -> Unit): Job {
            return observeInScope(owner.lifecycleScope, observer)
        }


        @MainThread
        fun Flow<Bundle>.observeInFragment(fragment: Fragment, owner: LifecycleOwner = fragment.viewLifecycleOwner, observer: Builder.() -> Unit): Job {
            return observeInScope(owner.lifecycleScope, observer)

        }

        @MainThread
        fun Flow<Bundle>.observeInScope(scope: CoroutineScope, observer: Builder.() -> Unit): Job {
            // Handlers run on the scope's dispatcher: lifecycleScope uses the main thread, but a
            // caller-supplied scope may not. The config lambda is re-run for every bundle.
            return scope.launch {
                this@observeInScope.collectLatest {
                    Builder().apply(observer).build().handleBundle(it)
                }
            }
        }


    }

}
