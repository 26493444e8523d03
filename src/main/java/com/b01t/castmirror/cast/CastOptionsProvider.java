package com.b01t.castmirror.cast;

import android.content.Context;

import com.b01t.castmirror.receiver.MyMediaIntentReceiver;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CastOptionsProvider implements OptionsProvider {
    /**
     * Order matters, because the compact notification slots refer to these entries by index.
     */
    private final List<String> getControlActions() {
        return CollectionsKt.listOf(new String[]{"com.google.android.gms.cast.framework.action.REWIND", "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK", "com.google.android.gms.cast.framework.action.FORWARD", "com.google.android.gms.cast.framework.action.STOP_CASTING", "googlecast-extra_skip_step_ms"});
    }

    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public List<SessionProvider> getAdditionalSessionProviders(Context p0) {
        // Null means no session providers beyond the Cast one.
        return null;
    }

    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public CastOptions getCastOptions(Context p0) {
        List<String> actions = getControlActions();
        // Indices 1 and 3 pick TOGGLE_PLAYBACK and STOP_CASTING for the compact view.
        NotificationOptions build = new NotificationOptions.Builder().setActions(actions, new int[]{1, 3}).build();
        // Media intents from the notification are routed to MyMediaIntentReceiver.
        CastMediaOptions build2 = new CastMediaOptions.Builder().setNotificationOptions(build).setMediaIntentReceiverClassName(MyMediaIntentReceiver.class.getName()).build();
        CastOptions build3 = new CastOptions.Builder().setReceiverApplicationId("CC1AD845").setCastMediaOptions(build2).build();
        return build3;
    }
}
