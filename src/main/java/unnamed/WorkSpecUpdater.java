/*
 * Stores the work-spec DAO taken from the given WorkDatabase, along with a task executor and an
 * executor delegate. Its static block passes "WMFgUpdater" to Logger.tagWithPrefix and discards
 * the result.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkSpecUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final WorkSpecDao workSpecDao;

    public final ExecutorDelegate foregroundHelper;

    public final ForegroundTaskExecutor taskExecutor;

    public WorkSpecUpdater(
            WorkDatabase workDatabase,
            ForegroundTaskExecutor taskExecutor,
            ExecutorDelegateImpl foregroundItemAnimator) {
        this.foregroundHelper = foregroundItemAnimator;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.workSpecDao();
    }
}
