/*
 * Creates partial wake locks whose tags carry a "WorkManager: " prefix. Each new lock is recorded
 * with its tag in the shared WeakTagCache map while the cache instance's lock is held.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockFactory {
    public static final String TAG = LogTags.tag("WakeLocks");

    /**
     * Each lock's tag is recorded in WeakTagCache while
     * holding the cache's lock.
     */
    public static final PowerManager.WakeLock createWakeLock(Context context, String str) {
        // The PowerManager comes from the application context, not directly from the context
        // passed in.
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // For example, str "sync" gives the tag "WorkManager: sync".
        String concat = "WorkManager: ".concat(str);
        // A partial wake lock keeps the CPU running while the screen and keyboard may turn off.
        PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, concat);
        synchronized (WeakTagCache.INSTANCE) {
            WeakTagCache.cache.put(newWakeLock, concat);
        }
        return newWakeLock;
    }
}
