/*
 * Controls status and navigation bar appearance and immersive behaviour for one window, choosing
 * per call between two mechanisms: when a window is held it edits the decor view's legacy system
 * UI visibility flags, otherwise it goes through the WindowInsetsController. Both handles are
 * captured in the constructor. hide always works through the insets controller and first tells the
 * owner's controller when bit 8 is set.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class InsetsControllerImpl extends InsetsControllerCompat {
    public final ControllerHolder owner;
    public final WindowInsetsController insetsController;
    public final Window window;

    public InsetsControllerImpl(Window window, ControllerHolder owner) {
        WindowInsetsController controller = window.getInsetsController();
        this.insetsController = controller;
        this.owner = owner;
        this.window = window;
    }

    /**
     * Read-modify-write on the decor view that clears only the given bits; for example, clearing
     * the light-status-bar bit leaves a set light-navigation-bar bit in place.
     */
    public final void clearSystemUiVisibility(int flags) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }

    @Override
    public void setAppearanceLightStatusBars(boolean isLight) {
        if (this.window != null) {
            if (isLight) {
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                this.clearSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            return;
        }
        WindowInsetsController controller = this.insetsController;
        if (isLight) {
            // Passing the same bit as both value and mask sets only that appearance bit and leaves
            // the other appearance bits untouched.
            controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            WindowInsetsHelper.clearSystemBarsAppearance(controller, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }

    @Override
    public void setAppearanceLightNavigationBars(boolean isLight) {
        if (this.window != null) {
            if (isLight) {
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                this.clearSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            return;
        }
        WindowInsetsController controller = this.insetsController;
        if (isLight) {
            controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        } else {
            WindowInsetsHelper.clearSystemBarsAppearance(controller, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        }
    }

    @Override
    public void setImmersiveMode() {
        if (this.window != null) {
            this.window.getDecorView().setTag(356039078, 2);
            // Immersive and immersive-sticky are alternatives, so the plain immersive bit is
            // cleared before the sticky bit is set.
            this.clearSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            return;
        }
        SystemBarsHelper.applyImmersiveBehavior(this.insetsController);
    }

    @Override
    public final void hide(int types) {
        WindowInsetsController controller;
        // Bit 8 goes to the owner's controller instead: onNavigationHidden is called, then the bit
        // is stripped so only the remaining types reach the insets controller.
        if ((types & 8) != 0) {
            ((ControllerHolder) this.owner.controller).onNavigationHidden();
        }
        controller = this.insetsController;
        types = types & ~8;
        controller.hide(types);
    }

    @Override
    public boolean isAppearanceLightStatusBars() {
        if (this.window != null) {
            // 0x2000 is the same bit as View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; when it is clear,
            // the status bars are reported as dark.
            if ((this.window.getDecorView().getSystemUiVisibility() & 0x2000) == 0) {
                return false;
            }
        } else {
            WindowInsetsHelper.ensureController(this.insetsController);
            // 8 is the APPEARANCE_LIGHT_STATUS_BARS bit in the controller's appearance mask.
            if ((this.insetsController.getSystemBarsAppearance() & 8) == 0) {
                return false;
            }
        }
        return true;
    }
}
