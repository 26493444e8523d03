/*
 * Drives AlbumListActivity under Robolectric over a FakeMediaStore that each test fills before
 * opening the screen. open starts the screen on the tab named by SELECT_TYPE. pageList then waits
 * for a ViewPager2 page's list, which loads off the main thread. The tests read its rows, tap
 * them, and check the next activity's intent along with the static file lists in StaticDataKt.
 */
package com.b01t.castmirror

import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.b01t.castmirror.activities.AlbumListActivity
import com.b01t.castmirror.activities.AudioCastActivity
import com.b01t.castmirror.activities.FileListActivity
import com.b01t.castmirror.cast.CastMiniController
import com.b01t.castmirror.utils.extensions.StaticDataKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.util.ReflectionHelpers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlbumListTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The androidx router outlives each test, but the platform router it wraps does not.
        ReflectionHelpers.setStaticField(androidx.mediarouter.media.MediaRouter::class.java, "sGlobal", null)
        // Installed before each test so that the entries added below are what the screen queries.
        FakeMediaStore.install()
    }

    private fun open(type: String): AlbumListActivity {
        val intent = Intent(app, AlbumListActivity::class.java).putExtra("SELECT_TYPE", type)
        // visible() attaches the window, so the lists lay out and findViewHolderForAdapterPosition
        // can return rows.
        return Robolectric.buildActivity(AlbumListActivity::class.java, intent).setup().visible().get()
    }

    /** Runs the main looper until the page's list (loaded off the main thread) satisfies check. */
    private fun pageList(activity: AlbumListActivity, page: Int, id: Int, check: (RecyclerView) -> Boolean): RecyclerView {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // ViewPager2's fragment adapter tags each page's fragment with "f" plus its item id,
            // which here is the page index.
            val list = activity.supportFragmentManager.findFragmentByTag("f$page")?.view?.findViewById<RecyclerView>(id)
            if (list?.adapter != null && check(list)) return list
            // The real sleep gives the background loader time to finish, while idleFor runs what
            // it posts back to the main looper.
            Thread.sleep(10)
        }
        fail("page $page did not load")
        // fail never returns, but Kotlin needs this throw to satisfy the function's RecyclerView
        // return type.
        throw AssertionError()
    }

    @Test
    fun opensOnTheTabOfSelectTypeAndLabelsMoveThePager() {
        val activity = open("IMAGE")
        val b = activity.binding
        // Pages run video 0, image 1, music 2; the selected label gets alpha 1 and the others 0.5.
        assertEquals(1, b.viewPager.currentItem)
        assertEquals(listOf(0.5f, 1f, 0.5f), listOf(b.tvVideo.alpha, b.tvImage.alpha, b.tvMusic.alpha))
        b.tvMusic.performClick()
        assertEquals(2, b.viewPager.currentItem)
        assertEquals(listOf(0.5f, 0.5f, 1f), listOf(b.tvVideo.alpha, b.tvImage.alpha, b.tvMusic.alpha))
        // Index 3 of compoundDrawables is the bottom drawable, which is shown only under the
        // selected label.
        assertTrue(b.tvMusic.compoundDrawables[3] != null && b.tvImage.compoundDrawables[3] == null)
        // The Cast mini controller sits at the bottom, hidden while no session plays.
        val mini = activity.supportFragmentManager.findFragmentById(R.id.castMiniController)
        assertTrue(mini is CastMiniController)
        assertEquals(View.GONE, mini!!.requireView().visibility)
    }

    @Test
    fun videoFoldersAreListedAllFirstAndATapOpensTheFileList() {
        val videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val a = FakeMediaStore.add(videos, "Movies/Trips/a.mp4", 1, 100)
        val b = FakeMediaStore.add(videos, "Movies/Trips/b.mp4", 1, 200)
        FakeMediaStore.add(videos, "DCIM/Camera/c.mp4", 2, 300)
        val activity = open("VIDEO")
        val list = pageList(activity, 0, R.id.rvDirectory) { it.adapter!!.itemCount == 3 }
        val names = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvFolderName).text.toString() }
        // Three rows for two folders: "All" comes first, then Camera before Trips.
        assertEquals(listOf("All", "Camera", "Trips"), names)

        // Tapping Trips at position 2 passes its name, the select type and the activity's
        // castState on to FileListActivity.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.clFolder).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FileListActivity::class.java.name, next.component!!.className)
        assertEquals("VIDEO", next.getStringExtra("SELECT_TYPE"))
        assertEquals("Trips", next.getStringExtra("FOLDER_NAME"))
        assertEquals(activity.castState, next.getStringExtra("CAST_STATE"))
        // The static list holds the tapped folder's files with b before a; b was added with the
        // larger last argument.
        assertEquals(listOf(b.path, a.path), StaticDataKt.getLstAllFileListStatic().map { it.path })
    }

    @Test
    fun aTappedSongOpensTheAudioPlayerWithTheListAndItsPosition() {
        val audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        FakeMediaStore.add(audio, "Music/b.mp3", 1, 1)
        val a = FakeMediaStore.add(audio, "Music/a.mp3", 1, 1)
        val activity = open("AUDIO")
        val list = pageList(activity, 2, R.id.rvAudio) { it.adapter!!.itemCount == 2 }
        // Position 0 holds a.mp3, even though it was added after b.mp3.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AudioCastActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("SELECT_POSITION", -1))
        assertEquals(a.path, next.getStringExtra("FILE_PATH"))
        assertEquals("ACTION_VIEW_LIST", next.action)
        // Both static lists are filled with the two songs, the video list included.
        assertEquals(2, StaticDataKt.getLstAllFileListStatic().size)
        assertEquals(2, StaticDataKt.getLstVideoFileList().size)
    }
}
