package interfaces

/**
 * The player screen that MyMediaIntentReceiver passes the Cast notification's actions to.
 */
interface MediaNotificationListener {
    fun onRewind()
    fun onTogglePlayback()
    fun onForward()
}
