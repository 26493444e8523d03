/*
 * Worker whose only job is to schedule NotificationWorkManager as unique periodic work on the
 * app's WorkManager and then report success.
 */
package com.b01t.castmirror.notification.workmanager;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public final class NotificationWorkStart extends Worker {

    public NotificationWorkStart(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Each periodic run waits until the device has a connected network.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Schedule the notification worker every 12 hours, keeping an already queued one
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(NotificationWorkManager.class, 12, TimeUnit.HOURS).addTag(NotificationWorkManager.class.getName()).setConstraints(constraints).build();
        // The unique name and the tag are both the target worker's class name, so either can be
        // used to find or cancel the work.
        WorkManager.getInstance(this.getApplicationContext()).enqueueUniquePeriodicWork(NotificationWorkManager.class.getName(), ExistingPeriodicWorkPolicy.KEEP, workRequest);
        return ListenableWorker.Result.success();
    }
}
