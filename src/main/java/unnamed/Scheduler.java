/*
 * Lets callers run work after a delay, either by resuming a continuation or by running a Runnable
 * in an ExecContext.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;

public interface Scheduler {
    void dispatch(long delayMillis, CancellableContinuation task2);

    ProtoListCache scheduleDelayed(long delayMillis, Runnable runnable, ExecContext execContext);
}
