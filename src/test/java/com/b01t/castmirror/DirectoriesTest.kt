/*
 * Tests file classification and media listing. It covers the extension checks in Directories,
 * getType, the sortFolder ordering, and saveBitmap's empty result when it cannot write. It also
 * covers openDocuments and playAudio, which wrap a FileProvider URI in a chooser, and the folder
 * queries run against FakeMediaStore. Those queries group rows into folders, skip hidden and
 * missing files, and list everything newest first under "All".
 */
package com.b01t.castmirror

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import com.b01t.castmirror.datalayers.model.AllImageModel
import com.b01t.castmirror.utils.Directories
import com.b01t.castmirror.utils.extensions.StaticDataKt
import com.b01t.castmirror.utils.extensions.getType
import com.b01t.castmirror.utils.extensions.saveBitmap
import com.b01t.castmirror.utils.extensions.sortFolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DirectoriesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dirs = Directories()

    @Test
    fun fileKindsGoByTheLastExtensionIgnoringCase() {
        // Only the last extension counts, and case is ignored.
        assertTrue(dirs.isImage(File("a/b.JPG")) && dirs.isImage(File("x.png")))
        // gif is classed as video and, per the next check, not as image.
        assertTrue(dirs.isVideo(File("clip.gif")) && dirs.isVideo(File("clip.3gp")))
        assertFalse(dirs.isImage(File("clip.gif")))
        assertTrue(dirs.isAudio(File("song.Flac")) && dirs.isDocument(File("list.csv")))
        assertTrue(dirs.isZip(File("a.tar.zip")) && dirs.isApk(File("app.APK")))
        // A name with no extension, or one made of a dot and an extension only, matches no kind.
        assertFalse(dirs.isDocument(File("README")) || dirs.isZip(File(".zip")))
    }

    @Test
    fun getTypeAndSortFolder() {
        assertEquals("IMAGE", getType("Photo.WEBP"))
        assertEquals("VIDEO", getType("movie.m4v"))
        // A txt file is neither image nor video, and getType still returns "AUDIO" for it.
        assertEquals("AUDIO", getType("notes.txt"))
        val names = listOf("10 Trip", "2 Party", "Camera", "02 Party").map { AllImageModel(it, it) }
        // Names without a leading number come first. Numbers compare by value, so "10 Trip"
        // follows "2 Party", though as text it would come first. Of the two names that equal 2,
        // "02 Party" comes first.
        assertEquals(listOf("Camera", "02 Party", "2 Party", "10 Trip"), names.sortedWith(sortFolder).map { it.folderName })
    }

    @Test
    fun aBitmapThatCannotBeWrittenGivesNoPath() {
        // Putting a plain file where the main directory should be stops the folder from being
        // created, so saveBitmap returns an empty path.
        File(StaticDataKt.getMainDirectory()).apply { deleteRecursively(); parentFile!!.mkdirs(); writeText("a file, not a folder") }
        assertEquals("", app.saveBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), true))
    }

    @Test
    fun openDocumentsAndPlayAudioHandOutProviderUris() {
        // The activity is only created, not set up; the activities it starts are read back from
        // the application's shadow.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val pdf = File(Environment.getExternalStorageDirectory(), "doc.pdf").apply { writeText("%PDF") }
        assertTrue(dirs.openDocuments(activity, pdf.path))
        val chooser = shadowOf(app).nextStartedActivity
        // The started intent is a chooser, and the VIEW intent it wraps is in EXTRA_INTENT.
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", view.type)
        assertEquals("com.b01t.castmirror.provider", view.data!!.authority)
        // The read grant lets the app that receives the content URI open it.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        dirs.playAudio(activity, File(pdf.parentFile, "missing.mp3").path)
        // A path to a file that does not exist starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        val song = File(pdf.parentFile, "song.mp3").apply { writeText("mp3") }
        dirs.playAudio(activity, song.path)
        val play = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("audio/*", play.type)
    }

    @Test
    fun foldersSkipHiddenAndEmptyAndListAllNewestFirst() {
        val store = FakeMediaStore.install()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Arguments after the path are the bucket id and date_modified.
        val old = FakeMediaStore.add(images, "DCIM/Camera/a.jpg", 1, 100)
        val new = FakeMediaStore.add(images, "Pictures/Trip/b.jpg", 2, 300)
        FakeMediaStore.add(images, "Pictures/.thumbs/c.jpg", 3, 200)
        // The row stays but its file is deleted, so the "Gone" folder must not appear.
        FakeMediaStore.add(images, "Pictures/Gone/d.jpg", 4, 400).delete()
        val folders = runBlocking { dirs.getFolderOfImages(app, "IMAGE", this) }
        // "All" comes first, then one entry per visible folder. The hidden ".thumbs" folder and
        // "Gone", whose file was deleted, are left out.
        assertEquals(listOf("All", "Camera", "Trip"), folders.map { it.folderName })
        // Newest first by date_modified: b.jpg (300) before a.jpg (100). The hidden c.jpg (200) is
        // also left out of "All".
        assertEquals(listOf(new.path, old.path), folders[0].lstImages.map { it.path })
        val clip = FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/Clips/v.mp4", 6, 1)
        // The video query reads only the video table, so its "All" entry holds just the clip.
        assertEquals(listOf(clip.path), runBlocking { dirs.getFolderOfVideo(app, "VIDEO", this) }[0].lstImages.map { it.path })
        // Every cursor the provider handed out must have been closed by the code under test.
        assertTrue(store.cursors.all { it.isClosed })

        val audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // Rows use a duration of 5000 unless one is given. Only song.mp3 is listed: beep.mp3, with
        // a 999 duration, and the dot-named file are left out.
        FakeMediaStore.add(audio, "Music/beep.mp3", 5, 1, duration = 999)
        FakeMediaStore.add(audio, "Music/.hidden.mp3", 5, 1)
        FakeMediaStore.add(audio, "Music/song.mp3", 5, 1, artist = "Band")
        val songs = runBlocking { dirs.getFolderOfAudio(app, this) }
        assertEquals(listOf("Band"), songs.map { it.artistOrVideoDuration })
    }
}
