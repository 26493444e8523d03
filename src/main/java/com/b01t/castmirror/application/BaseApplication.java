/*
 * Application subclass that stores itself in a static field at startup, sets up preferences and
 * window dimensions, then registers as a process lifecycle observer. The observer keeps a static
 * foreground flag in step with the process starting and stopping. On stop, it also marks
 * activities as stopped unless an ad is open. The instance and flag can be read directly or
 * through the companion object.
 */
package com.b01t.castmirror.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.b01t.castmirror.activities.BaseActivity;
import com.b01t.castmirror.utils.extensions.StaticDataKt;
import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtilsKt;

import java.util.Date;
import java.util.Random;

public final class BaseApplication extends MultiDexApplication implements LifecycleEventObserver {

    public static final Companion companion = new Companion();
    /**
     * Starts true, so the app reads as foreground before the process lifecycle has delivered its
     * first event.
     */
    private static boolean foreground = true;
    public static BaseApplication instance;

    public static final boolean isAppInForeground() {
        return foreground;
    }

    public static final class Companion {
        private Companion() {
        }

        public final BaseApplication getInstance() {
            return BaseApplication.instance;
        }

        public final boolean isInForeground() {
            return BaseApplication.isAppInForeground();
        }

        public final void setInstance(BaseApplication baseApplication) {
            BaseApplication.instance = baseApplication;
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_START and ON_STOP are acted on. Every other process event is ignored.
        switch (event) {
            case ON_START:
                foreground = true;
                break;
            case ON_STOP:
                foreground = false;
                // Leaving the app while no ad is showing
                if (!StaticDataKt.isAdOpen()) {
                    BaseActivity.Companion.setAppStopped(true);
                }
                break;
        }
    }

    public final int newNotificationId() {
        int notificationId;
        try {
            // Whole seconds since the epoch, wrapped into the positive int range; for example
            // 90,500 ms gives 90, so ids made within the same second are equal.
            notificationId = (int) ((new Date().getTime() / 1000) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // nextInt(8999) yields 0 to 8998, so the fallback id always lies between 10 and 9008.
            notificationId = new Random().nextInt(8999) + 10;
        }
        return notificationId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of startup, so code run during the following steps can already reach
        // the instance.
        companion.setInstance(this);
        MultiDex.install(this);
        AppPref.Companion.initialize(this);
        CommonUtilsKt.setBaseWindowDimensions(this);
        // Registered last; from here on, process starts and stops update the foreground flag.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}
