/*
 * Decides which paid features the user may use, based on a cached set of owned product ids and on
 * flags in the app's SharedPreferences. hasProAccess is the base check, and isUnlocked and
 * isSelectionAllowed add per-preset and per-feature exceptions on top of it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.syvofen.tapee.TapeeApp;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class ProAccess {
    /**
     * Filled lazily from the owned_products preference on first read and reused afterwards. It is
     * volatile so a set written on one thread is visible to others, but two first reads at the
     * same time may both load it.
     */
    public static volatile Set<String> ownedProducts;
    public static boolean ready;
    public static MainActivityAction billingCache;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean hasProAccess() {
        // Owning the unlock product is enough on its own; otherwise the pro_access_active flag
        // decides, counting as false when it is absent.
        if (!getOwnedProducts().contains("unlock")) {
            boolean configured = DornetiaManager.configured;
            if (!((SharedPreferences) TapeeApp.preferences.sharedPreferences).getBoolean("pro_access_active", false)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isUnlocked(String str) {
        // Pro users get everything, and so does the broke preset on first start. Otherwise a free
        // preset needs the instaunlock key to exist, a pro preset needs its own id to be owned,
        // and an id in neither list is unlocked.
        if (!hasProAccess() && (!"broke".equals(str) || !TapeeApp.preferences.isFirstStart())) {
            if (Arrays.asList(FilterCatalog.freePresetIds).contains(str)) {
                return ((SharedPreferences) TapeeApp.preferences.sharedPreferences).contains("instaunlock");
            }
            if (Arrays.asList(FilterCatalog.proPresetIds).contains(str)) {
                return getOwnedProducts().contains(str);
            }
        }
        return true;
    }

    public static boolean isNotPro() {
        return !hasProAccess();
    }

    public static boolean isSelectionAllowed(ActionModeRequest actionModeRequest, ActionModeRequest actionModeRequest2, String str) {
        // A null request, or one equal to the default (the second request, or FilterPresets.none
        // when that is null), is always allowed; any other request needs its feature flag on or
        // pro access.
        if (actionModeRequest != null && actionModeRequest != (actionModeRequest2 != null ? actionModeRequest2 : FilterPresets.none)) {
            if (FeatureFlags.isProductEnabled(str)) {
                return true;
            }
            return hasProAccess();
        }
        return true;
    }

    public static Set<String> getOwnedProducts() {
        Set<String> set = ownedProducts;
        if (set == null) {
            set = Collections.unmodifiableSet(new HashSet<>(((SharedPreferences) TapeeApp.preferences.sharedPreferences)
                    .getStringSet("owned_products", Collections.emptySet())));
            ownedProducts = set;
        }
        return set;
    }
}
