package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Treats every {@link RetryableException} as handled and defers anything else to the base class.
 */
public final class RetryErrorHandler extends ScopeCoroutine {

    public RetryErrorHandler(Continuation parent, ContinuationRef resumableRef) {
        super(parent, resumableRef);
    }

    @Override
    public final boolean isRetryable(Throwable t) {
        if (t instanceof RetryableException) {
            return true;
        }
        // All other throwables, including null, are decided by handleThrowable.
        return handleThrowable(t);
    }
}
