/*
 * Runs DelayedWorkTracker in front of a real GreedyScheduler and checks when scheduled work
 * reaches the launcher as the main looper's fake time moves. setUp wires a clock that follows that
 * fake time, an executor that runs tasks inline and a launcher that records started spec ids in
 * started. spec builds a WorkSpec due initialDelay ms after now, and advance moves time forward.
 */
package app.scheduling.delay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import androidx.work.Configuration;
import androidx.work.WorkerParameters;
import androidx.work.impl.DefaultRunnableScheduler;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncher;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DelayedWorkTrackerTest {
    private final List<String> started = new ArrayList<>();
    private DelayedWorkTracker tracker;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // GreedyScheduler's clock: wall time moved on by the main looper's (fake) time.
        long uptimeAtStart = SystemClock.uptimeMillis();
        Configuration configuration = new Configuration.Builder().setDefaultProcessName(Application.getProcessName())
                .setClock(() -> System.currentTimeMillis() + SystemClock.uptimeMillis() - uptimeAtStart).build();
        // Runnable::run runs background tasks on the calling thread, so the scheduler's work is
        // done before the call that queued it returns.
        WorkManagerTaskExecutor executor = new WorkManagerTaskExecutor(Runnable::run);
        // The real GreedyScheduler; its launcher records which work it starts.
        WorkLauncher launcher = new WorkLauncher() {
            @Override
            public void startWork(StartStopToken token, WorkerParameters.RuntimeExtras extras) {
                // Only the spec id is recorded; the tests compare these ids in the order the work
                // started.
                started.add(token.getId().getWorkSpecId());
            }

            @Override
            public void stopWork(StartStopToken token, int reason) {
            }
        };
        GreedyScheduler greedy = new GreedyScheduler(context, configuration, new Trackers(context, executor),
                new Processor(context, configuration, executor, null), launcher, executor);
        // The tests rely on this scheduler's delayed runnables firing when advance idles the main
        // looper.
        tracker = new DelayedWorkTracker(greedy, new DefaultRunnableScheduler());
    }

    private static WorkSpec spec(String id, long delayMs) {
        WorkSpec spec = new WorkSpec(id, "app.Worker");
        spec.initialDelay = delayMs;
        // The delay counts from this enqueue time, which is read from wall time, just as the clock
        // is.
        spec.lastEnqueueTime = System.currentTimeMillis();
        return spec;
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void scheduledSpecRunsThroughGreedySchedulerAfterItsDelay() {
        tracker.schedule(spec("a", 5_000));
        // After 4,900 of the 5,000 ms the work has not started; the next 100 ms reach the due time
        // exactly.
        advance(4_900);
        assertEquals(Collections.emptyList(), started);
        advance(100);
        assertEquals(Arrays.asList("a"), started);
    }

    @Test
    public void reschedulingSameIdReplacesPendingRun() {
        tracker.schedule(spec("a", 1_000));
        // The second schedule for "a" replaces the 1,000 ms run. So nothing starts at 2,000 ms,
        // one start comes at 3,000 ms, and 10 s more bring no second start.
        tracker.schedule(spec("a", 3_000));
        advance(2_000);
        assertEquals(Collections.emptyList(), started);
        advance(1_000);
        assertEquals(Arrays.asList("a"), started);
        advance(10_000);
        assertEquals(Arrays.asList("a"), started);
    }

    @Test
    public void cancelDropsPendingRun() {
        tracker.schedule(spec("a", 1_000));
        tracker.schedule(spec("b", 1_000));
        // Cancelling "a" before its delay ends leaves only "b" to start.
        tracker.cancel("a");
        advance(2_000);
        assertEquals(Arrays.asList("b"), started);
    }
}
