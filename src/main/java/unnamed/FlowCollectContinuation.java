/*
 * Continuation that stores the resumed value in result and then re-enters FlowSource.collect,
 * passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final FlowSource flow;
    public Object savedState;
    public int label;
    public Object result;

    public FlowCollectContinuation(FlowSource _flow, Continuation continuation) {
        super(continuation);
        this.flow = _flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits, which collect can test to tell a
        // resumed call from a first one.
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
