package filters;

/**
 * The filter ids and their access lists, and the interpolation that applyFilterParameters uses to
 * turn an effect index into uniform values.
 */
public final class FilterPresets {

    /**
     * Every filter id that rebuildFilterPipeline builds, in the order nextFilter steps through
     * them. The saved "last_filter" is an index into this array.
     */
    public static final String[] FILTER_NAMES = {
            "boostr", "boostg", "boostb", "freevhs", "vhs", "broke", "vision", "sharpvision",
            "nightvision_a", "generation", "generation_loss", "nighttime_a", "clean", "tv",
            "skyline", "colorwarp", "metal", "blank",
    };

    /**
     * Filters sold one by one, each under a product id equal to the filter id, then "unlock", the
     * product that opens every filter. onCreate requires the nine filters and onBillingEvent logs
     * the first ten entries.
     */
    public static final String[] PRODUCT_FILTERS = {
            "vhs", "vision", "sharpvision", "generation", "generation_loss", "clean", "tv",
            "broke", "skyline", "unlock",
    };

    /** Filters that open once the "instaunlock" key is stored; no purchase is needed. */
    public static final String[] INSTA_UNLOCK_FILTERS = {"nightvision_a", "nighttime_a"};

    /** The highest effect index: the same 0..150 range to which applyEffectAmount clamps. */
    private static final float MAX_INDEX = 150f;

    private FilterPresets() {
    }

    /** Straight line from {@code from} at index 0 to {@code to} at index 150. */
    public static float lerp(float from, float to, int index) {
        return from + (to - from) * (index / MAX_INDEX);
    }

    /**
     * Eased from {@code from} at index 0 to {@code to} at index 150: the value moves slowly at low
     * indexes and faster towards the top, so small amounts stay subtle.
     */
    public static float lerpCurve(float from, float to, int index) {
        float t = index / MAX_INDEX;
        return from + (to - from) * t * t;
    }
}
