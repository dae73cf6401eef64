/*
 * Holds a state machine, a key, three suspend callbacks, a context, a result channel and a mutable
 * state paired with an index. resume inspects state: a ResumableState is resumed at index with the
 * machine's current value, and a Future is disposed. Anything else, including null, does nothing.
 */
package unnamed;

public final class ContinuationDispatcher {
    public final ResultChannel channel;
    public final Object context;
    public int index;
    public final SuspendFunction onCancel;
    public final SuspendFunction onComplete;
    public final SuspendFunction onResume;
    public Object state;
    public final StateMachine machine;
    public final Object key;

    public ContinuationDispatcher(StateMachine machine, Object key, SuspendFunction onResume, SuspendFunction onCancel, ContinuationKey continuationKey, ResultChannel resultChannel, SuspendFunction onComplete) {
        this.machine = machine;
        this.key = key;
        this.onResume = onResume;
        this.onCancel = onCancel;
        this.context = continuationKey;
        this.channel = resultChannel;
        this.onComplete = onComplete;
        // Starts at -1 until other code sets it. resumeAt receives whatever index holds at the
        // moment resume runs.
        this.index = -1;
    }

    public final void resume() {
        ResumableState resumableState;
        StateMachine stateMachine = this.machine;
        Future future = null;
        Object current = this.state;
        if (current instanceof ResumableState) {
            resumableState = (ResumableState) current;
        } else {
            resumableState = null;
        }
        if (resumableState != null) {
            resumableState.resumeAt(this.index, stateMachine.value);
            // Returning here keeps a state that is both a ResumableState and a Future from also
            // being disposed.
            return;
        }
        if (current instanceof Future) {
            future = (Future) current;
        }
        if (future != null) {
            future.dispose();
        }
    }
}
