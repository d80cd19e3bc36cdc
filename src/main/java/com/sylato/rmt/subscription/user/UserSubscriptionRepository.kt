/*
 * Caches one user's subscription response as JSON in a per-user file under the app cache
 * directory, with separate files for news and discussions. Each public method takes this
 * instance's read-write lock and reads or rewrites the whole file through readCacheFile and
 * writeCachedResponse. Any exception is caught by runCatching, logged, and turned into null or
 * false. Readers share the read lock, while carousel refresh and subscription removal hold the
 * write lock so their read-modify-write steps don't interleave. Only responses that
 * ApiResponse.isSuccess accepts are ever read back or written.
 */
package com.sylato.rmt.subscription.user

import androidx.annotation.WorkerThread
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.repository.UserSubscriptionModel
import com.sylato.rmt.subscription.SubscriptionContentType
import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class UserSubscriptionRepository(private val mSubscriptionContentType: SubscriptionContentType) {

    /**
     * The lock belongs to this instance, so two repositories for the same content type do not
     * exclude each other.
     */
    private val lock = ReentrantReadWriteLock()

    companion object {
        private val cacheDirPath = RmtApplication.instance.cacheDir.toString()

        // Returns null when no user id is stored, which turns every read and write into a no-op.
        // It creates the user_cache directory but not the file. For example, uId 42 with
        // Discussions gives user_cache/discussion_user_subscription_42.
        fun createCacheFile(subscriptionContentType: SubscriptionContentType): File? {
            val prefs = UserInfoPrefs()
            val uId = prefs.getUId() ?: return null
            val fileName = when (subscriptionContentType) {
                SubscriptionContentType.News -> {
                    "user_subscription_$uId"
                }
                SubscriptionContentType.Discussions -> {
                    "discussion_user_subscription_$uId"
                }
            }
            val cacheDir = File("$cacheDirPath${File.separator}user_cache")
            val cacheFile = if (cacheDir.exists() && cacheDir.isDirectory) {
                File(cacheDir, fileName)
            } else {
                // The mkdirs result is ignored; if it fails, the later file access throws, and the
                // caller's runCatching absorbs it.
                cacheDir.mkdirs()
                File(cacheDir, fileName)
            }
            return cacheFile
        }
    }

    @WorkerThread
    fun getCachedResponse(): ApiResponse<UserSubscriptionModel>? {
        return runCatching {
            lock.read {
                readCacheFile()
            }
        }.onFailure { logInfo(msg = "UserSubscriptionRepertory 2 onFailure:${it.message}") }
            .getOrNull()
    }

    @WorkerThread
    fun hasCarouselData(): Boolean = runCatching {
        lock.read {
            val apiResponse = readCacheFile()
            apiResponse?.data?.carousel?.list?.isNotEmpty() == true
        }

    }.getOrDefault(false)

    @WorkerThread
    fun refreshCarousel(userSubscriptions: ApiResponse<UserSubscriptionModel>): Unit? {
        return runCatching {
            lock.write {
                // When logged in, the new response replaces the cache. Otherwise the local list,
                // stat and msg are kept, and only the carousel is taken from the new response.
                if (AuthorizedUtils.isLoggedIn()) {
                    writeCachedResponse(userSubscriptions)
                } else {
                    // The file is checked first because readText on a missing file throws, which
                    // would abort the refresh instead of falling back to writing the new response.
                    val localResponse = if (createCacheFile(mSubscriptionContentType)?.exists() == true) {
                        readCacheFile()
                    } else {
                        null
                    }
                    if (localResponse == null) {
                        logInfo(msg = "local nothing original is empty ")
                        writeCachedResponse(userSubscriptions)
                    } else {
                        writeCachedResponse(
                            ApiResponse(
                                localResponse.stat,
                                UserSubscriptionModel(
                                    localResponse.data?.list,
                                    userSubscriptions.data?.carousel
                                ),
                                localResponse.msg
                            )
                        )
                        logInfo(msg = "local original has data (list-size:${localResponse.data?.list?.size}), only refresh carousel ")
                    }
                }
            }
        }.onFailure { logInfo(msg = "UserSubscriptionRepertory 1 onFailure:${it.message}") }
            .getOrNull()
    }

    @WorkerThread
    fun removeSubscriptions(subscriptionIds: String): Unit? {
        return runCatching {
            lock.write {
                val localResponse = readCacheFile() ?: return@write
                val data = localResponse.data ?: return@write
                val list = data.list ?: return@write
                val subPkArray = subscriptionIds.split(",")
                // keep only the items whose pk is not among the removed ids
                data.list = list.filterTo(ArrayList<SubscriptionItemModel>()) { item ->
                    val subscriptionPk = item.pk
                    if (subscriptionPk in subPkArray) {
                        return@filterTo false
                    } else {
                        logInfo(msg = "removeUserSubData subscriptionPk:$subscriptionPk")
                        return@filterTo true
                    }
                }
                // This writes the mutated localResponse back. It already passed isSuccess on read,
                // so writeCachedResponse will not drop it.
                writeCachedResponse(localResponse)
            }
        }.onFailure { logInfo(msg = "UserSubscriptionRepertory 4 onFailure:${it.message}") }
            .getOrNull()
    }

    /**
     * Returns null with no user id, a blank file, or an unsuccessful response. A missing file
     * makes readText throw, and the caller catches it.
     */
    private fun readCacheFile(): ApiResponse<UserSubscriptionModel>? {
        val cacheFile = createCacheFile(mSubscriptionContentType) ?: return null
        val text = cacheFile.readText()
            .takeIf { it.isNotBlank() }
            ?: return null
        val gson = GsonBuilder().create()
        return gson
            .fromJson<ApiResponse<UserSubscriptionModel>?>(
                text,
                object : TypeToken<ApiResponse<UserSubscriptionModel>>() {}.type
            )?.takeIf { ApiResponse.isSuccess(it) }
    }

    /**
     * Unsuccessful responses never reach the file. createNewFile does nothing if the file exists,
     * and writeText overwrites the whole content.
     */
    private fun writeCachedResponse(response: ApiResponse<UserSubscriptionModel>) {
        if (!ApiResponse.isSuccess(response)) return
        val cacheFile = createCacheFile(mSubscriptionContentType) ?: return
        cacheFile.createNewFile()
        val gson = GsonBuilder().create()
        val text = gson.toJson(response, object : TypeToken<ApiResponse<UserSubscriptionModel>>() {}.type)
        cacheFile.writeText(text)
    }
}
