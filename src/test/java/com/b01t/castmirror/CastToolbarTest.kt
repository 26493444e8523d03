/*
 * Tests how the FileListActivity toolbar follows cast broadcasts. Each broadcast carries a
 * STATE_STATUS, which switches the connect text, the progress spinner and the connected and
 * disconnected icons. The last state received decides what a press on the cast button does: with
 * no state, a no-TV dialog whose button opens Wi-Fi settings; with WIFI_OFF, a Wi-Fi dialog; and
 * otherwise, from the initial NOT_CONNECTED, the media route chooser. Each test gets a new screen,
 * because JUnit builds a new instance of the class for every test.
 */
package com.b01t.castmirror

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.media.MediaRouter
import com.b01t.castmirror.activities.FileListActivity
import com.b01t.castmirror.utils.extensions.StaticDataKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class CastToolbarTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screen = run {
        // The router outlives each test, but the platform router it wraps does not.
        ReflectionHelpers.setStaticField(MediaRouter::class.java, "sGlobal", null)
        // The shared file list is emptied so the screen opens with no stale entries from other
        // tests.
        StaticDataKt.getLstAllFileListStatic().clear()
        val intent = Intent(app, FileListActivity::class.java).putExtra("SELECT_TYPE", "VIDEO")
            .putExtra("CAST_STATE", "NOT_CONNECTED")
        // visible() attaches the window, which the isShown checks below need.
        Robolectric.buildActivity(FileListActivity::class.java, intent).setup().visible().get()
    }
    private val bar = screen.binding.tbMain

    private fun send(state: String?) {
        // setPackage limits the broadcast to this app. Idling the main looper delivers it to the
        // screen's receiver before anything is asserted.
        app.sendBroadcast(Intent("CUSTOME_CAST_RECIEVER").setPackage(app.packageName).apply { state?.let { putExtra("STATE_STATUS", it) } })
        shadowOf(screen.mainLooper).idle()
    }

    /**
     * This reads each view's own visibility flag only; parents are not considered.
     */
    private fun shown(vararg views: View) = views.map { it.visibility == View.VISIBLE }

    @Test
    fun castBroadcastsSwitchTheToolbarBetweenConnectConnectingAndConnected() {
        send("CONNECTING")
        assertEquals(app.getString(R.string.connecting), bar.connectText.text.toString())
        assertEquals(listOf(true, true, false, false), shown(bar.connectLayout, bar.connectingProgress, bar.connectedIcon, bar.disconnectedIcon))

        send("CONNECTED")
        assertEquals(listOf(false, false, true), shown(bar.connectLayout, bar.connectingProgress, bar.connectedIcon))

        send("NOT_CONNECTED")
        assertEquals(app.getString(R.string.connect), bar.connectText.text.toString())
        assertEquals(listOf(true, false, false, true), shown(bar.connectLayout, bar.connectingProgress, bar.connectedIcon, bar.disconnectedIcon))

        send("CONNECTED") // straight after NOT_CONNECTED: the connected icon alone is on screen
        // isShown also requires every parent to be visible. It confirms the disconnected icon is
        // really hidden after the switch, not just flagged.
        assertEquals(listOf(false, true), listOf(bar.disconnectedIcon.isShown, bar.connectedIcon.isShown))
    }

    private fun dialogTitle(): String =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvPermissionTitle).text.toString()

    @Test
    fun castButtonWithoutDevicesShowsTheTvDialogWhoseButtonOpensWifiSettings() {
        send(null) // no state given counts as no devices
        bar.castButton.performClick()
        assertEquals(app.getString(R.string.no_tv_connection), dialogTitle())

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConnect).performClick()
        // The Wi-Fi settings screen is started for a result, so it is read from the for-result
        // queue.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun castButtonWithWifiOffShowsTheWifiDialog() {
        send("WIFI_OFF")
        bar.castButton.performClick()
        assertEquals(app.getString(R.string.no_wifi_connection), dialogTitle())
    }

    @Test
    fun castButtonWithADeviceOpensTheRouteChooser() {
        bar.castButton.performClick()
        // Idling lets the fragment transaction that adds the chooser dialog commit.
        shadowOf(screen.mainLooper).idle()
        assertTrue(screen.supportFragmentManager.fragments.any { it is MediaRouteChooserDialogFragment })
    }
}
