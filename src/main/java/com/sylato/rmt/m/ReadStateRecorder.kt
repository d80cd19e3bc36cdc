/*
 * Keeps read-content keys in an insertion-ordered in-memory set on a single shared instance. init
 * loads the set from CacheStore under "READ_STATE_RECODER", and saveData writes a copy back on an
 * IO coroutine. lifecycleObserver triggers saveData on pause and destroy. Until init sets store,
 * saves write nothing.
 */
package com.sylato.rmt.m

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.sylato.rmt.RmtApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 内容的已读标记记录器
 */
class ReadStateRecorder private constructor() {
    companion object {
        /**
         * The instance is created on the first call to getInstance or peekInstance, and both calls
         * return that same object.
         */
        private var instance: ReadStateRecorder?   = null

        fun getInstance(): ReadStateRecorder = getOrCreate()

        fun peekInstance(): ReadStateRecorder = getOrCreate()

        private fun getOrCreate(): ReadStateRecorder {
            if (instance == null) {
                instance = ReadStateRecorder()
            }
            return instance!!
        }
    }
    private var store: CacheStore?= null
    val lifecycleObserver = LifecycleEventObserver { source: LifecycleOwner, e: Lifecycle.Event ->
        handleLifecycle(source, e)
    }
    private val readStates: MutableSet<String> = LinkedHashSet()

    private fun handleLifecycle(source: LifecycleOwner, e: Lifecycle.Event) {
        when (e) {
            Lifecycle.Event.ON_PAUSE -> saveData()
            Lifecycle.Event.ON_DESTROY -> saveData()
            else -> {}
        }
    }

    fun addReadState(key: String?) {
        if (null!= key){
            // Past 60000 entries, the 1000 oldest are dropped before the new key is added. For
            // example, 60001 entries become 59000, then 59001. Re-adding a key that is already
            // stored keeps its original position.
            if (readStates.size > 60000) { //先移除一部分记录，剩余的加上新的记录加到已读记录中
                val removeList: MutableList<String> = ArrayList(readStates)
                var i = 0
                while (i < 1000 && i < removeList.size) {
                    removeList.removeAt(0)
                    i++
                }
                readStates.clear()
                readStates.addAll(removeList)
                readStates.add(key)
            } else {
                readStates.add(key)
            }
        }
    }

    fun init(context: Context) {
        store = CacheStore.getInstance(context)
        // Loading happens only when the set is empty, so keys added before init stop the stored
        // keys from loading.
        if (readStates.size == 0) {
            readStates.addAll(store?.get("READ_STATE_RECODER") as MutableSet<String>? ?: return)
        }
    }

    /**
     * 判断当前内容是否已读
     *
     * @param key 内容标识
     */
    fun isRead(key: String?): Boolean {
        return readStates.contains(key)
    }

    /**
     * 保存列表数据
     */
    fun saveData() {
        // The copy shields the background write from changes made after this call.
        val snapshot: MutableSet<String> = LinkedHashSet(readStates)
        RmtApplication.instance.scope.launch(Dispatchers.IO) {
            store?.put("READ_STATE_RECODER", snapshot)
        }
    }
}
