/*
 * Colours the status and navigation bars from each style and darkness flag, turns off status-bar
 * contrast enforcement, then sets the bars' light appearance through an insets controller picked
 * by API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class ApplierApi29 extends ApplierApi28 {
    @Override
    public void applySystemBarColors(SystemBarStyle statusColors, SystemBarStyle navigationColors, Window window, View decorView, boolean statusBarIsDark, boolean navigationBarIsDark) {
        // The getClass calls throw NullPointerException at once when an argument is null, before
        // the window is touched.
        statusColors.getClass();
        navigationColors.getClass();
        // Read once and reused for both the navigation colour and its contrast rule.
        int navigationNightMode = navigationColors.nightMode;
        window.getClass();
        decorView.getClass();
        ViewUtils.setDecorFitsSystemWindows(window, false);
        // A nightMode of 0 gives colour 0; otherwise the darkness flag picks the scrim, so a dark
        // status bar gets darkScrim.
        window.setStatusBarColor(statusColors.nightMode == 0 ? 0 : statusBarIsDark ? statusColors.darkScrim : statusColors.lightScrim);
        window.setNavigationBarColor(navigationNightMode == 0 ? 0 : navigationBarIsDark ? navigationColors.darkScrim : navigationColors.lightScrim);
        CompatUtils.disableStatusBarContrastEnforcement(window);
        // Navigation bar contrast is enforced only when its nightMode is 0, the same case that
        // picks color 0.
        window.setNavigationBarContrastEnforced(navigationNightMode == 0);
        ControllerHolder controllerHolder = new ControllerHolder(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        DispatcherUtils insetsController;
        // The insets controller is picked by API level: 35, 30, 26, or older. Each branch needs
        // its platform's APIs.
        if (sdkInt >= 35) {
            insetsController = new DispatcherUtilsApi35(window, controllerHolder);
        } else if (sdkInt >= 30) {
            insetsController = new DispatcherUtilsApi30(window, controllerHolder);
        } else if (sdkInt >= 26) {
            insetsController = new DispatcherUtilsApi26(window, controllerHolder);
        } else {
            insetsController = new DispatcherUtilsLegacy(window, controllerHolder);
        }
        // Each light-appearance flag is the inverse of its darkness flag: a dark navigation bar
        // passes false.
        insetsController.setAppearanceLightNavigationBars(!navigationBarIsDark);
        insetsController.setAppearanceLightStatusBars(!statusBarIsDark);
    }
}
