package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Overrides only extra-data handling, and that override adds nothing to the node info.
 */
public final class AccessibilityHelper extends NodeProviderAdapter {
    public AccessibilityHelper(TaggedHolder compat) {
        super(compat);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String extraDataKey, Bundle bundle) {
        // No extra data is added; this only requires the wrapped provider to be set.
        compat.getClass();
    }
}
