/*
 * Serves a recommended news list, keeping a copy in RecommendNewsPreference. The first page comes
 * from that cache until it expires at the next 7:00 after it was created. Otherwise it is fetched
 * from MainService, and the list and URLs are stored back. Next and previous pages always come
 * from the network. Their items are added to the rear or front of the stored list, and only the
 * URL for that direction is updated.
 */
package com.sylato.rmt.news.data

import com.sylato.rmt.main.PageDirection
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.ApiStatCode
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.MainService
import com.sylato.rmt.repository.NewsListDataModel
import com.sylato.rmt.repository.getNewsList
import java.util.Calendar
import java.util.Date

/**
 * Both dependencies default to the app-wide service and the shared preference instance, so it can
 * be built with no arguments.
 */
class RecommendNewsRepository(
    private val mainService: MainService = AppRepository.mainService,
    private val recommendNewsPreference: RecommendNewsPreference = RecommendNewsPreference.getInstance()
) : NewsDataSource {

    /**
     * True once the cached list has passed the next 7:00 after it was created.
     */
    override fun isEnabled(): Boolean {
            // A missing or non-positive create time gives false, so the cache counts as unexpired.
            // getFirstNewsList still goes to the network when the stored list is empty.
            val createTime: Long = recommendNewsPreference.getCreateTime() ?: return false
            if (createTime <= 0L) {
                return false
            }
            val calendar = Calendar.getInstance()
            calendar.time = Date(createTime)

            val targetCalendar = Calendar.getInstance()
            targetCalendar.timeInMillis = calendar.timeInMillis
            // Created at 06:30 on day D, the cache expires at 07:00 on D. Created at 09:15 on D,
            // it expires at 07:00 on D+1.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 7) {
                targetCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            targetCalendar[Calendar.HOUR_OF_DAY] = 7
            targetCalendar[Calendar.MINUTE] = 0
            targetCalendar[Calendar.SECOND] = 0
            targetCalendar[Calendar.MILLISECOND] = 0

            return System.currentTimeMillis() >= targetCalendar.timeInMillis
        }

    /**
     * Each page direction goes to its own loader, and all three return the service's response
     * type.
     */
    override suspend fun loadNewsList(favorId: String, direction: PageDirection) = when (direction) {
        PageDirection.FIRST -> getFirstNewsList(favorId)
        PageDirection.NEXT -> getNextNewsList(favorId)
        PageDirection.PRE -> getPreNewsList(favorId)
    }

    private suspend fun getFirstNewsList(favorId: String): ApiResponse<NewsListDataModel> {
        // Serve the cached list while it is still valid and not empty
        val success = recommendNewsPreference.takeUnless { isEnabled() }?.getNewsList()?.takeIf {
            it.isNotEmpty()
        }?.let {
            // Wraps a copy of the cached items with the stored URLs, the SUCCESS code and an empty
            // message, matching a network response.
            ApiResponse(
                ApiStatCode.SUCCESS.code,
                NewsListDataModel(
                    ArrayList(it),
                    recommendNewsPreference.getNextUrl(),
                    recommendNewsPreference.getPreUrl()
                ),
                ""
            )
        }
        // The also block runs for any response, but only non-null data, list, nextUrl and preUrl
        // are written to the preference.
        return success ?: mainService.getNewsList(favorId).also {
            val data = it.data
            if (data != null) {
                data.list?.let {
                    recommendNewsPreference.recreateNewsList(it)
                }
                data.nextUrl?.let {
                    recommendNewsPreference.setNextUrl(it)
                }
                data.preUrl?.let {
                    recommendNewsPreference.setPreUrl(it)
                }
            }
        }
    }

    private suspend fun getNextNewsList(favorId: String): ApiResponse<NewsListDataModel> {
        // Only nextUrl is refreshed here; the stored preUrl is left as it was.
        val result = mainService.getNewsList(favorId)
        val data = result.data
        if (data != null) {
            data.list?.let {
                recommendNewsPreference.appendToRear(it)
            }
            data.nextUrl?.let {
                recommendNewsPreference.setNextUrl(it)
            }
        }
        return result
    }

    private suspend fun getPreNewsList(favorId: String): ApiResponse<NewsListDataModel> {
        // Mirrors getNextNewsList: items go to the front and only preUrl is refreshed.
        val result = mainService.getNewsList(favorId)
        val data = result.data
        if (data != null) {
            data.list?.let {
                recommendNewsPreference.appendToFront(it)
            }
            data.preUrl?.let {
                recommendNewsPreference.setPreUrl(it)
            }
        }
        return result
    }
}
