package com.b01t.castmirror.utils.extensions

import java.util.Calendar

/**
 * Minutes from now to the next notificationTime o'clock (today if it is still ahead, else tomorrow).
 */
val delayFromNowTime: Long
    get() = delayToNotificationTime(Calendar.getInstance())

/**
 * Minutes from now to the next notificationTime o'clock; exactly at that hour the next day's is
 * taken. For example, 08:30 gives 30 and 10:00 gives 1380 when notificationTime is 9.
 */
fun delayToNotificationTime(now: Calendar): Long {
    val next = now.clone() as Calendar
    next.set(Calendar.HOUR_OF_DAY, StaticDataKt.notificationTime)
    next.set(Calendar.MINUTE, 0)
    next.set(Calendar.SECOND, 0)
    next.set(Calendar.MILLISECOND, 0)
    if (!next.after(now)) {
        next.add(Calendar.DAY_OF_MONTH, 1)
    }
    return (next.timeInMillis - now.timeInMillis) / 60_000
}
