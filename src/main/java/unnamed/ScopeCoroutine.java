package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Wraps completion, and reports it as the caller frame when it is one.
 */
public class ScopeCoroutine extends BaseCoroutine implements CallStackFrame {

    public final Continuation completion;

    public ScopeCoroutine(Continuation completion, ContinuationRef context) {
        super(context, true);
        this.completion = completion;
    }

    @Override
    public final boolean hasCompletion() {
        return true;
    }

    // the caller frame is the original continuation, when it is a stack frame
    @Override
    public final CallStackFrame getCallerFrame() {
        Continuation completion = this.completion;
        if (completion instanceof CallStackFrame) {
            return (CallStackFrame) completion;
        }
        return null;
    }

    /**
     * Nothing is held here, so there is nothing to release.
     */
    public void releaseIntercepted() {

    }

    // resumes the original continuation through its interceptor
    @Override
    public void resumeInterceptedWith(Object result) {
        CoroutineUtils.resumeCancellable(IntrinsicsKt.intercepted(completion), CoroutineUtils.toResult(result));
    }

    // resumes the original continuation directly
    @Override
    public void afterResume(Object result) {
        completion.resumeWith(CoroutineUtils.toResult(result));
    }

}
