package unnamed;

/**
 * 成员引用基于无接收器
 */
public abstract class NoReceiverReference extends CallableReferenceBase {
    public NoReceiverReference(Class owner, String name, String signature) {
        // Every subclass passes the no-receiver marker and flags 0.
        super(NoReceiverMarker.NO_RECEIVER, owner, name, signature, 0);
    }
}
