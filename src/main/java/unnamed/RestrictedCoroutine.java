/*
 * Base class for coroutines that may run only in the empty context. The constructor refuses any
 * non-null completion whose context is not EmptyContext.INSTANCE, and getContext always returns
 * that same context.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class RestrictedCoroutine extends ContinuationBase {
    public RestrictedCoroutine(Continuation completion) {
        super(completion);
        if (completion != null && completion.getContext() != EmptyContext.INSTANCE) {
            ModelFactory.throwIllegalArgumentMessage("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final ContinuationRef getContext() {
        return EmptyContext.INSTANCE;
    }
}
