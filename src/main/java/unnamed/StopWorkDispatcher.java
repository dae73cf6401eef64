/*
 * Execution listener that queues a StopWorkRunnable on the given executor for each finished work
 * id instead of stopping the work inline; the needsReschedule flag is ignored.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class StopWorkDispatcher implements ExecutionListener {
    // Fields
    public final Executor executor;
    public final List schedulers;
    public final Processor processor;
    public final WorkDatabase workDatabase;

    public StopWorkDispatcher(SerialExecutor executor, List schedulers, Processor processor, WorkDatabase workDatabase) {
        this.executor = executor;
        this.schedulers = schedulers;
        this.processor = processor;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onExecuted(WorkId workId, boolean needsReschedule) {
        // The queued runnable gets the schedulers, processor and database captured at
        // construction, plus the constant 1.
        executor.execute( new StopWorkRunnable(schedulers, workId, processor, workDatabase, 1));
    }
}
