/*
 * A suspend frame that stores the value it is resumed with, sets the top bit of stateFlags, and
 * re-enters ReferenceUpdater.runSuspending with itself as the frame.
 */
package unnamed;

public final class RunSuspendingContinuation extends SuspendFrame {
    public Producer delegateCallback;
    public Object result;
    public int stateFlags;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is the sign bit alone; OR-ing it in leaves the other flags untouched.
        this.stateFlags |= Integer.MIN_VALUE;
        return ReferenceUpdater.runSuspending(null, null, this);
    }

    public RunSuspendingContinuation(PerformanceThread performanceThread) {
        super(performanceThread);
    }
}
