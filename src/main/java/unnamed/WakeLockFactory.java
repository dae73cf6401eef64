package unnamed;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockFactory {
    public static final String TAG = LogTags.tag("WakeLocks");

    /**
     * Level 1 is PowerManager.PARTIAL_WAKE_LOCK. Each lock's tag is recorded in WeakTagCache while
     * holding the cache's lock.
     */
    public static final PowerManager.WakeLock createWakeLock(Context context, String str) {
        Object systemService = context.getApplicationContext().getSystemService("power");
        PowerManager powerManager = (PowerManager) systemService;
        String concat = "WorkManager: ".concat(str);
        PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(1, concat);
        synchronized (WeakTagCache.INSTANCE) {
            WeakTagCache.cache.put(newWakeLock, concat);
        }
        return newWakeLock;
    }
}
