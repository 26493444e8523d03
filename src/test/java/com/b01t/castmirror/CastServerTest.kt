/*
 * Tests the local HTTP server that CastSessionManager starts and the Cast MediaInfo built for a
 * MediaStore row. A nested content provider under the "media" authority stands in for the
 * MediaStore. CastMediaResolver reads a row from it, and MediaInfoFactory turns that row into a
 * URL: the server address plus the file's path relative to external storage. The tests check the
 * bytes and byte ranges served, the refusal of paths outside storage or missing files, the address
 * chosen, and that the server stops answering after stop. tearDown stops the shared session so
 * that each test starts its own server.
 */
package com.b01t.castmirror

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Environment
import android.provider.MediaStore
import app.cast.CastMediaResolver
import app.cast.MediaInfoFactory
import app.server.ServerUrlProvider
import com.google.android.gms.cast.MediaMetadata
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import session.CastSessionManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CastServerTest {
    /** The MediaStore of the test: rows by id, queried by content URI. */
    class FakeMediaStore : ContentProvider() {
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            rows += values!!
            // The first insert returns id 1 and the query reads rows[id - 1], so ids and positions
            // stay in step.
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(projection).apply { addRow(projection!!.map { rows[ContentUris.parseId(uri).toInt() - 1].get(it) }) }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val root = Environment.getExternalStorageDirectory()
    /**
     * Byte i holds i truncated to a byte, so any range can be checked by content; for example,
     * offset 10 holds 10.
     */
    private val bytes = ByteArray(1000) { it.toByte() }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        File(root, "Movies").mkdirs()
        File(root, "Movies/trip.mp4").writeBytes(bytes)
        // "media" is the MediaStore authority, so the EXTERNAL_CONTENT_URI inserts and queries
        // below reach this provider.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = CastSessionManager.getInstance().stop()

    /**
     * The Range header is only set when a range is given.
     */
    private fun open(url: String, range: String? = null) = (URL(url).openConnection() as HttpURLConnection)
        .apply { range?.let { setRequestProperty("Range", it) } }

    @Test
    fun sessionServesTheMediaStoreFileAtItsMediaInfoUrlUntilStopped() {
        val uri = activity.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, File(root, "Movies/trip.mp4").path)
            put(MediaStore.MediaColumns.TITLE, "Trip")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        })

        CastSessionManager.getInstance().start(activity)
        val info = MediaInfoFactory.createMediaInfo(CastMediaResolver.resolve(activity.contentResolver, uri), root.path)!!

        // Both URLs must agree. With no Wi-Fi address set, the server URL uses loopback and the
        // session's port, followed by the file's path relative to the storage root.
        assertEquals(ServerUrlProvider.getServerUrl(activity) + "/Movies/trip.mp4", info.contentId)
        assertEquals("http://127.0.0.1:${CastSessionManager.getInstance().port}/Movies/trip.mp4", info.contentId)
        assertEquals("video/mp4", info.contentType)
        assertEquals(MediaMetadata.MEDIA_TYPE_MOVIE, info.metadata!!.mediaType)
        assertEquals("Trip", info.metadata!!.getString(MediaMetadata.KEY_TITLE))
        // The album title is the name of the file's parent folder.
        assertEquals("Movies", info.metadata!!.getString(MediaMetadata.KEY_ALBUM_TITLE))
        assertArrayEquals(bytes, open(info.contentId!!).inputStream.use { it.readBytes() })

        CastSessionManager.getInstance().stop()
        // Once the session has stopped, opening the stream must throw IOException. The empty catch
        // block is the passing path.
        try {
            open(info.contentId!!).inputStream.close()
            fail("server still answers")
        } catch (expected: IOException) {
        }
    }

    @Test
    fun rangesAreServedAndNothingOutsideExternalStorage() {
        // The file sits in the parent of the storage root, where only a ".." path could reach it.
        File(root.parentFile, "secret.txt").writeText("secret")
        CastSessionManager.getInstance().start(activity)
        val base = ServerUrlProvider.getServerUrl(activity)

        // Ranges are inclusive. Bytes 10 to 19 are ten bytes, answered with 206 and a
        // Content-Range header, and copyOfRange(10, 20) uses an exclusive end to match.
        val part = open("$base/Movies/trip.mp4", "bytes=10-19")
        assertEquals(206, part.responseCode)
        assertEquals("bytes 10-19/1000", part.getHeaderField("Content-Range"))
        assertArrayEquals(bytes.copyOfRange(10, 20), part.inputStream.use { it.readBytes() })
        // The file has bytes 0 to 999, so a range starting at 1000 cannot be satisfied and gets
        // 416.
        assertEquals(416, open("$base/Movies/trip.mp4", "bytes=1000-").responseCode)
        // A path that climbs out of the storage root gets the same 404 as a file that does not
        // exist.
        assertEquals(404, open("$base/../secret.txt").responseCode)
        assertEquals(404, open("$base/Movies/none.mp4").responseCode)
    }

    @Test
    fun urlNamesTheWifiAddressWhenThereIsOne() {
        val wifiInfo = ShadowWifiInfo.newInstance()
        // Once Wi-Fi reports an address, the server URL uses it in place of loopback.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(byteArrayOf(192.toByte(), 168.toByte(), 1, 23)))
        shadowOf(activity.applicationContext.getSystemService(WifiManager::class.java)).setConnectionInfo(wifiInfo)
        CastSessionManager.getInstance().start(activity)

        assertEquals("http://192.168.1.23:${CastSessionManager.getInstance().port}", ServerUrlProvider.getServerUrl(activity))
    }

    @Test
    fun noMediaStoreRowOrNoServerGivesNoMediaInfo() {
        // A null URI resolves to nothing, so no MediaInfo is built.
        assertNull(MediaInfoFactory.createMediaInfo(CastMediaResolver.resolve(activity.contentResolver, null), root.path))

        // This test never starts a session, and this row has only a file path, with no title or
        // MIME type. The test expects no MediaInfo for it.
        val uri = activity.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, File(root, "Movies/trip.mp4").path)
        })
        assertNull(MediaInfoFactory.createMediaInfo(CastMediaResolver.resolve(activity.contentResolver, uri), root.path))
    }
}
