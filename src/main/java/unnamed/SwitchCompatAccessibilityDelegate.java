/*
 * Makes accessibility services see a SwitchCompat as a checkable platform Switch whose checked
 * state follows the widget.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchCompatAccessibilityDelegate extends AccessibilityDelegateBase {
    public final SwitchCompat switchCompat;

    public SwitchCompatAccessibilityDelegate(SwitchCompat switchCompat) {
        this.switchCompat = switchCompat;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeWrapper nodeWrapper) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeWrapper.info;
        // Runs the wrapped delegate first, then overrides its values. The class name, checkable
        // flag and checked state therefore always win.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // Reports the platform Switch class name so that services describe the control as a
        // switch.
        nodeWrapper.setClassName(Switch.class.getName());
        accessibilityNodeInfo.setCheckable(true);
        accessibilityNodeInfo.setChecked(this.switchCompat.isChecked());
    }
}
