/*
 * A continuation frame that stores the resumed value and then re-enters its state machine's
 * execute, passing itself.
 */
package unnamed;

public final class SuspendContinuation extends SuspendFrame {
    public StateMachine receiver;
    public Object result;
    public int label;
    public final StateMachine target;

    public SuspendContinuation(StateMachine stateMachine, SuspendFrame completion) {
        super(completion);
        this.target = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the state in the low bits, so label 2 becomes 0x80000002
        // before execute sees it.
        this.label |= Integer.MIN_VALUE;
        return this.target.execute(this);
    }
}
