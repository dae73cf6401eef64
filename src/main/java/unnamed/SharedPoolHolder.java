/*
 * Holds one shared MultiKeyComparator instance for code that reuses it.
 */
package unnamed;

public abstract class SharedPoolHolder extends PoolBase {
    public static final MultiKeyComparator sharedPool = new MultiKeyComparator(5);
}
