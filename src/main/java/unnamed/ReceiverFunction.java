package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReference;

public class ReceiverFunction
extends FunctionReference {
    /**
     * Uses CallableReference.NO_RECEIVER in place of a receiver object.
     */
    public ReceiverFunction(int n, Class object, String string, String string2, int n2) {
        super(n, CallableReference.NO_RECEIVER, object, string, string2, n2);
    }

    public ReceiverFunction(int n, Object object, Class owner, String string, String string2, int n2) {

        super(n, object, owner, string, string2, n2);
    }
}
