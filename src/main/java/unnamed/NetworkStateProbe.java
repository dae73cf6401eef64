/*
 * Builds a NetworkStatus snapshot from a ConnectivityManager. Connectivity comes from the active
 * NetworkInfo, the validated flag from the active network's capabilities, the metered flag from
 * the manager, and the not-roaming flag from NetworkInfo. A SecurityException while reading
 * capabilities is logged and leaves the validated flag false.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class NetworkStateProbe {
    public static final String TAG = LogFactory.tagWithPrefix("NetworkStateTracker");

    public static final NetworkStatus fetchNetworkState(ConnectivityManager connectivityManager) {
        // Throws NullPointerException on a null manager before anything is queried.
        connectivityManager.getClass();
        boolean connected = true;
        boolean isActive = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            connected = false;
        }
        try {
            NetworkCapabilities networkCapabilities = NetworkCapsHelper.getNetworkCapabilities(connectivityManager, ActiveNetworkResolver.getActiveNetwork(connectivityManager));
            // 16 is NetworkCapabilities.NET_CAPABILITY_VALIDATED
            if (networkCapabilities != null && NetworkCapsHelper.hasCapability(networkCapabilities, 16)) {
                isActive = true;
            }
        } catch (SecurityException exception) {
            // Access to capabilities can be denied; the snapshot is still returned, with validated
            // left false.
            LogFactory.get().error(TAG, "Unable to validate active network", exception);
        }
        boolean isMetered = connectivityManager.isActiveNetworkMetered();
        boolean isNotRoaming = true;
        // A missing NetworkInfo counts as roaming, so isNotRoaming ends up false.
        if (networkInfo == null || networkInfo.isRoaming()) {
            isNotRoaming = false;
        }
        return new NetworkStatus(connected, isActive, isMetered, isNotRoaming);
    }
}
