package app.server

import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream

/**
 * Serves the files under [root] over HTTP (on a free port), with byte ranges so the receiver can seek.
 */
class MediaFileServer(private val root: File) : NanoHTTPD(0) {

    override fun serve(session: IHTTPSession): Response {
        val file = File(root, session.uri)
        // Nothing outside the root, e.g. through "..", is served.
        if (!file.isFile || !file.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
        val mime = getMimeTypeForFile(file.name) ?: "application/octet-stream"
        val length = file.length()
        val range = session.headers["range"]?.removePrefix("bytes=")?.split("-")
        if (range == null || range.size != 2) {
            return newFixedLengthResponse(Response.Status.OK, mime, FileInputStream(file), length)
                .apply { addHeader("Accept-Ranges", "bytes") }
        }
        // "a-b", "a-" (to the end) or "-n" (the last n bytes)
        var start = range[0].toLongOrNull() ?: (length - (range[1].toLongOrNull() ?: 0))
        val end = if (range[0].isEmpty()) length - 1 else minOf(range[1].toLongOrNull() ?: (length - 1), length - 1)
        if (start < 0) start = 0
        if (start > end) {
            return newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "")
                .apply { addHeader("Content-Range", "bytes */$length") }
        }
        val input = FileInputStream(file)
        input.skip(start)
        return newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, input, end - start + 1).apply {
            addHeader("Accept-Ranges", "bytes")
            addHeader("Content-Range", "bytes $start-$end/$length")
        }
    }
}
