/*
 * Adds only constructors to VectorPath: an empty one and a copying one.
 */
package unnamed;

public final class StateWrapper extends VectorPath {
    public StateWrapper() {
    }

    public StateWrapper(VectorPath vectorPath) {
        super(vectorPath);
    }
}
