/*
 * Tests the screen for choosing between video, audio and images. When storage permissions are
 * granted, each tile starts AlbumListActivity with a matching SELECT_TYPE. Otherwise the screen
 * requests them with code 1111. A refusal shows a dialog whose action opens the app's settings, or
 * asks again while the rationale applies, and coming back from settings checks the permissions
 * again. Partial, user-selected access gets its own dialog. In that dialog Allow asks for full
 * visual access and Skip goes on with the current selection.
 */
package com.b01t.castmirror

import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.b01t.castmirror.activities.AlbumListActivity
import com.b01t.castmirror.activities.CastOptionSelectActivity
import com.b01t.castmirror.utils.extensions.PermissionUtilsKt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CastOptionSelectTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The order matters: requested permission arrays are compared element by element against this
     * one.
     */
    private val storage = arrayOf(READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED, READ_MEDIA_AUDIO)

    /**
     * setup() runs create, start and resume, so the tiles and the toolbar are ready to click.
     */
    private fun open() = Robolectric.buildActivity(CastOptionSelectActivity::class.java).setup().get()

    private fun assertOpensAlbumList(activity: Activity, type: String) {
        // nextStartedActivity removes the intent it returns, so each call checks the activity
        // started by the latest click.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AlbumListActivity::class.java.name, next.component!!.className)
        assertEquals(type, next.getStringExtra("SELECT_TYPE"))
    }

    @Test
    fun tilesOpenTheAlbumListOfTheirTypeAndBackCloses() {
        shadowOf(app).grantPermissions(*storage)
        val activity = open()
        activity.binding.llVideo.performClick()
        assertOpensAlbumList(activity, "VIDEO")
        activity.binding.llAudio.performClick()
        assertOpensAlbumList(activity, "AUDIO")
        activity.binding.llImages.performClick()
        assertOpensAlbumList(activity, "IMAGE")
        activity.binding.tbMain.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipClosesItsOwnDialogEvenWhenItsListenerShowsTheNextOne() {
        val activity = open()
        val none = View.OnClickListener { }
        // The trailing lambda of each dialog helper is its skip listener. Skipping the first
        // dialog therefore shows the denied dialog, and skipping that one shows a second
        // user-select dialog.
        PermissionUtilsKt.showUserSelectDialogWhenSelectPermission(activity, none) {
            PermissionUtilsKt.showDialogWhenDeniedPermission(activity, "title", "", none) {
                PermissionUtilsKt.showUserSelectDialogWhenSelectPermission(activity, none, none)
            }
        }
        // Two rounds: each round skips the newest dialog and expects it to close while the dialog
        // its listener opened stays on screen.
        repeat(2) {
            val skipped = ShadowDialog.getLatestDialog()
            skipped.findViewById<View>(R.id.tvSkip).performClick()
            // Moving the clock a second runs any dismissal or show that was posted or delayed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(skipped.isShowing)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun refusalShowsTheDialogWhoseActionOpensSettingsAndTheReturnRechecks() {
        val activity = open()
        activity.binding.llVideo.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1111, request.requestCode)
        assertArrayEquals(storage, request.requestedPermissions)

        // Four results for four permissions, all denied, in the same order as the request.
        activity.onRequestPermissionsResult(1111, storage, IntArray(4) { PERMISSION_DENIED })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.storage_permission_title_13), dialog.findViewById<TextView>(R.id.tvPermissionTitle).text.toString())
        // With no rationale pending, Allow sends the user to this package's app details page
        // instead of asking again.
        dialog.findViewById<View>(R.id.tvAllow).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        shadowOf(app).grantPermissions(*storage)
        // The settings screen returns RESULT_CANCELED, yet the album list still opens. The return
        // path goes by the permissions now granted, not by the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertOpensAlbumList(activity, "VIDEO")
    }

    @Test
    fun dialogActionAsksAgainWhileTheRationaleApplies() {
        val activity = open()
        // Once the rationale applies to the video permission, the same Allow button makes a new
        // request for all four permissions instead of opening settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(READ_MEDIA_VIDEO, true)
        activity.onRequestPermissionsResult(1111, storage, IntArray(4) { PERMISSION_DENIED })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow).performClick()
        assertArrayEquals(storage, shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun partialAccessOffersAllOrTheSelection() {
        // Only the user-selected visual permission and audio are granted, which counts as partial
        // access for images.
        shadowOf(app).grantPermissions(READ_MEDIA_VISUAL_USER_SELECTED, READ_MEDIA_AUDIO)
        val activity = open()
        activity.binding.llImages.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow).performClick()
        // The new request holds the three visual permissions and leaves out audio.
        assertArrayEquals(arrayOf(READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED),
            shadowOf(activity).lastRequestedPermission.requestedPermissions)

        activity.binding.llImages.performClick()
        // Skip keeps the partial selection and goes on to the image album list.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSkip).performClick()
        assertOpensAlbumList(activity, "IMAGE")
    }
}
