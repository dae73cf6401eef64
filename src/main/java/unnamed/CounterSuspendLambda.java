/*
 * Two-argument suspend lambda over a native shared counter, working at the address held by the
 * coordinator's sharedCounter. Variant 0 reads the counter, and variant 1 increments it and
 * returns the new value. invoke builds a fresh instance through create with the given continuation
 * and runs invokeSuspend with Unit, so each call runs on its own instance.
 */
package unnamed;

import androidx.datastore.core.NativeSharedCounter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CounterSuspendLambda extends ResultChannel implements ActorFunction {
    /**
     * 0 reads the counter; any other value increments it.
     */
    public final int wdMonitorSwitch;
    public final ProcessCoordinator coordinator;

    public CounterSuspendLambda(ProcessCoordinator coordinator, Continuation completion, int variant) {
        super(2, completion);
        this.wdMonitorSwitch = variant;
        this.coordinator = coordinator;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch(this.wdMonitorSwitch) {
            case 0:
                return new CounterSuspendLambda(this.coordinator, completion, 0);
            default:
                return new CounterSuspendLambda(this.coordinator, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScopeHandle scope = (ScopeHandle)obj;
        Continuation completion = (Continuation)obj2;
        switch(this.wdMonitorSwitch) {
            case 0:
                return ((CounterSuspendLambda)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CounterSuspendLambda)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        NativeSharedCounter nativeCounter = SharedCounterRef.nativeCounter;
        ProcessCoordinator coordinator = this.coordinator;
        ViewUtils.throwOnFailure(result);
        switch(this.wdMonitorSwitch) {
            case 0:
                // The native int is boxed, because invokeSuspend has to return an Object.
                return new Integer(nativeCounter.nativeGetCounterValue(((SharedCounterRef)coordinator.sharedCounter.getValue()).address));
            default:
                return new Integer(nativeCounter.nativeIncrementAndGetCounterValue(((SharedCounterRef)coordinator.sharedCounter.getValue()).address));
        }
    }
}
