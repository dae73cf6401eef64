/*
 * Adds nothing to BaseWrapper; it only passes the given KtxWrapperProtoArgs to the superclass
 * constructor.
 */
package unnamed;

public final class DelegatingWrapper extends BaseWrapper {
    public DelegatingWrapper(KtxWrapperProtoArgs ktxWrapperProtoArgs) {
        super(ktxWrapperProtoArgs);
    }
}
