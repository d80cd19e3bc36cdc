/*
 * Measures and clears the app cache directory: size is the sum of regular files found by a
 * recursive walk, shown in whole megabytes for settings, and clearing deletes files only, leaving
 * directories in place.
 */
package com.sylato.rmt.utils

import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logDebug

class CacheManager {
    companion object {
        fun calculateCacheByteSize(): Double {
            val cacheDir = RmtApplication.getInstance().cacheDir
            val sequence = cacheDir.walk()

            sequence.forEach { file->
                logDebug(msg = "calculateCacheByteSize file:$file ")
            }

            // The walk runs again here; directories add 0.
            val totalLen = sequence.fold(0.0) { acc, file ->
                acc + if (file.isFile) file.length() else 0L
            }
            logDebug(msg = "calculateCacheByteSize result:$totalLen ")
            return totalLen
        }

        fun calculateCacheForDescribe(): String {
            val byteSize = calculateCacheByteSize()
            // Truncates toward zero, e.g. 1572864 bytes (1.5 MB) shows as 1.
            return RmtApplication.getInstance().resources.getString(R.string.settings_cache_describe, (byteSize / (1024 * 1024)).toInt())
        }

        fun clearAllCache() {
            val cacheDir = RmtApplication.getInstance().cacheDir
            cacheDir.walk().forEach {
                try {
                    if (it.isFile) {
                        it.delete()
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }
}
