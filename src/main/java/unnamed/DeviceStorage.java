/*
 * Reports whether the given context uses device-protected storage.
 */
package unnamed;

import android.content.Context;

public abstract class DeviceStorage {
    public static boolean isDeviceProtected(Context context) {
        return context.isDeviceProtectedStorage();
    }
}
