/*
 * Exposes a MutableValueFlow only through the ValueFlow, Collector and Fusible interfaces,
 * forwarding collect and getValue to it.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ReadOnlyStateFlow
        implements ValueFlow, Collector, Fusible {
    public final ValueFlow delegate;

    public ReadOnlyStateFlow(MutableValueFlow stateFlow) {
        // Keeps the flow reference itself, so values set on the mutable flow are seen here at
        // once.
        this.delegate = stateFlow;
    }

    @Override
    public final Object collect(Emitter collector,
                                Continuation continuation) {
        return delegate.collect(collector, continuation);
    }

    @Override
    public final Object getValue() {
        return delegate.getValue();
    }

    @Override
    public final Collector fuse(ContinuationRef context, int capacity, OverflowPolicy onBufferOverflow) {
        // Capacity 0, 1 or -2 with DROP_OLDEST returns this flow unchanged; any other combination
        // goes to SharedFlowKt.fuseSharedFlow.
        return (capacity == 0 || capacity == 1 || capacity == -2)
                && onBufferOverflow == OverflowPolicy.DROP_OLDEST
                ? this
                : SharedFlowKt.fuseSharedFlow(this, context, capacity, onBufferOverflow);
    }
}
