/*
 * Adapts a ScheduledFuture to the coroutine DisposableHandle interface, so disposing the handle
 * cancels the scheduled task.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlinx.coroutines.DisposableHandle;

public final class DisposableFutureHandle implements DisposableHandle {
    public final ScheduledFuture future;

    public DisposableFutureHandle(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void dispose() {
        // Passing false lets a run that has already started finish; it stops only runs that have
        // not begun.
        this.future.cancel(false);
    }

    public String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
