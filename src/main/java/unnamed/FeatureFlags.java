/*
 * Decides which premium features are locked for the current user and keeps the stored toggle
 * preferences in line with pro status. Lock checks combine ProAccess subscription state, per-key
 * one-time purchases from TapeeApp.settings, and the pro preset ids in FilterCatalog.
 * migrateProPreferences writes the upgrade defaults to SharedPreferences once after pro is gained,
 * guarded by "pro_upgrade_applied". After pro is lost, and once "owned_products_known" is set, it
 * clears that flag and writes non-pro values.
 */
package unnamed;

import android.content.SharedPreferences;

import com.syvofen.tapee.TapeeApp;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class FeatureFlags {

    /**
     * findFeature and migrateProPreferences loop over exactly 3 entries with a literal bound, so
     * this array's length and those bounds must stay equal.
     */
    public static final FeatureSpec[] featureToggles = new FeatureSpec[]{
            new FeatureSpec("toggle_watermark", false, "No Tapee logo", "Remove the Tapee logo", true),
            new FeatureSpec("high_resolution", true, "HD recording", "Record in HD and FHD", false),
            new FeatureSpec("custom_date_full", true, "Custom date", "Set a custom date", false),
    };

    /**
     * Only keys in this set can be reported locked by isLockedFeature; getUnlockableFeatures adds
     * three more keys on top of it.
     */
    public static final Set premiumKeys = Collections.unmodifiableSet(new HashSet(Arrays.asList("lut_intensity", "saturation", "blacks", "whites", "grain", "vertical_resolution", "snow", "dropout_color", "rainbow_banding", "dot_crawl_strength", "luma_noise_strength", "motion_strength", "shake_strength")));

    /**
     * Built lazily by getUnlockableFeatures on first call and reused afterwards.
     */
    public static Set unlockableFeatureSet;

    /**
     * Returns null for any key outside featureToggles, for example "grain".
     */
    public static FeatureSpec findFeature(String key) {
        for (int i = 0; i < 3; i++) {
            FeatureSpec spec = featureToggles[i];
            if (((String) spec.key).equals(key)) return spec;
        }
        return null;
    }

    /**
     * True only for a label tape product while "osd_layout" is still locked.
     */
    public static boolean isOverlayAllowed(String productId) {
        return VhsOsdRenderer.isLabelTape(productId) && !isUnlocked("osd_layout");
    }

    public static boolean isProductEnabled(String key) {
        return isKnownProduct(key) && ProAccess.isLocked(key);
    }

    public static boolean isKnownProduct(String key) {
        return key != null && Arrays.asList(FilterCatalog.proPresetIds).contains(key);
    }

    /**
     * A key outside premiumKeys is never locked here, so "unlimited_recording" returns false even
     * without pro.
     */
    public static boolean isLockedFeature(String key) {
        return premiumKeys.contains(key) && !isUnlocked(key);
    }

    public static boolean isLockedFeatureNotProduct(String key, String featureId) {
        return isLockedFeature(featureId) && !isKnownProduct(key);
    }

    /**
     * A pro subscription unlocks every key; otherwise only a one-time purchase of that exact key
     * does.
     */
    public static boolean isUnlocked(String key) {
        return ProAccess.hasProAccess() || TapeeApp.settings.isProOneshot(key);
    }

    public static void migrateProPreferences() {
        final SharedPreferences prefs = (SharedPreferences) TapeeApp.settings.prefs;
        if (ProAccess.hasProAccess()) {
            boolean applied = prefs.getBoolean("pro_upgrade_applied", false);
            if (!applied) {
                SharedPreferences.Editor editor = prefs.edit();
                for (int i = 0; i < 3; i++) {
                    FeatureSpec spec = featureToggles[i];
                    if (spec.applyOnUpgrade) {
                        editor.putBoolean((String) spec.key, spec.defaultValue);
                    }
                }
                editor.apply();
                prefs.edit().putBoolean("pro_upgrade_applied", true).apply();
                return;
            }

        } else if (!ProAccess.hasProAccess() && ((SharedPreferences) TapeeApp.settings.prefs).getBoolean("owned_products_known", false)) {
            boolean applied_1 = prefs.getBoolean("pro_upgrade_applied", false);
            if (applied_1) {
                // Clearing the flag lets the upgrade branch write its defaults again if pro access
                // returns.
                prefs.edit().putBoolean("pro_upgrade_applied", false).apply();
            }

            boolean hasMonetizedPresets = false;
            if (ProAccess.hasProAccess()) {
                hasMonetizedPresets = true;
            } else {
                // Owning any one pro preset product is enough to set hasMonetizedPresets.
                for (String proProduct : FilterCatalog.proPresetIds) {
                    if (ProAccess.getOwnedProducts().contains(proProduct)) {
                        hasMonetizedPresets = true;
                        break;
                    }
                }
            }

            for (int i = 0; i < 3; i++) {
                FeatureSpec spec = featureToggles[i];
                String key = (String) spec.key;

                boolean defaultValue = spec.defaultValue;
                // Features bought separately keep their stored value
                if (TapeeApp.settings.isProOneshot(key)) continue;
                // Owners of a pro preset keep their watermark setting
                if (hasMonetizedPresets && "toggle_watermark".equals(key)) {
                    continue;
                }

                // Otherwise store the non-pro value for the toggle
                boolean stored = prefs.getBoolean(key, !defaultValue);
                if (stored != !defaultValue) {
                    prefs.edit().putBoolean(key, !defaultValue).apply();
                }
            }
        }
    }

    public static Set getUnlockableFeatures() {
        if (unlockableFeatureSet == null) {
            HashSet hashSet = new HashSet(premiumKeys);
            hashSet.add("unlimited_recording");
            hashSet.add("osd_layout");
            hashSet.add("camcorder_title_style");
            unlockableFeatureSet = Collections.unmodifiableSet(hashSet);
        }
        return unlockableFeatureSet;
    }

    /**
     * The watermark shows unless the user may remove it, through the watermark unlock or an
     * enabled product; in that case the stored "toggle_watermark" value decides, defaulting to
     * true.
     */
    public static boolean shouldShowWatermark(String productId) {
        if (isUnlocked("toggle_watermark") || isProductEnabled(productId)) {
            return ((SharedPreferences) TapeeApp.settings.prefs).getBoolean("toggle_watermark", true);
        }

        return true;
    }

}
