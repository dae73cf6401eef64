/*
 * Holds the resume state of a suspended CollectableFlow.collect call. On resume, invokeSuspend
 * stores the value in result, marks label, and calls collect again with a null value and this
 * continuation. The saved fields are public so collect can read and write them across calls.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CollectContinuation
        extends ContinuationImpl {

    // --- 构造函数 ---
    public CollectContinuation(
            CollectableFlow flow,
            Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    // --- 核心状态恢复方法 ---
    @Override
    public final Object invokeSuspend(Object result) {
        // 1. 将挂起点的执行结果存入成员变量
        this.result = result;

        // 2. 将 label 的最高位置 1
        this.label |= Integer.MIN_VALUE;

        // 3. 再次调用 CollectableFlow.collect，
        // 传入 null，并以 this 作为 Continuation。
        return flow.collect(null, this);
    }

    public CollectedValue savedLocal;
    public CollectableFlow savedFlow;
    public CollectorState savedState;
    public final CollectableFlow flow;
    public Object result;
    /**
     * The sign bit is OR-ed in, so the lower bits set by collect stay intact.
     */
    public int label;
}
