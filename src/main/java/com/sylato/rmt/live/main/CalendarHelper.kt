/*
 * Adds a calendar reminder for a booked live stream and later checks whether that reminder still
 * exists. addReminderForLive requests calendar read and write permission, then on the application
 * scope's IO context finds a calendar id, creating a local app-named calendar when none is found.
 * It inserts a one-hour event and an alert reminder, saves the event id against the live id in
 * EventPrefs, and posts a BOOK_SUCCESS bundle on the "CalendarEvent" bus. hasCalendarEvent reads
 * that saved id back and asks the provider whether the event row is still there.
 */
package com.sylato.rmt.live.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.rentarex.permission.PermissionChecker
import com.rentarex.permission.requestPermissions
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.live.R
import com.sylato.rmt.live.prefs.EventPrefs
import com.sylato.rmt.repository.LiveDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sylato.support.toast.ToastMaker
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object CalendarHelper {

    /**
     * Returns the new calendar's row id, or -1 when the provider returns no Uri for the insert.
     */
    private fun createLocalCalendar(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, context.getString(R.string.app_name))
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                context.getString(R.string.app_name)
            )
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_COLOR, ContextCompat.getColor(context, R.color.colorAccent))
            put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        }

        var uri: Uri? = CalendarContract.Calendars.CONTENT_URI
        // The Uri carries CALLER_IS_SYNCADAPTER and the local account type so the insert is made
        // as a sync adapter for a local account.
        uri = uri!!.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL
            )
            .build()
        uri = context.contentResolver.insert(uri, value)
        return if (uri == null) -1 else ContentUris.parseId(uri)
    }

    /**
     * 寻找CalendarId, 如果没有就创建
     * @param context Context
     * @return Int
     */
    private fun resolveCalendarId(context: Context): Int {
        // When no calendar is found, one is created and the id is then read again through
        // queryCalendarId rather than taken from createLocalCalendar's returned row id.
        var id = queryCalendarId(context)
        if (id == -1) {
            if (createLocalCalendar(context) == -1L) return -1
        } else return id
        id = queryCalendarId(context)
        return id
    }

    /**
     * 查询手机上有没有绑定安卓系统日历账户，获取日历id
     */
    @SuppressLint("Recycle")
    private fun queryCalendarId(context: Context): Int {
        val resolver = context.contentResolver
        val cursor = resolver?.query(
            CalendarContract.Calendars.CONTENT_URI,
            null, null, null, null
        )
        // use closes the cursor. An empty result or a missing _ID column both yield -1. Otherwise
        // the first row of the unfiltered Calendars query is taken, whichever account it belongs
        // to.
        return cursor?.use {
            if (it.count <= 0) {
                null
            } else {
                val index = it.getColumnIndex(CalendarContract.Calendars._ID)
                if (index == -1) {
                    null
                } else { //获取第一个用户名的日历id
                    it.moveToFirst()
                    it.getInt(index)
                }
            }
        } ?: -1
    }

    /**
     * 添加手机日历提醒
     */
    fun addReminderForLive(activity: Activity, model: LiveDataModel) {
        // With column name "abc" and title "X" the middle reads 《@abc：X》; with no column name it
        // is just 《X》.
        val title = "【${activity.getString(R.string.app_name)}】您预约的《" +
                "${model.columnInfo?.name?.let { "@$it：" } ?: ""}${model.title}》开播了"
        // A missing share link is interpolated as the text "null" on the first line.
        val description = "${model.shareInfo?.defaultShare?.link}\n" +
                "点击上方链接打开${activity.getString(R.string.app_name)}，" +
                "进入直播间；直播开始时间为主播设置，仅供参考"
        // beginTime is multiplied by 1000 into the epoch milliseconds DTSTART expects, e.g.
        // 1700000000 becomes 1700000000000. A missing value throws here, before any permission
        // request.
        val beginTime = model.detailInfo?.subscribeInfo?.beginTime?.times(1000)
            ?: throw IllegalArgumentException("beginTime can not be null")
        // The end time is one hour later: beginTime plus 3,600,000 ms.
        val endTime = beginTime + TimeUnit.HOURS.toMillis(1)

        activity.requestPermissions(
            permissions = CALENDAR_PERMISSIONS,
            requestReason = "是否允许获取手机日历权限，当直播开始时发送日历通知？",
        ) {
            // The work runs on the application-wide scope, not one tied to the activity.
            RmtApplication.getInstance().scope.launch {
                // Any exception in the IO block becomes a failed result. That result, a -1
                // calendar id and a failed event insert all end as null, which selects the failure
                // toast.
                runCatching {
                    withContext(Dispatchers.IO) {
                        val calId: Int = resolveCalendarId(activity)
                        if (calId == -1) {
                            return@withContext null
                        }
                        val values = ContentValues().apply {
                            put(CalendarContract.Events.DTSTART, beginTime)
                            put(CalendarContract.Events.DTEND, endTime)
                            put(CalendarContract.Events.TITLE, title)
                            put(CalendarContract.Events.DESCRIPTION, description)
                            put(CalendarContract.Events.CALENDAR_ID, calId)
                            put(CalendarContract.Events.HAS_ALARM, 1)
                            // The event time zone is fixed regardless of the device zone given to
                            // a created calendar; DTSTART itself is an absolute instant.
                            put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
                        }
                        activity.contentResolver
                            .insert(CalendarContract.Events.CONTENT_URI, values)
                            ?.let(ContentUris::parseId)
                            ?.also { eventId ->
                                model.id?.let { EventPrefs().saveEventId(it, eventId) }
                                (try {
                                    //添加通知信息
                                    activity.contentResolver.insert(
                                        CalendarContract.Reminders.CONTENT_URI,
                                        ContentValues().apply {
                                            put(CalendarContract.Reminders.EVENT_ID, eventId)
                                            // The alert fires 5 minutes before DTSTART.
                                            put(CalendarContract.Reminders.MINUTES, 5)
                                            put(
                                                CalendarContract.Reminders.METHOD,
                                                CalendarContract.Reminders.METHOD_ALERT
                                            )
                                        }
                                    )
                                } catch (e: Exception) {
                                    null
                                })
                                // 发送预约成功事件
                                val extra = Bundle().apply {
                                    putLong("l_calendar_event_id_key", eventId)
                                }
                                val bus: Observable<Any> = LiveEventBus.get("CalendarEvent")
                                val data = Bundle().apply {
                                    // The bundle holds key "BookStatus" with value "BOOK_SUCCESS",
                                    // plus the event id under l_calendar_event_id_key.
                                    putString(BookStatus::class.simpleName, BookStatus.BOOK_SUCCESS.name)
                                    putAll(extra)
                                }
                                logInfo(msg = "ViewEventExtension -> postEvent key: ${BookStatus::class.simpleName} - value: ${BookStatus.BOOK_SUCCESS.name}")
                                logInfo(msg = "ViewEventExtension -> to receiverUi identity CalendarEvent ")
                                bus.post(data)
                            }
                    }
                }.also {
                    // The IO block yields the event id from also, so a non-null result means the
                    // event row was inserted.
                    if (it.getOrNull() == null) {
                        ToastMaker.makeText(activity, "预约失败", Toast.LENGTH_LONG)
                            .show()
                    } else {
                        ToastMaker.makeText(activity, "预约成功", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * The same two permissions are requested when adding and checked when querying.
     */
    private val CALENDAR_PERMISSIONS = arrayOf(
        android.Manifest.permission.WRITE_CALENDAR,
        android.Manifest.permission.READ_CALENDAR
    )

    /**
     * 是否存在日历订阅事件
     */
    fun hasCalendarEvent(context: Context, model: LiveDataModel?): Boolean {
        // Returns false when there is no live id or the permissions are not granted.
        val liveId = model?.id ?: return false
        return if (PermissionChecker.arePermissionsGranted(context,
                permissions = CALENDAR_PERMISSIONS)
        ) {
            val eventId = EventPrefs().getEventId(liveId)
            // The query targets the single event Uri built from the saved id. A count above zero
            // means the row still exists, and a null cursor gives false.
            val cursor = context.contentResolver.query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                null,
                null,
                null,
                null
            )
            cursor?.use {
                it.count > 0
            } ?: false
        } else false
    }
}
