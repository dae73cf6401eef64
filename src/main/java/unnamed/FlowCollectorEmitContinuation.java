/*
 * A continuation frame for a collector's emit. invokeSuspend stores the resumed result and calls
 * emit again with this same frame, so emit can pick up result, label and savedCollector and
 * continue where it suspended.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectorEmitContinuation extends ContinuationImpl {
    public FlowCollector savedCollector;
    public Object result;
    public int label;
    public final FlowCollector collector;

    public FlowCollectorEmitContinuation(FlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the frame as resumed before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
