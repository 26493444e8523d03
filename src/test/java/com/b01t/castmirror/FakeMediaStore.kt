package com.b01t.castmirror

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The "media" authority for tests: one SQLite table per media kind, queried with the app's own
 * projections, selections and sort orders. Test data: real files under external storage plus rows.
 */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    /** Every cursor handed out, to check that the app closes them. */
    val cursors = mutableListOf<Cursor>()

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (t in listOf("images", "video", "audio")) {
            db.execSQL("CREATE TABLE $t (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, date_modified INTEGER, duration INTEGER, artist TEXT)")
        }
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[1]

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query(table(uri), projection, selection, args, null, null, sort).also { cursors += it }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, db.insert(table(uri), null, values).toString())

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun install() = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)

        /** Writes a non-empty file under external storage and adds its row; returns the file. */
        fun add(kind: Uri, relPath: String, bucketId: Int, date: Long, duration: Long = 5000, artist: String? = null): File {
            val file = File(Environment.getExternalStorageDirectory(), relPath)
            file.parentFile!!.mkdirs()
            file.writeText("data")
            RuntimeEnvironment.getApplication().contentResolver.insert(kind, ContentValues().apply {
                put("_data", file.absolutePath)
                put("_display_name", file.name)
                put("bucket_id", bucketId)
                put("bucket_display_name", file.parentFile!!.name)
                put("date_modified", date)
                put("duration", duration)
                put("artist", artist)
            })
            return file
        }
    }
}
