/*
 * Robolectric tests for the image viewer, reached the way a user reaches it: through a tap in the
 * image file list. The viewer has a pager and a thumbnail strip, and each follows the other. The
 * toolbar title shows the current file name without its extension. Strip selection is applied
 * through the main looper, so the tests idle it before they read which thumbnails are marked.
 */
package com.b01t.castmirror

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.b01t.castmirror.activities.FileListActivity
import com.b01t.castmirror.activities.ImageCastActivity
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

@RunWith(RobolectricTestRunner::class)
class ImagePlayerTest {
    /** Opens the folder's file list and taps the image at position, then opens what it starts. */
    private fun openFromFileList(position: Int): ImageCastActivity {
        // Three paths are seeded that do not exist on disk. Only positions, titles and selection
        // marks are checked, not images.
        StaticDataKt.getLstAllFileListStatic().apply { clear(); addAll(listOf("a", "b", "c").map { MediaModel("/p/$it.jpg", 0L) }) }
        val list = Intent(RuntimeEnvironment.getApplication(), FileListActivity::class.java).putExtra("SELECT_TYPE", "IMAGE").putExtra("FOLDER_NAME", "Trips")
        val files = Robolectric.buildActivity(FileListActivity::class.java, list).setup().visible().get()
        files.binding.rvFileList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val next = shadowOf(files).nextStartedActivity
        // The viewer is built from the intent the file list started, so it receives whatever
        // extras that tap set.
        return Robolectric.buildActivity(ImageCastActivity::class.java, next).setup().visible().get()
    }

    /**
     * A position counts as selected only if its holder is bound and its ivSelection view is
     * VISIBLE. An unbound position gives null and counts as not selected.
     */
    private fun selected(strip: RecyclerView): List<Int> = (0 until strip.adapter!!.itemCount).filter {
        strip.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.ivSelection)?.visibility == View.VISIBLE
    }

    @Test
    fun aTappedImageOpensOnItsPageWithItsTitleAndThumbnail() {
        val activity = openFromFileList(1)
        val b = activity.binding
        // Opening the viewer has already taken the seeded entries out of the shared list.
        assertTrue(StaticDataKt.getLstAllFileListStatic().isEmpty())
        assertEquals(3, b.vpImage.adapter!!.count)
        assertEquals(1, b.vpImage.currentItem)
        // The title is the file name without its extension, so "/p/b.jpg" shows "b".
        assertEquals("b", b.tbMain.titleText.text.toString())
        assertEquals(View.VISIBLE, b.tbMain.castButton.visibility)
        // Idling lets the strip's selection update run before selected reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), selected(b.rvFileList))
    }

    @Test
    fun pagerAndThumbnailStripFollowEachOther() {
        val activity = openFromFileList(0)
        val b = activity.binding
        // Moving the pager must move the strip mark and the title. Clicking a strip item must move
        // the pager back.
        b.vpImage.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), selected(b.rvFileList))
        assertEquals("c", b.tbMain.titleText.text.toString())

        b.rvFileList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, b.vpImage.currentItem)
        assertEquals(listOf(1), selected(b.rvFileList))
        assertEquals("b", b.tbMain.titleText.text.toString())
    }
}
