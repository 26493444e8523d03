/*
 * Robolectric tests for the video player screen, opened from a tap in the video file list. The
 * player's playlist, start index and play state are checked, along with the full controller. The
 * resize button cycles through three modes. The rotate button and the landscape layout are
 * checked, the item is kept across recreation, and player errors are mapped to messages.
 * openFromFileList returns the activity controller so that tests can drive configuration changes
 * and recreation.
 */
package com.b01t.castmirror

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.Format
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.ui.AspectRatioFrameLayout
import com.b01t.castmirror.activities.FileListActivity
import com.b01t.castmirror.activities.VideoCastActivity
import com.b01t.castmirror.datalayers.model.MediaModel
import com.b01t.castmirror.utils.extensions.StaticDataKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the folder's file list, taps the video at position and builds the screen it starts. */
    private fun openFromFileList(position: Int): ActivityController<VideoCastActivity> {
        StaticDataKt.getLstAllFileListStatic().apply { clear(); addAll(listOf("a", "b", "c").map { MediaModel("/m/$it.mp4", 0L) }) }
        val list = Intent(app, FileListActivity::class.java).putExtra("SELECT_TYPE", "VIDEO").putExtra("FOLDER_NAME", "Trips")
        val files = Robolectric.buildActivity(FileListActivity::class.java, list).setup().visible().get()
        files.binding.rvFileList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The controller is returned instead of the activity, so callers can call
        // configurationChange and recreate on it.
        return Robolectric.buildActivity(VideoCastActivity::class.java, shadowOf(files).nextStartedActivity).setup().visible()
    }

    @Test
    fun aTappedVideoPlaysTheFolderFromThatItem() {
        // Tapping item 1 of three must load all three files, start at index 1 and play at once.
        // The title and the side list must match.
        val activity = openFromFileList(1).get()
        val player = activity.player!!
        assertEquals(3, player.mediaItemCount)
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals(true, player.playWhenReady)
        assertEquals("b.mp4", activity.binding.toolbarTitleText.text.toString())
        assertEquals(View.VISIBLE, activity.binding.videoListLayout.visibility)
        assertEquals(3, activity.binding.fileList.adapter!!.itemCount)

        // A tap shows the whole controller, not only play/pause.
        activity.binding.playerView.showController()
        // One second of looper time lets the controller's views finish showing before the loop
        // checks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for (id in listOf(R.id.exo_prev, R.id.exo_next, R.id.exo_progress)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun resizeCyclesFitFillZoomWithToastAndIcon() {
        val activity = openFromFileList(0).get()
        val resize = activity.findViewById<ImageView>(R.id.ivExoResize)
        // Each click moves to the next mode: FILL, then ZOOM, then back to FIT. The toast names
        // the mode that was just set. The icon shows the mode the next click will choose, for
        // example ic_zoom while FILL is active.
        val steps = listOf(
            Triple(AspectRatioFrameLayout.RESIZE_MODE_FILL, "Stretch", R.drawable.ic_zoom),
            Triple(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, "Crop", R.drawable.ic_fit),
            Triple(AspectRatioFrameLayout.RESIZE_MODE_FIT, "Fit to screen", R.drawable.ic_stretch))
        for ((mode, toast, icon) in steps) {
            resize.performClick()
            assertEquals(mode, activity.binding.playerView.resizeMode)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(icon, shadowOf(resize.drawable).createdFromResId)
        }
    }

    @Test
    fun rotationTogglesOrientationAndLandscapeHidesTheList() {
        val controller = openFromFileList(0)
        val activity = controller.get()
        val rotate = activity.findViewById<View>(R.id.ivExoRotation)
        rotate.performClick()
        // The first click asks for sensor landscape, and the second click, made in landscape, asks
        // for sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        RuntimeEnvironment.setQualifiers("+land")
        // The qualifiers are changed to landscape, then the new configuration is delivered to the
        // screen, which must hide its video list.
        controller.configurationChange(Configuration(app.resources.configuration))
        assertEquals(View.GONE, activity.binding.videoListLayout.visibility)
        rotate.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun recreatedScreenResumesTheSameItem() {
        val controller = openFromFileList(0)
        // Index 2 is the third file. After recreate, the new activity's player must be back on
        // that item, not on the tapped index 0.
        controller.get().player!!.seekTo(2, 0L)
        controller.recreate()
        assertEquals(2, controller.get().player!!.currentMediaItemIndex)
    }

    @Test
    fun playerErrorsShowTheMatchingMessage() {
        val activity = openFromFileList(0).get()
        val video = Format.Builder().setSampleMimeType("video/avc").build()
        // Setting a ForwardingPlayer on the PlayerView makes it show that player's error. Only
        // getPlayerError is replaced, with the given cause under the decoder-init error code.
        fun shown(cause: Throwable): String {
            activity.binding.playerView.player = object : ForwardingPlayer(activity.player!!) {
                override fun getPlayerError() = PlaybackException("failed", cause, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED)
            }
            return activity.findViewById<TextView>(R.id.exo_error_message).text.toString()
        }
        // A cause that is not a decoder failure gives the generic text. For
        // DecoderInitializationException, the third argument, secureDecoderRequired, chooses
        // between the decoder and secure-decoder messages. Both messages name the format's MIME
        // type.
        assertEquals("Playback failed", shown(IllegalStateException()))
        assertEquals("This device does not provide a decoder for video/avc",
            shown(DecoderInitializationException(video, null, false, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED)))
        assertEquals("This device does not provide a secure decoder for video/avc",
            shown(DecoderInitializationException(video, null, true, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED)))
    }
}
