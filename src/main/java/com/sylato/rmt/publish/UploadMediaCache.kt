/*
 * Keeps, for each media file path, a result string that stays null or empty until it is filled in,
 * plus a retry count for each path. Callers add paths with putMediaInfo and walk the paths still
 * lacking info with forEachMissingInfo. They count attempts with incrementRetry and check them
 * with hasExceededRetries. Once filled, the infos are joined by getMediaInfoStr or
 * getApiMediaInfoParams in the maps' insertion order.
 */
package com.sylato.rmt.publish

import android.text.TextUtils
import com.sylato.rmt.extensions.logInfo

class UploadMediaCache private constructor() {

    private val  retryCounts: MutableMap<String, Int> = mutableMapOf()

    fun incrementRetry(uploadMediaPath:String){
        retryCounts[uploadMediaPath] = (retryCounts[uploadMediaPath] ?: 0) + 1
    }

    companion object {
        fun getInstance():UploadMediaCache{
            return  UploadMediaCache()
        }
    }
    private val mediaInfos: MutableMap<String, String?> = mutableMapOf()
    private val pathsById: MutableMap<Int, String?> = mutableMapOf()
    /**
     * Guards the lookup in containsPath and the writes in putMediaInfo, removePath and
     * clearValues.
     */
    private val lock = Any()

    fun containsPath(uploadMediaPath: String): Boolean {
        synchronized(lock) {
            return mediaInfos.containsKey(uploadMediaPath)
        }
    }


    fun forEachMissingInfo(uploadMediaFile: (String) -> Unit) {
        mediaInfos.forEach { (path, info) ->
            if(TextUtils.isEmpty(info)){
                uploadMediaFile(path)
            }
        }
    }

    fun hasExceededRetries(uploadMediaPath: String): Boolean {
        // The check is strictly greater than 3, so it stays false after three increments and turns
        // true on the fourth.
        return (retryCounts[uploadMediaPath] ?: 0) > 3
    }

    fun getMediaInfoStr(): String?{
        var str = ""

        // For example, infos "a", null and "b" build "a,b," and log the null; the trailing comma
        // is then cut to give "a,b". With no non-null info the result is null.
        for (info in mediaInfos.values){
            if (info != null) {
                str+=info+","
            } else {
                logInfo("getApiMediaInfoParams logic may be  error !!")
            }
        }

        logInfo("mediaInfoStr:$str")

        var mediaInfoStr : String? = null
        // 去掉末尾的逗号
        if (str.isNotEmpty()  && str.endsWith(",")){
            mediaInfoStr = str.substring(0 , str.lastIndexOf(","))
        }

        return mediaInfoStr
    }

    /**获取要发布的资源信息*/
    fun getApiMediaInfoParams(): String? {
        val mediaInfoList: MutableList<String> = ArrayList()
        for (info in mediaInfos.values){
            if (info != null) {
                mediaInfoList.add(info)
            } else {
                logInfo("getApiMediaInfoParams logic may be  error !!")
            }
        }

        // ArrayList.toString wraps the items in brackets with ", " between them, giving for
        // example [a, b].
        return if (mediaInfoList.isEmpty()) null else mediaInfoList.toString()
    }

    fun putMediaInfo(uploadMediaPath: String, result: String?) {
        // Replacing an existing path keeps its place in the order, and a null result marks the
        // path as still missing.
        synchronized(lock) {
            // 更新或添加逻辑
            mediaInfos[uploadMediaPath] = result
        }
    }

    /**
     * Stops at the first path whose info is null or empty, clears its retry count and returns
     * false. It returns true only when every path has info. Entries in mediaInfos are left in
     * place.
     */
    fun removeFirstEmptyInfo(): Boolean {
        val iterator = mediaInfos.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.isNullOrEmpty()) {
                retryCounts.remove(entry.key)
                return false
            }
        }
        return true
    }

    /**获取资源的数量*/
    fun getInfoCount(): Int {
        return mediaInfos.size
    }

    /**根据路径 索引id value*/
    fun idAtPath(uploadMediaPath: String): Int {
        pathsById.forEach { (key, value) ->
            if (uploadMediaPath == value){
                return  key
            }
        }
        return -1
    }

    fun mediaCount(): Int {
        return  mediaInfos.size
    }

    fun removePath(uploadMediaPath: String) {
        synchronized(lock) {
            mediaInfos.remove(uploadMediaPath)

            val index = idAtPath(uploadMediaPath)
            if (index != -1){
                pathsById.remove(index)
            }
        }
    }
    fun clearValues() {
        synchronized(lock) {
            // Keys are kept, so containsPath still holds and forEachMissingInfo visits every path
            // again afterwards.
            mediaInfos.keys.forEach { key ->
                mediaInfos[key] = null
            }
            pathsById.keys.forEach { key ->
                pathsById[key] = null
            }
        }
    }
    val isEmpty: Boolean
        get() = mediaInfos.isEmpty()

}
