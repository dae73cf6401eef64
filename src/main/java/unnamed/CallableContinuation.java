/*
 * Wraps one of two coroutine bodies, chosen by kind. Kind 0 runs a stored Callable and returns its
 * result. Kind 1 returns whether a stored ViewState is not a TerminalState. invoke builds a fresh
 * instance through create for each call and runs invokeSuspend on it with Unit, so the input
 * belongs to that new instance. Any throwable from the body, checked or not, is rethrown
 * unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CallableContinuation extends ResultChannel implements ActorFunction {
    /**
     * 0 selects the Callable body and 1 the state-check body; create copies it, so a copy always
     * runs the same body.
     */
    public final int kind;
    public Object input;

    public CallableContinuation(Callable callable, Continuation continuation2) {
        super(2, continuation2);
        kind = 0;
        this.input = callable;
    }

    public CallableContinuation(int arity, Continuation continuation2) {
        super(arity, continuation2);
        this.kind = 1;
    }

    @Override
    public Continuation create(Object object, Continuation continuation2) {
        switch (kind) {
            case 0:
                Callable callable = (Callable) this.input;
                return new CallableContinuation(callable, continuation2);
            default:
                // The kind 1 copy always gets arity 2, whatever arity this instance had, and takes
                // the create argument as its input.
                CallableContinuation continuation = new CallableContinuation(2, continuation2);
                continuation.input = object;
                return continuation;
        }
    }

    @Override
    public Object invoke(Object object, Object object2) {
        switch (kind) {
            case 0:
                return ((CallableContinuation) this.create((TaskScope) object, (Continuation) object2))
                        .invokeSuspend(Unit.INSTANCE);
            default:
                return ((CallableContinuation) this.create((ViewState) object, (Continuation) object2))
                        .invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object object) {
        try {
            switch (kind) {
                case 0:
                    // A resumed value that carries a failure is rethrown before the Callable runs.
                    ViewUtils.throwOnFailure(object);
                    return ((Callable) input).call();
                default:
                    // Same failure check as kind 0, then a ViewState that is a TerminalState
                    // yields false and any other yields true.
                    ViewUtils.throwOnFailure(object);
                    return !((ViewState) input instanceof TerminalState);
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
