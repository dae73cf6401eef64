package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity;

public abstract class SystemBarStyler {
    /**
     * Half-transparent dark gray; LIGHT_SCRIM is about 90% opaque white.
     */
    public static final int DARK_SCRIM = Color.argb(128, 27, 27, 27);
    public static final int LIGHT_SCRIM = Color.argb(230, 255, 255, 255);

    public static final void applyStyle(AppCompatActivity activity2, SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle) {
        View decorView = activity2.getWindow().getDecorView();
        // Each detectDarkMode maps the decor view's resources to the flag passed to the applier.
        boolean statusBarIsDark = (Boolean) statusBarStyle.detectDarkMode.invoke(decorView.getResources());
        boolean navigationBarIsDark = (Boolean) navigationBarStyle.detectDarkMode.invoke(decorView.getResources());
        // Picks the applier for the highest listed API level not above the running SDK.
        int i = Build.VERSION.SDK_INT;
        EdgeToEdgeImpl applier;
        if (i >= 30) {
            applier = new ApplierApi30();
        } else if (i >= 29) {
            applier = new ApplierApi29();
        } else if (i >= 28) {
            applier = new ApplierApi28();
        } else if (i >= 26) {
            applier = new ApplierApi26();
        } else {
            applier = new ApplierBase();
        }
        Window window = activity2.getWindow();
        applier.applySystemBarColors(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        Window window2 = activity2.getWindow();
        // Runs after the colors are applied, on a freshly fetched window.
        applier.applyTo(window2);
    }

    /**
     * Bit 1 of i replaces the first style with all-zero colors; bit 2 replaces the second with
     * LIGHT_SCRIM and DARK_SCRIM. For example, i=3 replaces both, and i=0 uses the arguments as
     * given.
     */
    public static void applyStyleDefaults(DornetiaPaywallActivity dornetiaPaywallActivity, SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, int i) {
        ScrollMode scrollMode = ScrollMode.DEFAULT;
        applyStyle(dornetiaPaywallActivity,
                (i & 1) != 0 ? new SystemBarStyle(0, 0, 0, scrollMode) : statusBarStyle,
                (i & 2) != 0 ? new SystemBarStyle(LIGHT_SCRIM, DARK_SCRIM, 0, scrollMode) : navigationBarStyle);
    }
}
