/*
 * Posts one notification on each run of the periodic work. doWork asks the application for a
 * notification id and shows the notification on the CHANNEL_ID channel, using the daily title and
 * message and the pending intent from createPendingIntent. It then reports success.
 */
package com.b01t.castmirror.notification.workmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.b01t.castmirror.R;
import com.b01t.castmirror.application.BaseApplication;
import com.b01t.castmirror.utils.extensions.StaticUtilsKt;

/**
 * The periodic worker NotificationWorkStart enqueues: each run posts the scheduled notification,
 * which opens the app at its splash screen.
 */
public final class NotificationWorkManager extends Worker {
    private static final String CHANNEL_ID = "scheduled_notification";

    public NotificationWorkManager(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        int notificationId = BaseApplication.companion.getInstance().newNotificationId();
        StaticUtilsKt.showNotification(context, CHANNEL_ID, notificationId,
                context.getString(R.string.daily_notification_title),
                context.getString(R.string.daily_notification_message),
                StaticUtilsKt.createPendingIntent(context));
        // Success is returned whatever the post did, so WorkManager schedules no retry and the
        // next period runs as planned.
        return ListenableWorker.Result.success();
    }
}
