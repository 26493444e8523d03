package session

import android.app.Activity
import android.os.Environment
import app.server.MediaFileServer
import fi.iki.elonen.NanoHTTPD
import java.io.IOException

/**
 * Runs the local media server, which the Cast receiver fetches files from, while a Cast session lasts.
 */
class CastSessionManager private constructor() {
    private var server: MediaFileServer? = null

    /** The server's port, or -1 while it is stopped. */
    val port: Int
        get() = server?.listeningPort ?: -1

    /** Starts the server over external storage, unless it is already running. */
    fun start(activity: Activity) {
        if (server?.isAlive == true) return
        try {
            server = MediaFileServer(Environment.getExternalStorageDirectory()).apply {
                start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
            }
        } catch (e: IOException) {
            server = null
        }
    }

    fun stop() {
        server?.stop()
        server = null
    }

    companion object {
        private val instance = CastSessionManager()

        @JvmStatic
        fun getInstance(): CastSessionManager = instance
    }
}
