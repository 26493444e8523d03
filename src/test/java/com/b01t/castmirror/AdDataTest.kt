/*
 * Runs home (MainActivity) and DemoActivity under Robolectric against an AdDataServer on the local
 * port named by R.string.server_url; the server serves the json file only for a matching key.
 * Home's fetch is checked through what readeDataFromFile returns, the isStatusChanged preference
 * and statusChangedFlag. The demo screen, and the banner built by displayBanner, read the answer
 * saved by writeDataToFile. In json, buttonText holds the app name and the button label joined by
 * "##".
 */
package com.b01t.castmirror

import adserver.AdDataServer
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.b01t.castmirror.activities.DemoActivity
import com.b01t.castmirror.activities.MainActivity
import com.b01t.castmirror.utils.extensions.displayBanner
import com.b01t.castmirror.utils.extensions.readeDataFromFile
import com.b01t.castmirror.utils.extensions.writeDataToFile
import com.common.module.storage.AppPref
import fi.iki.elonen.NanoHTTPD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdDataTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * "Cast Pro##Install" splits into the name "Cast Pro" and the label "Install", as the demo
     * tests expect.
     */
    private val json = """{"changeStatus":{"appLogo":"","description":"Cast better","buttonText":"Cast Pro##Install",""" +
        """"playStoreUrl":"https://play.google.com/store/apps/details?id=demo.app"}}"""
    private var server: AdDataServer? = null

    @Before
    fun setUp() {
        // Initialises a test WorkManager before any activity starts, so WorkManager calls made
        // during start-up work under Robolectric.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppPref.instance.sharedPreferences.edit().putBoolean("IS_FIRST_TIME_SHOW_INFO_SCREEN", true).apply()
    }

    @After
    fun stop() {
        // Stops the server so the next test can bind the same port again.
        server?.stop()
    }

    /** Starts the stand-in ad server where R.string.server_url points, answering for [key]. */
    private fun serve(key: String) {
        val file = File.createTempFile("ads", ".json").apply { writeText(json); deleteOnExit() }
        // Only the port is taken from the app's URL, so the app's request arrives at this server.
        val port = android.net.Uri.parse(app.getString(R.string.server_url)).port
        // The second argument true makes the server threads daemons, so a server left running does
        // not keep the test JVM alive.
        server = AdDataServer(port, key, file).apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
    }

    /** Opens home and waits (at most [tries] x 50 ms) until the ad-data answer is saved or home leaves. */
    private fun openHome(tries: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each try first runs the main looper's pending work, then sleeps so that the server and
        // the app's background request can answer; tries times 50 ms bounds the wait.
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns early when home is finishing, as it does when it opens the demo screen, or
            // as soon as any data has been saved.
            if (activity.isFinishing || readeDataFromFile(app).isNotEmpty()) return activity
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun homeFetchesTheAdDataSavesItAndOpensTheDemoScreen() {
        serve(app.getString(R.string.ads_app_key))
        // 100 tries allow about 5 s for the fetch.
        val activity = openHome(100)
        assertTrue(readeDataFromFile(app).contains("Cast Pro##Install"))
        assertTrue(AppPref.instance.sharedPreferences.getBoolean("isStatusChanged", false))
        assertTrue(activity.statusChangedFlag)
        // Home goes on to the demo screen once the status has changed.
        assertEquals(DemoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anUnknownAppKeyGetsNoAdDataAndHomeStays() {
        serve("another-app")
        // Only 20 tries (about 1 s), because a wrong key is expected to save nothing, so the loop
        // runs to its end.
        val activity = openHome(20)
        assertEquals("", readeDataFromFile(app))
        assertFalse(AppPref.instance.sharedPreferences.getBoolean("isStatusChanged", false))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun demoScreenShowsThePromotedAppAndSkipReturnsHome() {
        writeDataToFile(app, json)
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        val binding = activity.binding
        assertEquals("Cast better", binding.tvDescription.text.toString())
        assertEquals("Cast Pro", binding.tvName.text.toString())
        assertEquals("Install", binding.tvNavigate.text.toString())

        // The label button opens the saved playStoreUrl with ACTION_VIEW.
        binding.tvNavigate.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=demo.app", store.dataString)

        // Skip returns home with the comeFromDemo extra and closes the demo screen.
        binding.tvSkip.performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertTrue(home.hasExtra("comeFromDemo"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun buttonTextWithoutTwoPartsIsShownWhole() {
        // With "Get##" the second part is empty, and the label then shows the whole text unsplit.
        writeDataToFile(app, json.replace("Cast Pro##Install", "Get##"))
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        assertEquals("Get##", activity.binding.tvNavigate.text.toString())
    }

    @Test
    fun demoBannerFillsAnAdSlotWhileTheStatusIsChanged() {
        writeDataToFile(app, json)
        // The banner is built here with isStatusChanged set to true.
        AppPref.instance.sharedPreferences.edit().putBoolean("isStatusChanged", true).apply()
        val activity = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        val slot = FrameLayout(activity)
        activity.displayBanner(slot)
        assertEquals("Install", slot.findViewById<TextView>(R.id.tvNavigate).text.toString())
        // A tap on the banner's rlMain opens the same store link as the demo screen does.
        slot.findViewById<View>(R.id.rlMain).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=demo.app", shadowOf(activity).nextStartedActivity.dataString)
    }
}
