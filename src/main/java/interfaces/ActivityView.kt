package interfaces

/**
 * Told by BaseActivity once the ad and purchase state of the app is known.
 */
interface ActivityView {
    fun onComplete()
}
