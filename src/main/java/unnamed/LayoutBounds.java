/*
 * Mutable holder for four edge coordinates plus an owner reference.
 */
package unnamed;

public final class LayoutBounds {
    public int bottom;
    public int left;
    public int right;
    public int top;
    public androidx.recyclerview.widget.g owner;
}
