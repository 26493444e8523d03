package com.b01t.castmirror

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import com.b01t.castmirror.activities.AudioCastActivity
import com.b01t.castmirror.datalayers.model.MediaModel
import com.b01t.castmirror.utils.extensions.StaticDataKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Hands over the song list the way the music page does and opens the song at position. */
    private fun open(position: Int, write: (File) -> Unit = { it.writeText("data") }, item: MediaItem.Builder.() -> Unit = {}): AudioCastActivity {
        val songs = listOf("a", "b").map { File(app.cacheDir, "$it.mp3").apply(write) }
        StaticDataKt.getLstAllFileListStatic().apply { clear(); addAll(songs.map { MediaModel(it.path, 0L) }) }
        StaticDataKt.getLstVideoFileList().apply {
            clear()
            addAll(songs.map { MediaItem.Builder().setUri(Uri.fromFile(it)).setMediaMetadata(MediaMetadata.Builder().setTitle(it.name).build()).apply(item).build() })
        }
        val intent = Intent(app, AudioCastActivity::class.java).setAction("ACTION_VIEW_LIST")
            .putExtra("SELECT_TYPE", "AUDIO").putExtra("SELECT_POSITION", position).putExtra("FILE_PATH", songs[position].path)
        return Robolectric.buildActivity(AudioCastActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun aSongPlaysTheListFromItsPosition() {
        val activity = open(1)
        val player = activity.player!!
        assertEquals(2, player.mediaItemCount)
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals(true, player.playWhenReady)
        assertEquals("b.mp3", activity.binding.titleText.text.toString())

        // The Cast notification's rewind and forward go to the previous and next song.
        activity.onRewind()
        assertEquals(0, player.currentMediaItemIndex)
        activity.onForward()
        assertEquals(1, player.currentMediaItemIndex)
    }

    @Test
    fun songsWithAnUnsupportedDrmSchemeCloseTheScreenBeforeAnyPlayer() {
        val activity = open(0, item = { setDrmConfiguration(MediaItem.DrmConfiguration.Builder(UUID.randomUUID()).build()) })
        assertNull(activity.player)
        assertTrue(activity.isFinishing)
    }

    /** Writes ten seconds of silence as 8 kHz mono 16-bit PCM WAV, which the player can play. */
    private fun writeWav(file: File) {
        val data = 8000 * 2 * 10
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        file.writeBytes(header.array() + ByteArray(data))
    }

    @Test
    fun theControlsShowWhileASongPlaysBeforeAnyTap() {
        // Frames would otherwise move the clock on and play the song to its end during setup;
        // the wait below moves it by at most 5 of the song's 10 seconds.
        ShadowChoreographer.setPaused(true)
        val activity = open(0, ::writeWav)
        val player = activity.player!!
        repeat(500) { // the player prepares on its own thread
            if (player.playbackState != Player.STATE_READY) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            }
        }
        assertNull(player.playerError)
        assertTrue(player.playWhenReady && player.playbackState == Player.STATE_READY)
        for (id in listOf(R.id.exo_prev, R.id.exo_play_pause, R.id.exo_next, R.id.exo_progress)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
    }

    @Test
    fun anotherSongRetitlesAndShowsThePlaceholderArtwork() {
        val activity = open(1)
        // A song the metadata reader can't read has no artwork of its own.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(app, Uri.fromFile(File(app.cacheDir, "a.mp3"))), IllegalArgumentException())
        val art = activity.findViewById<ImageView>(R.id.icMusicArk)
        art.setImageDrawable(null)
        activity.player!!.seekTo(0, 0L)
        assertEquals("a.mp3", activity.binding.titleText.text.toString())
        repeat(1000) { // Glide decodes off the main thread
            if (art.drawable == null) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertNotNull(art.drawable)
    }
}
