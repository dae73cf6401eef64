/*
 * Plain mutable holder of four integer edges, with no validation.
 */
package unnamed;

public final class Rect {
    public int bottom;
    public int left;
    public int right;
    public int top;
}
