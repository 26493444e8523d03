/*
 * Robolectric tests for the app's entry flow: the foreground flag, the launcher path from splash
 * to home, the home tiles and toolbar buttons, the notification permission request, and the
 * back-to-exit round trip. Before each test, the androidx.startup provider is set up, because
 * Robolectric does not start it. Started screens are read from the activity shadow's queue of
 * started intents. Each read removes one intent, so the checks follow the order of the clicks.
 */
package com.b01t.castmirror

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.b01t.castmirror.activities.CastOptionSelectActivity
import com.b01t.castmirror.activities.InfoScreenActivity
import com.b01t.castmirror.activities.MainActivity
import com.b01t.castmirror.activities.SettingActivity
import com.b01t.castmirror.activities.SplashActivity
import com.b01t.castmirror.application.BaseApplication
import com.b01t.castmirror.utils.extensions.StaticDataKt
import com.common.module.storage.AppPref
import com.module.activities.ExitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun home(): MainActivity {
        // The info-screen preference is stored before MainActivity is built, so every caller
        // builds home with the same stored value.
        AppPref.instance.setValue("IS_FIRST_TIME_SHOW_INFO_SCREEN", true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun assertStarted(activity: Activity, cls: Class<*>): Intent {
        // This removes the next queued start. When nothing was started, next is null and the
        // component access throws.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return next
    }

    /** Robolectric runs no content provider by itself: start androidx.startup's as Android would. */
    @Before
    fun startup() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.b01t.castmirror.androidx-startup")
    }

    @Test
    fun theAppIsInTheForegroundUntilTheProcessStopsAndAgainOnceItStarts() {
        val application = app as BaseApplication
        // onStateChanged is called directly with the process owner. STOP must clear the flag, and
        // the START that follows must set it again.
        application.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP)
        assertFalse(BaseApplication.isAppInForeground())
        application.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
        assertTrue(BaseApplication.isAppInForeground())
    }

    @Test
    fun launcherShowsSplashThenReachesHome() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertEquals(app.getString(R.string.app_name), splash.binding.tvSplashName.text.toString())
        assertEquals("Version 1.0", splash.binding.tvAppVersion.text.toString())

        // The looper is advanced by exactly the splash delay, so the delayed start of MainActivity
        // runs. A shorter idle leaves nothing queued, and assertStarted then fails on null.
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_DELAY_MS, TimeUnit.MILLISECONDS)
        val next = assertStarted(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)

        // Home is built from the very intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.binding.clScreenCast.isShown)
        assertTrue(main.binding.clScreenMirror.isShown)
    }

    @Test
    fun tilesAndToolbarButtonsOpenTheirScreens() {
        val main = home()
        val bar = main.binding.tbMain
        assertTrue(bar.infoButton.isShown && bar.settingsButton.isShown && bar.rateButton.isShown)
        assertFalse(bar.backButton.isShown)
        main.binding.clScreenCast.performClick()
        assertStarted(main, CastOptionSelectActivity::class.java)
        main.binding.clScreenMirror.performClick()
        // The mirror tile uses a for-result start with the system cast settings action, so the
        // for-result queue is read here.
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(main).nextStartedActivityForResult.intent.action)
        main.binding.tbMain.infoButton.performClick()
        assertStarted(main, InfoScreenActivity::class.java)
        main.binding.tbMain.settingsButton.performClick()
        assertStarted(main, SettingActivity::class.java)
    }

    @Test
    fun notificationPermissionIsAskedOnlyWhenMissing() {
        // On the first launch the permission is missing, and home asks for POST_NOTIFICATIONS with
        // request code 1234.
        val request = shadowOf(home()).lastRequestedPermission
        assertEquals(1234, request.requestCode)
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())

        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // Once the permission is granted, a fresh home asks for nothing, so its last request stays
        // null.
        assertNull(shadowOf(home()).lastRequestedPermission)
    }

    @Test
    fun backOpensExitWhoseNoReturnsAndYesClosesTheApp() {
        val main = home()
        // The flag is set first, so that a false value later shows the "No" result reset it.
        main.statusChangedFlag = true
        main.onBackPressed()
        val exitIntent = shadowOf(main).nextStartedActivityForResult
        assertEquals(ExitActivity::class.java.name, exitIntent.intent.component!!.className)

        val stay = Robolectric.buildActivity(ExitActivity::class.java, exitIntent.intent).setup().get()
        stay.findViewById<View>(R.id.tvExitNo)!!.performClick()
        assertTrue(stay.isFinishing)
        // "No" finishes with REQ_EXIT_SCREEN as its result code. receiveResult passes that code to
        // main's result handling, which must clear the flag and keep main open.
        assertEquals(StaticDataKt.getREQ_EXIT_SCREEN(), shadowOf(stay).resultCode)
        shadowOf(main).receiveResult(exitIntent.intent, shadowOf(stay).resultCode, null)
        assertFalse(main.statusChangedFlag)
        assertFalse(main.isFinishing)

        val leave = Robolectric.buildActivity(ExitActivity::class.java, exitIntent.intent).setup().get()
        leave.findViewById<View>(R.id.tvExitYes)!!.performClick()
        assertTrue(leave.isFinishing)
        // "Yes" finishes with RESULT_CANCELED. This result is not passed back to main.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(leave).resultCode)
    }
}
