/*
 * Holds the suspended state of a call to EmitFlow.emit. invokeSuspend stores the resumed value,
 * sets the sign bit of label, and calls owner.emit again with this object, so that call can
 * continue from its saved state.
 */
package unnamed;

public final class EmitCoroutine extends ContinuationImpl {

    public EmitFlow upstream;

    public Object result;

    public int label;

    public final EmitFlow owner;

    public EmitCoroutine(EmitFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
