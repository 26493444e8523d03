/*
 * Robolectric tests for the daily notification. Home schedules a one-time start work item. That
 * item enqueues the unique 12-hour periodic work, and the periodic worker posts a notification
 * that opens the splash screen. The WorkManager test driver runs each stage by marking its delay
 * or constraints as met. A second test checks the delay helper against fixed clock times.
 */
package com.b01t.castmirror

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.b01t.castmirror.activities.MainActivity
import com.b01t.castmirror.activities.SplashActivity
import com.b01t.castmirror.notification.workmanager.NotificationWorkManager
import com.b01t.castmirror.notification.workmanager.NotificationWorkStart
import com.b01t.castmirror.utils.extensions.delayFromNowTime
import com.b01t.castmirror.utils.extensions.delayToNotificationTime
import com.common.module.storage.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun homeSchedulesTheDailyWorkThatPostsTheNotification() {
        // With SynchronousExecutor, work that the driver releases runs on the test thread before
        // the next line.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppPref.instance.sharedPreferences.edit().putBoolean("IS_FIRST_TIME_SHOW_INFO_SCREEN", true).apply()
        // The delay is captured in minutes before home is built. The minute can change during
        // setup, so either value is accepted below.
        val before = delayFromNowTime
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val workManager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!

        val start = workManager.getWorkInfosByTag(NotificationWorkStart::class.java.name).get().single()
        assertTrue(TimeUnit.MILLISECONDS.toMinutes(start.initialDelayMillis) in listOf(before, delayFromNowTime))
        // Marking the delay as met runs the start work, which must enqueue the periodic work
        // looked up next.
        driver.setInitialDelayMet(start.id)

        val periodic = workManager.getWorkInfosForUniqueWork(NotificationWorkManager::class.java.name).get().single()
        assertEquals(TimeUnit.HOURS.toMillis(12), periodic.periodicityInfo!!.repeatIntervalMillis)
        driver.setAllConstraintsMet(periodic.id)
        // Periodic work goes back to ENQUEUED after a run, instead of becoming SUCCEEDED.
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(periodic.id).get()!!.state)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.daily_notification_title), notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        // Tapping the notification starts SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun delayRunsToTheNextNotificationHour() {
        fun at(hour: Int, minute: Int) = Calendar.getInstance().apply {
            set(2024, Calendar.MARCH, 5, hour, minute, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The target is the 9:00 mark. At 8:30 it is 30 minutes away. At exactly 9:00 it rolls to
        // the next day, 24*60 = 1440. At 10:15 it is 22 h 45 min, which is 1365 minutes.
        assertEquals(30L, delayToNotificationTime(at(8, 30)))
        assertEquals(24 * 60L, delayToNotificationTime(at(9, 0)))
        assertEquals(22 * 60L + 45, delayToNotificationTime(at(10, 15)))
    }
}
