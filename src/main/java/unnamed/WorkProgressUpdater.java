/*
 * Pairs the work database with a task executor and a log tag.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public static final String TAG;

    static {
        TAG = LogFactory.tagFor("WorkProgressUpdater");
    }

    public final ExecutorDelegate taskExecutor;
    public final WorkDatabase workDatabase;

    /**
     * The HandlerExecutor argument is stored in the ExecutorDelegate field, so it must be an
     * ExecutorDelegate.
     */
    public WorkProgressUpdater(WorkDatabase workDatabase, HandlerExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
