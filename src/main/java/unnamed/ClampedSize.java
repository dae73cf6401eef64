/*
 * Carries a labelled float together with its allowed range and an enabled flag; create forces the
 * requested value into the range, and values built by create always start disabled.
 */
package unnamed;

public final class ClampedSize {
    public final boolean enabled;
    public final String label;
    public final float lowerBound;
    public final float upperBound;
    public final float value;

    public ClampedSize(String label, float lowerBound, float upperBound, float value, boolean enabled) {
        this.label = label;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.value = value;
        this.enabled = enabled;
    }

    /**
     * Example: with lower 0 and upper 10, a request of 15 gives 10 and a request of -3 gives 0; if
     * lower exceeds upper, the result is always lower.
     */
    public static ClampedSize create(String label, float lower, float upper, float requested) {
        return new ClampedSize(label, lower, upper, Math.max(lower, Math.min(upper, requested)), false);
    }
}
