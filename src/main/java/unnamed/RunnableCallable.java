/*
 * Adapts a Runnable to a Callable: call runs the task on the calling thread and then returns the
 * object given at construction, so an exception from the task propagates out of call and no result
 * is returned.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final int kind;
    public final Object result;
    public final Runnable task;

    public RunnableCallable(Runnable runnable, Object obj, int i) {
        this.kind = i;
        this.task = runnable;
        this.result = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                this.task.run();
                return this.result;
            default:
                this.task.run();
                return this.result;
        }
    }
}
