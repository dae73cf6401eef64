/*
 * Base class for suspending lambdas that report a fixed arity; toString renders a lambda
 * description while no completion is attached and uses the parent's text otherwise.
 */
package unnamed;

public abstract class LambdaContinuation extends RestrictedCoroutine implements ArityAware {
    public final int arity;

    public LambdaContinuation(int arity, ContinuationHandle continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (getCompletion() == null) {
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
