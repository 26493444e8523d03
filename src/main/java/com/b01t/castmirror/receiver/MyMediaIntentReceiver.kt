/*
 * Extends the Cast framework's media notification receiver so that, after the framework handles an
 * action, rewind, toggle-playback and forward are also passed to one listener. The listener sits
 * in the companion object, so every instance reads the same one, including any instance the system
 * creates. The skip actions are matched but do nothing.
 */
package com.b01t.castmirror.receiver

import android.content.Context
import android.content.Intent
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import interfaces.MediaNotificationListener

class MyMediaIntentReceiver : MediaIntentReceiver() {
    companion object {
        private var instance: MyMediaIntentReceiver? = null
        private var notificationListener: MediaNotificationListener? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getOrCreate(): MyMediaIntentReceiver {
            if (instance == null) {
                instance = MyMediaIntentReceiver()
            }
            return instance!!
        }

    }

    fun setNotificationListener(mediaNotificationListener: MediaNotificationListener?) {
        // This writes the companion field, so the listener applies to all instances, not just this
        // one.
        Companion.notificationListener = mediaNotificationListener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The framework's own handling of the intent runs first, and the listener callbacks run
        // after it.
        super.onReceive(context, intent)

        // An intent with no action is ignored. If no listener is set, the safe calls skip the
        // callback.
        intent.action?.let {
            when (it) {
                MediaIntentReceiver.ACTION_REWIND -> notificationListener?.onRewind()
                MediaIntentReceiver.ACTION_SKIP_NEXT -> {}
                MediaIntentReceiver.ACTION_SKIP_PREV -> {}
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK -> notificationListener?.onTogglePlayback()
                MediaIntentReceiver.ACTION_FORWARD -> notificationListener?.onForward()
            }
        }
    }
}
