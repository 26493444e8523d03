/*
 * Checks the hooks that connect the app to the Cast framework. The manifest meta-data must name
 * CastOptionsProvider, and the options it builds must carry the receiver id, MyMediaIntentReceiver
 * and the notification actions. Notification intents handed to a new MyMediaIntentReceiver must
 * reach the listener set on the instance that getOrCreate returns. CastActionProvider must build a
 * CastRouteButton.
 */
package com.b01t.castmirror

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import app.cast.CastRouteButton
import com.b01t.castmirror.cast.CastActionProvider
import com.b01t.castmirror.cast.CastOptionsProvider
import com.b01t.castmirror.receiver.MyMediaIntentReceiver
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import interfaces.MediaNotificationListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class CastHooksTest {
    /** The framework's own handling needs a Cast session from Play services, which these machines lack. */
    @Implements(MediaIntentReceiver::class)
    class ShadowMediaIntentReceiver {
        /**
         * While this shadow is active, any call that reaches MediaIntentReceiver.onReceive does
         * nothing.
         */
        @Implementation
        fun onReceive(context: Context, intent: Intent) {}
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun optionsProviderIsRegisteredAndGivesReceiverIdAndNotificationActions() {
        // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle, and the
        // lookup below would fail.
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        assertEquals(CastOptionsProvider::class.java.name, meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY))

        val options = CastOptionsProvider().getCastOptions(app)
        val media = options.castMediaOptions!!
        assertEquals("CC1AD845", options.receiverApplicationId)
        assertEquals(MyMediaIntentReceiver::class.java.name, media.mediaIntentReceiverClassName)
        val actions = media.notificationOptions!!.actions
        // Only the first and fourth notification actions are pinned: rewind at index 0 and stop
        // casting at index 3.
        assertEquals("com.google.android.gms.cast.framework.action.REWIND", actions[0])
        assertEquals("com.google.android.gms.cast.framework.action.STOP_CASTING", actions[3])
        // The compact indices point into the action list above, so slots 1 and 3 are the ones kept
        // in the compact notification.
        assertArrayEquals(intArrayOf(1, 3), media.notificationOptions!!.compatActionIndices)
    }

    @Test
    @Config(shadows = [ShadowMediaIntentReceiver::class], instrumentedPackages = ["com.google.android.gms.cast.framework.media"])
    fun notificationActionsReachTheRegisteredPlayer() {
        val heard = mutableListOf<String>()
        // The listener goes onto the shared instance; the receiver created below is a separate
        // object and must still reach it.
        MyMediaIntentReceiver.getOrCreate().setNotificationListener(object : MediaNotificationListener {
            override fun onRewind() { heard += "rewind" }
            override fun onTogglePlayback() { heard += "toggle" }
            override fun onForward() { heard += "forward" }
        })

        // The framework creates its own receiver instance; it reports to the same listener.
        val receiver = MyMediaIntentReceiver()
        // SKIP_NEXT has no matching listener method, so four intents produce only three recorded
        // calls, and they stay in the order sent.
        for (action in listOf("REWIND", "SKIP_NEXT", "TOGGLE_PLAYBACK", "FORWARD")) {
            receiver.onReceive(app, Intent("com.google.android.gms.cast.framework.action.$action"))
        }

        assertEquals(listOf("rewind", "toggle", "forward"), heard)
    }

    @Test
    fun actionProviderBuildsTheCastRouteButton() {
        val provider = CastActionProvider(Robolectric.buildActivity(Activity::class.java).setup().get())

        // The provider does not claim the menu item's default action.
        assertFalse(provider.onPerformDefaultAction())
        assertTrue(provider.onCreateMediaRouteButton() is CastRouteButton)
    }
}
