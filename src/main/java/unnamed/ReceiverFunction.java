/*
 * Function reference that is bound to the given receiver when one is passed and unbound otherwise;
 * all other arguments go straight to FunctionReference.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReference;

public class ReceiverFunction
extends FunctionReference {
    /**
     * Uses CallableReference.NO_RECEIVER in place of a receiver object.
     */
    public ReceiverFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    public ReceiverFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {

        super(arity, receiver, owner, name, signature, flags);
    }
}
