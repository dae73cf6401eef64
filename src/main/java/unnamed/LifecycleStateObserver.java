/*
 * Ties a coroutine job to a pair of lifecycle events: the start event launches the block in the
 * scope and stores the job in jobHolder, the stop event cancels and clears that job, and
 * ON_DESTROY resumes the waiting continuation with Unit.
 */
package unnamed;

import kotlin.Unit;

public final class LifecycleStateObserver implements StateChangeObserver {
    public final Key startState;
    public final SerializableHolder jobHolder;
    public final LaunchScope scope;
    public final Key stopState;
    public final ResumableContinuation continuation;
    public final CoroutineJob dispatcher;
    public final SuspendBlock block;


    public LifecycleStateObserver(Key startState, SerializableHolder jobHolder, LaunchScope scope,
                                  Key stopState, ResumableContinuation continuation, CoroutineJob dispatcher, SuspendBlock block) {
        this.startState = startState;
        this.jobHolder = jobHolder;
        this.scope = scope;
        this.stopState = stopState;
        this.continuation = continuation;
        this.dispatcher = dispatcher;
        this.block = block;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, Key event) {
        Key key = this.startState;
        SerializableHolder jobHolder = this.jobHolder;
        // The start branch returns at once, so the stop and destroy checks below never run for the
        // start event.
        if (event == key) {
            jobHolder.value = FileResolver.launch(this.scope, null, null, new LockedBlockRunner(this.dispatcher, this.block, null), 3);
            return;
        }
        // Cancellation is checked before destruction, so when the stop event is ON_DESTROY the job
        // is cancelled before the continuation resumes.
        if (event == this.stopState) {
            JobHandle job = (JobHandle) jobHolder.value;
            if (job != null) {
                job.cancel(null);
            }
            jobHolder.value = null;
        }
        if (event == Key.ON_DESTROY) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
