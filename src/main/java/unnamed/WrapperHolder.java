/*
 * Holds one WrappedItem in a final field set at construction.
 */
package unnamed;

public final class WrapperHolder {
    public final WrappedItem inner;

    public WrapperHolder(WrappedItem inner) {
        this.inner = inner;
    }
}
