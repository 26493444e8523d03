/*
 * Robolectric tests for the folder file list screen. Each test seeds the shared static file list
 * through open, starts the screen with the type, folder and cast-state extras, and then reads the
 * RecyclerView tiles. A tile tap is checked through the intent it starts. The static list is
 * shared state: the screen empties it when it opens, and a video tap fills it again. open clears
 * it first, so no test sees another test's entries.
 */
package com.b01t.castmirror

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.b01t.castmirror.activities.FileListActivity
import com.b01t.castmirror.activities.ImageCastActivity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileListTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(type: String, vararg paths: String): FileListActivity {
        // The third MediaModel argument "61000" is the value the first test expects on the tile as
        // 01:01, which is 61000 ms, or 61 s. clear() runs before addAll so that only this call's
        // paths are listed.
        StaticDataKt.getLstAllFileListStatic().apply { clear(); addAll(paths.map { MediaModel(it, 0L, "61000") }) }
        val intent = Intent(app, FileListActivity::class.java).putExtra("SELECT_TYPE", type)
            .putExtra("FOLDER_NAME", "Trips").putExtra("CAST_STATE", "NOT_CONNECTED")
        // visible() attaches the window so the RecyclerView lays out and binds holders. Without
        // it, findViewHolderForAdapterPosition returns null and the !! calls below throw.
        return Robolectric.buildActivity(FileListActivity::class.java, intent).setup().visible().get()
    }

    private fun tap(activity: FileListActivity, position: Int): Intent {
        val list: RecyclerView = activity.binding.rvFileList
        // The position must already be bound on screen; a row scrolled out of view has no holder
        // and the !! fails.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // nextStartedActivity removes the intent it returns, so each tap reads only the start that
        // this click caused.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aTappedVideoOpensTheVideoPlayerWithThePlaylist() {
        val activity = open("VIDEO", "/m/a.mp4", "/m/b.mp4")
        assertEquals("Trips", activity.binding.tbMain.titleText.text.toString())
        // The screen has taken the seeded entries out of the shared list by the time it is
        // created.
        assertTrue(StaticDataKt.getLstAllFileListStatic().isEmpty())
        val tile = activity.binding.rvFileList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("01:01", tile.findViewById<TextView>(R.id.tvDuration).text.toString())
        val next = tap(activity, 1)
        assertEquals(VideoCastActivity::class.java.name, next.component!!.className)
        // A list of two videos gives ACTION_VIEW_LIST, while a single video gives ACTION_VIEW (see
        // the next test).
        assertEquals("ACTION_VIEW_LIST", next.action)
        assertEquals(1, next.getIntExtra("SELECT_POSITION", -1))
        assertEquals("/m/b.mp4", next.getStringExtra("FILE_PATH"))
        assertEquals("NOT_CONNECTED", next.getStringExtra("CAST_STATE"))
        // Each playlist title is the last path segment of its file, in seeded order.
        assertEquals(listOf("a.mp4", "b.mp4"), StaticDataKt.getLstVideoFileList().map { it.mediaMetadata.title.toString() })
        // After the tap, the shared list holds both entries again.
        assertEquals(2, StaticDataKt.getLstAllFileListStatic().size)
    }

    @Test
    fun aSingleVideoIsOpenedAsOneItem() {
        assertEquals("ACTION_VIEW", tap(open("VIDEO", "/m/a.mp4"), 0).action)
    }

    @Test
    fun aTappedImageOpensTheImagePlayer() {
        val photo = File(app.cacheDir, "a.png")
        // A real 8x8 PNG is written so that Glide has a decodable file for tile 0. The second path
        // does not exist, and only tile 0 is checked.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = open("IMAGE", photo.path, "/p/b.jpg")
        val tile = activity.binding.rvFileList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, tile.findViewById<View>(R.id.tvDuration).visibility)
        val image = tile.findViewById<ImageView>(R.id.ivMediaImage)
        // This polls up to 1000 times at 10 ms, about 10 s at most. Each pass idles the main
        // looper so Glide's result can be set on the view. Once the drawable is a BitmapDrawable,
        // the remaining passes do nothing.
        repeat(1000) { // Glide decodes off the main thread
            if (image.drawable !is BitmapDrawable) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertTrue(image.drawable is BitmapDrawable)
        val next = tap(activity, 0)
        assertEquals(ImageCastActivity::class.java.name, next.component!!.className)
        assertEquals(photo.path, next.getStringExtra("FILE_PATH"))
    }

    @Test
    fun anEmptyFolderShowsTheEmptyView() {
        // With no paths, the seeded list is empty.
        val activity = open("IMAGE")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llEmptyViewMain).visibility)
        assertEquals(View.GONE, activity.binding.rvFileList.visibility)
    }
}
