/*
 * Lets a suspended computation be resumed exactly once, and tells apart a resume that comes before
 * suspension from one that comes after. The decision field holds the state, and an atomic field
 * updater changes it. A resume that wins the race at state 0 only marks the result as ready. A
 * resume at state 1 goes on through the intercepted completion. Any later resume is reported as an
 * error.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * 通过 decision 状态（0 未决定，1 已挂起，2 已恢复）决定恢复时是否需要经拦截后的原续体继续执行。
 */
public final class DecisionContinuation extends ScopeCoroutine {
    private volatile int _decision$volatile;

    public static final AtomicIntegerFieldUpdater decisionUpdater =
            AtomicIntegerFieldUpdater.newUpdater(DecisionContinuation.class, "_decision$volatile");

    @Override
    public void resumeWith(Object result) {
        // The loop retries when the compare-and-set below loses a race, for example when another
        // thread moves the state from 0 to 1 between the read and the CAS. The next pass then
        // takes the suspended branch.
        for (; ; ) {
            int decision = decisionUpdater.get(this);
            switch (decision) {
                case 0:
                    // Moving 0 to 2 records that the result arrived before suspension, so nothing
                    // has to be dispatched here.
                    if (decisionUpdater.compareAndSet(this, 0, 2))
                        return;
                    break;
                case 1:
                    // 已挂起：通过拦截后的原续体恢复结果
                    SerialDescriptorFactory.resumeCancellableWith(PresetTitles.intercepted(completion),
                            SerialDescriptorFactory.recoverResult(result));
                    return;

                default:
                    // State 2 means a result was already delivered, so a second resume is
                    // rejected.
                    ErrorLog.throwIllegalStateMessage("Already resumed");
                    return;
            }
        }

    }

    @Override
    public void resumeInterceptedWith(Object result) {
        // Interception is already done inside resumeWith's suspended branch, so this simply reuses
        // the same state machine.
        resumeWith(result);
    }

    public DecisionContinuation(rn context, jo continuation) {
        super(context, continuation);
    }
}
