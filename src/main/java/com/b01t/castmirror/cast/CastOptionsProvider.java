/*
 * Supplies the Cast framework with its options: the default media receiver, a media notification
 * with a fixed action list, and the receiver class that handles notification intents. No extra
 * session providers are given.
 */
package com.b01t.castmirror.cast;

import android.content.Context;

import com.b01t.castmirror.receiver.MyMediaIntentReceiver;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CastOptionsProvider implements OptionsProvider {
    private final List<String> getControlActions() {
        return CollectionsKt.listOf(new String[]{MediaIntentReceiver.ACTION_REWIND, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_FORWARD, MediaIntentReceiver.ACTION_STOP_CASTING, MediaIntentReceiver.EXTRA_SKIP_STEP_MS});
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> actions = getControlActions();
        // The int array picks actions by list position for the compact notification view: position
        // 1 is toggle playback and position 3 is stop casting.
        NotificationOptions notificationOptions = new NotificationOptions.Builder().setActions(actions, new int[]{1, 3}).build();
        // Notification button intents go to the named receiver class instead of the framework's
        // default one.
        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder().setNotificationOptions(notificationOptions).setMediaIntentReceiverClassName(MyMediaIntentReceiver.class.getName()).build();
        return new CastOptions.Builder().setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID).setCastMediaOptions(castMediaOptions).build();
    }
}
