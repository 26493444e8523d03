package app.server

import android.content.Context
import android.net.wifi.WifiManager
import session.CastSessionManager

object ServerUrlProvider {
    /**
     * Base URL of the running media server, without a trailing slash: http://<Wi-Fi IPv4>:<port>.
     * Without a Wi-Fi address the loopback address is used. Throws while the server is stopped.
     */
    @JvmStatic
    fun getServerUrl(context: Context): String {
        val port = CastSessionManager.getInstance().port
        check(port > 0) { "media server not running" }
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        // WifiInfo gives the IPv4 address as an int with its first byte lowest.
        val ip = wifi?.connectionInfo?.ipAddress ?: 0
        val host = if (ip == 0) "127.0.0.1"
        else "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip ushr 24}"
        return "http://$host:$port"
    }
}
