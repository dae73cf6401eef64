/*
 * Continuation state for CoroutineRunner.execute that holds saved values across suspensions. When
 * resumed, it stores the result, sets the sign bit of label and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {

    public Object savedValue;
    public CoroutineRunner savedRunner;
    public StoreEntry savedEntry;
    public Object result;
    public int label;
    public final CoroutineRunner owner;

    public StoreContinuation(final CoroutineRunner coroutineRunner, final ContinuationImpl value) {
        super(value);
        this.owner = coroutineRunner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing in the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return CoroutineRunner.execute(this.owner, null, this);
    }
}
