/*
 * Bundles a work processor, a start id and a constraints monitor built on the dispatcher's work
 * manager task executor. Neither the context nor the dispatcher is kept after construction.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler {
    public static final String TAG;
    public final WorkProcessor processor;
    public final ConstraintsMonitor constraintsTracker;
    public final int startId;

    public ConstraintsCommandHandler(Context context, WorkProcessor processor, int startId, CommandDispatcher dispatcher) {
        this.processor = processor;
        this.startId = startId;
        BackgroundExecutor taskExecutor = dispatcher.workManager.taskExecutor;
        constraintsTracker = new ConstraintsMonitor(taskExecutor);
    }

    static {
        // The prefixed log tag is built once, when the class loads.
        TAG = LogFactory.tagWithPrefix("ConstraintsCmdHandler");
    }
}
