package com.sylato.rmt.m

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 简单的对象缓存：每个 key 一个文件，值以 Java 序列化保存在应用私有目录
 */
class CacheStore private constructor(private val dir: File) {

    /**
     * A value that cannot be written leaves the previous file in place.
     */
    @Synchronized
    fun put(key: String, value: Any?) {
        val target = File(dir, key)
        if (value == null) {
            target.delete()
            return
        }
        val temp = File(dir, "$key.tmp")
        runCatching {
            ObjectOutputStream(temp.outputStream().buffered()).use { it.writeObject(value) }
            temp.renameTo(target)
        }.onFailure { temp.delete() }
    }

    /**
     * Null when nothing is stored under key or the file cannot be read.
     */
    @Synchronized
    fun get(key: String): Any? {
        val target = File(dir, key).takeIf { it.isFile } ?: return null
        return runCatching {
            ObjectInputStream(target.inputStream().buffered()).use { it.readObject() }
        }.getOrNull()
    }

    companion object {
        @Volatile
        private var instance: CacheStore? = null

        fun getInstance(context: Context): CacheStore = instance ?: synchronized(this) {
            instance ?: CacheStore(File(context.applicationContext.filesDir, "cache_store").apply { mkdirs() })
                .also { instance = it }
        }
    }
}
