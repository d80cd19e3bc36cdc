/*
 * Turns durations and timestamps into display strings and turns a day, month and year into epoch
 * seconds. The same-day check reads year, month and day through askYMD, and formatLiveTimeLine
 * uses that check to choose a short or a full pattern. Timestamps here count seconds, not
 * milliseconds.
 */
package com.sylato.rmt.extensions

import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

private fun askYMD(
    calendar: Calendar,
    block: (calendar: Calendar, nowYear: Int, nowMonth: Int, nowDay: Int) -> Boolean
): Boolean {
    val nowYear: Int = calendar.year
    // 获取当前月份
    val nowMonth: Int = calendar.month
    // 获取当前月份的日期号码
    val nowDay: Int = calendar.dayOfMonth
    return block(calendar, nowYear, nowMonth, nowDay)
}


/**
 * format duration string
 * @param duration original duration
 */
fun formatDuration(duration: String?): String? {
    // A null or non-numeric input gives null, and fractions are dropped. For example, "125.7"
    // becomes 125, then 125/60=2 and 125%60=5, so the result is "02:05". Minutes are not capped,
    // so 3700 gives "61:40".
    return duration?.toFloatOrNull()?.let {
        val seconds = it.toInt()
        val min = seconds / 60
        val minStr = if (min < 10) {
            "0$min"
        } else {
            min.toString()
        }
        val sec = seconds % 60
        val secStr = if (sec < 10) {
            "0${sec}"
        } else {
            sec.toString()
        }
        "$minStr:${secStr}"
    }
}

fun formatLiveTimeLine(timeline: String?): String {
    return timeline?.toLongOrNull()?.let { time ->
        val pattern = if (isSameDayAsNow(time)) "HH:mm" else "yyyy-MM-dd HH:mm"
        val dateFormat = SimpleDateFormat(pattern, Locale.CHINESE)
        // The input is in seconds, so it is multiplied by 1000 for Date. Any formatting failure is
        // logged and gives an empty string.
        val result = runCatching { dateFormat.format(Date(time * 1000)) }
        result.exceptionOrNull()?.let {
            logInfo(msg = "getLiveTimeLineValue dateFormat error :${it.message}")
        }
        result.getOrNull() ?: ""
    }.orEmpty()
}

/**
 * 把天分月份年份数据转换为秒数
 */
fun parseDateToSeconds(year: Int, month: Int, day: Int): Long {
    var date: Date? = null
    // The month is 1 to 12, as the MM pattern reads it. The parse is lenient by default, so a day
    // past the end of a month rolls into the next month.
    val format = SimpleDateFormat("dd/MM/yyyy", Locale.CHINESE)
    date = format.parse("$day/$month/$year")
    return (date?.time ?: System.currentTimeMillis()) / 1000L
}

fun isSameDayAsNow(value: Long, unit: TimeUnit = TimeUnit.SECONDS): Boolean {
    val nowCal = Calendar.getInstance()
    return askYMD(nowCal) { _, nowYear, nowMonth, nowDay ->
        nowCal.time = Date(unit.toMillis(value))
        askYMD(nowCal) { _, theYear, theMonth, theDay ->
            logInfo(
                msg = "isSameDayWithNow nowYear:$nowYear - theYear:$theYear nowMonth:$nowMonth " +
                        "- theMonth:$theMonth nowDay:$nowDay - theDay:$theDay"
            )
            theYear == nowYear && theMonth == nowMonth && theDay == nowDay
        }
    }

}

/**
 * A separate JVM name is needed because this extension and the top-level formatDuration would both
 * compile to formatDuration(String) in the same class.
 */
@JvmName("formatDurationOf")
fun String?.formatDuration(): String? = formatDuration(this)
