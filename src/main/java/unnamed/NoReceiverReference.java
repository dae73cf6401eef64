/*
 * Builds a property reference with no bound receiver by passing CallableReference.NO_RECEIVER and
 * flags 0 up to PropertyReference.
 */
package unnamed;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference;

/**
 * 成员引用基于无接收器
 */
public abstract class NoReceiverReference extends PropertyReference {
    public NoReceiverReference(Class owner, String name, String signature) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, 0);
    }
}
