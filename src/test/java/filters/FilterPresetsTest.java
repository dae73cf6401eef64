package filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FilterPresetsTest {

    private static final List<String> PRODUCTS = Arrays.asList(FilterPresets.PRODUCT_FILTERS);
    private static final List<String> INSTA = Arrays.asList(FilterPresets.INSTA_UNLOCK_FILTERS);

    /** onCreate kills the process unless these nine are products; onBillingEvent reads ten. */
    @Test
    public void startupCheckPassesForShippedLists() {
        assertTrue(PRODUCTS.containsAll(Arrays.asList("vhs", "vision", "sharpvision", "generation",
                "generation_loss", "clean", "tv", "broke", "skyline")));
        assertTrue(PRODUCTS.size() >= 10);
    }

    @Test
    public void interpolationHitsItsEndsAtTheRangeEnds() {
        assertEquals(0.9f, FilterPresets.lerp(0.9f, 0.35f, 0), 1e-6f);
        assertEquals(0.35f, FilterPresets.lerp(0.9f, 0.35f, 150), 1e-6f);
        assertEquals(3f, FilterPresets.lerpCurve(3f, 50f, 0), 1e-6f);
        assertEquals(50f, FilterPresets.lerpCurve(3f, 50f, 150), 1e-5f);
        // The curve stays below the straight line in between
        assertTrue(FilterPresets.lerpCurve(3f, 50f, 10) < FilterPresets.lerp(3f, 50f, 10));
    }

    /**
     * refreshFilterAccess, for a user with no purchase and no "instaunlock" key: 0 capture
     * allowed, 1 only the insta-unlock (restore) button, 2 the purchase options.
     */
    private static int lockFor(String id) {
        if (!PRODUCTS.contains(id) && !INSTA.contains(id)) return 0;
        if (INSTA.contains(id)) return 1;
        return 2;
    }

    @Test
    public void accessListsGiveTheLockDecisions() {
        assertEquals("the first filter a new user sees is free", 0, lockFor(FilterPresets.FILTER_NAMES[0]));
        assertEquals(0, lockFor("freevhs"));
        assertEquals(1, lockFor("nightvision_a"));
        assertEquals(2, lockFor("vhs"));
        for (String id : FilterPresets.INSTA_UNLOCK_FILTERS) {
            // A filter in both lists would stay locked behind a purchase after the insta-unlock
            assertTrue(id, !PRODUCTS.contains(id));
            assertTrue(id, Arrays.asList(FilterPresets.FILTER_NAMES).contains(id));
        }
        for (String id : FilterPresets.PRODUCT_FILTERS) {
            assertTrue(id, id.equals("unlock") || Arrays.asList(FilterPresets.FILTER_NAMES).contains(id));
        }
    }
}
