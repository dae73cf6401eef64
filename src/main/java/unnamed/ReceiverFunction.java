package unnamed;

public class ReceiverFunction
extends FunctionReferenceBase {
    /**
     * Uses NoReceiverMarker.NO_RECEIVER in place of a receiver object.
     */
    public ReceiverFunction(int n, Class object, String string, String string2, int n2) {
        super(n, NoReceiverMarker.NO_RECEIVER, (Class)object, string, string2, n2);
    }

    public ReceiverFunction(int n, Object object, Class owner, String string, String string2, int n2) {

        super((int)n, (Object)object, (Class)owner, (String)string, (String)string2, (int)n2);
    }
}
