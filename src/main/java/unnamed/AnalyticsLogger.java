package unnamed;

import android.os.Bundle;

import com.syvofen.tapee.TapeeApp;

public abstract class AnalyticsLogger {
    public static long lastEventTime;

    /**
     * Log di un risultato di permesso.
     */
    public static void logPermissionResult(String result, String permissionName) {
        Bundle bundle = AudioChannels.bundleOf("result", result);
        // Keeps only the part after the last dot, e.g. "android.permission.CAMERA" becomes
        // "CAMERA". A name without a dot gives lastIndexOf -1, so the whole name is kept.
        String short_perm = permissionName.substring(permissionName.lastIndexOf('.') + 1);
        bundle.putString("permission", short_perm);

        TapeeApp.analytics.logEvent(bundle, "onboarding_permission_single");
    }

    /**
     * Log di un issue generico relativo alla camera.
     */
    public static void logCameraIssue(String issueType) {
        Bundle bundle = AudioChannels.bundleOf("issue", issueType);
        TapeeApp.analytics.logEvent(bundle, "camera_issue");
    }

    /**
     * Log di un issue generico relativo all'import.
     */
    public static void logImportIssue(String issueType) {
        Bundle bundle = AudioChannels.bundleOf("issue", issueType);
        TapeeApp.analytics.logEvent(bundle, "import_issue");
    }
}
