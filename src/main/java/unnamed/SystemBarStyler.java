package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity;

public abstract class SystemBarStyler {
    /**
     * Half-transparent dark gray; LIGHT_SCRIM is about 90% opaque white.
     */
    public static final int DARK_SCRIM = Color.argb(128, 27, 27, 27);
    public static final int LIGHT_SCRIM = Color.argb(230, 255, 255, 255);

    public static final void applyStyle(Activity2 activity2, RequestParams requestParams, RequestParams requestParams2) {
        View decorView = activity2.getWindow().getDecorView();
        // Each payload maps the decor view's resources to a flag that is passed to the applier.
        boolean booleanValue = (Boolean) requestParams.payload.invoke(decorView.getResources());
        boolean booleanValue2 = (Boolean) requestParams2.payload.invoke(decorView.getResources());
        // Picks the applier for the highest listed API level not above the running SDK.
        int i = Build.VERSION.SDK_INT;
        ViewUtils3 viewUtils3;
        if (i >= 30) {
            viewUtils3 = new ApplierApi30();
        } else if (i >= 29) {
            viewUtils3 = new ApplierApi29();
        } else if (i >= 28) {
            viewUtils3 = new ApplierApi28();
        } else if (i >= 26) {
            viewUtils3 = new ApplierApi26();
        } else {
            viewUtils3 = new ApplierBase();
        }
        Window window = activity2.getWindow();
        viewUtils3.applySystemBarColors(requestParams, requestParams2, window, decorView, booleanValue, booleanValue2);
        Window window2 = activity2.getWindow();
        // Runs after the colors are applied, on a freshly fetched window.
        viewUtils3.applyTo(window2);
    }

    /**
     * Bit 1 of i replaces the first params with all-zero colors; bit 2 replaces the second with
     * LIGHT_SCRIM and DARK_SCRIM. For example, i=3 replaces both, and i=0 uses the arguments as
     * given.
     */
    public static void applyStyleDefaults(DornetiaPaywallActivity dornetiaPaywallActivity, RequestParams requestParams, RequestParams requestParams2, int i) {
        ScrollMode scrollMode = ScrollMode.DEFAULT;
        applyStyle(dornetiaPaywallActivity,
                (i & 1) != 0 ? new RequestParams(0, 0, 0, scrollMode) : requestParams,
                (i & 2) != 0 ? new RequestParams(LIGHT_SCRIM, DARK_SCRIM, 0, scrollMode) : requestParams2);
    }
}
