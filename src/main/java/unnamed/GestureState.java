/*
 * Plain mutable holder of two gesture flags and two pointer counters, all public and starting at
 * false and 0.
 */
package unnamed;

public final class GestureState {
    public boolean isScrolling;
    public boolean isDragging;
    public int pointerCount;
    public int pointerIndex;

    public GestureState() {
    }
}
