/*
 * Holds the resume state of a suspended EmittingCollector.emit call. invokeSuspend saves the value
 * it is resumed with in result, sets bit 31 of label, and re-enters emit with a null value and
 * this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation
        extends ContinuationImpl {

    // --- 构造函数 ---
    public EmitContinuation(
            EmittingCollector flow,
            Continuation completion) {

        super(completion);
        this.flow = flow;
    }

    // --- 核心状态恢复方法 ---
    @Override
    public final Object invokeSuspend(Object result) {
        // 1. 记录当前返回的数据结果
        this.result = result;
        // 2. 将第 31 位（符号位）置为 1
        this.label |= 0x8000_0000;
        // 3. 再次调用 EmittingCollector.emit 挂起函数
        return this.flow.emit((Object) null, this);
    }

    public Object result;
    public int label;
    public final EmittingCollector flow;
}
