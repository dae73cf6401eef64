/*
 * Sends work to the shared default scheduler; plain and yielding dispatch differ only in the last
 * flag passed. A parallelism request at or above the configured maximum returns this dispatcher
 * unwrapped.
 */
package unnamed;

public final class IoDispatcher extends DispatcherBase {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(ContinuationRef continuationRef, Runnable runnable) {
        DispatcherHub.DEFAULT.scheduler.dispatch(runnable, true, false);
    }

    @Override
    public final void dispatchYield(ContinuationRef continuationRef, Runnable runnable) {
        DispatcherHub.DEFAULT.scheduler.dispatch(runnable, true, true);
    }

    @Override
    public final DispatcherBase limitedParallelism(int parallelism) {
        ParallelismChecks.check(parallelism);
        // A limit at or above the maximum cannot narrow anything, so no limited view is built.
        if (parallelism >= DispatcherConfig.maxParallelism) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
