/*
 * Delays handing work to a GreedyScheduler until each WorkSpec's next run time by posting a
 * runnable on a RunnableScheduler. A map keyed by work id keeps at most one pending runnable per
 * id. Scheduling the same id again cancels the earlier runnable first, and cancel removes a
 * pending runnable so that it does not run.
 */
package app.scheduling.delay;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    final GreedyScheduler greedyScheduler;
    private final RunnableScheduler runnableScheduler;
    private final Map<String, Runnable> runnables;

    public DelayedWorkTracker(GreedyScheduler greedyScheduler, RunnableScheduler runnableScheduler) {
        this.greedyScheduler = greedyScheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap<>();
    }

    public void schedule(final WorkSpec workSpec) {
        Runnable pending = this.runnables.remove(workSpec.id);
        if (pending != null) {
            this.runnableScheduler.cancel(pending);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
                DelayedWorkTracker.this.greedyScheduler.schedule(workSpec);
            }
        };
        this.runnables.put(workSpec.id, runnable);
        // The delay is the next run time minus now, so a next run time 5000 ms ahead gives a delay
        // of 5000.
        this.runnableScheduler.scheduleWithDelay(workSpec.calculateNextRunTime() - System.currentTimeMillis(), runnable);
    }

    public void cancel(String workSpecId) {
        // An unknown id, or one that was already cancelled, finds nothing and does nothing.
        Runnable pending = this.runnables.remove(workSpecId);
        if (pending != null) {
            this.runnableScheduler.cancel(pending);
        }
    }
}
