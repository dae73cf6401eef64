/*
 * Bundles a scheduler, a clock and a launcher with an initially empty pendingRuns map and a log
 * tag.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {

    public static final String TAG;

    static {
        TAG = LogFactory.tagFor("DelayedWorkTracker");
    }

    public final WorkScheduler scheduler;

    public final WorkLauncher launcher;

    public final TaggedHolder clock;

    public final HashMap pendingRuns;

    public DelayedWorkTracker(WorkScheduler scheduler, TaggedHolder clock, ComponentRegistry launcher) {
        this.scheduler = scheduler;
        this.clock = clock;
        // The ComponentRegistry argument is stored in the WorkLauncher field, so it must be a
        // WorkLauncher.
        this.launcher = launcher;
        this.pendingRuns = new HashMap();
    }
}
