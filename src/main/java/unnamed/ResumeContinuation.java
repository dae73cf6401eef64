/*
 * Continuation for a suspending CoroutineRunner call: its fields keep state across suspension, and
 * each resume stores the result, sets the sign bit of label, and re-enters runSuspend with this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public CoroutineRunner job;
    public CoroutineJob coroutine;
    public final CoroutineRunner outer;
    public Object result;
    public int label;

    public ResumeContinuation(CoroutineRunner coroutineRunner, ContinuationImpl completion) {
        super(completion);
        this.outer = coroutineRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineRunner.runSuspend(this.outer, this);
    }
}
