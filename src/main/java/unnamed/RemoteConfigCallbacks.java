/*
 * Forwards a task's outcome to the wrapped RemoteConfigManager: an error goes to its static a
 * handler and a result goes to its static b handler, so one object can be registered as both
 * listeners.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigCallbacks implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigManager configManager;

    public RemoteConfigCallbacks(RemoteConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onFailure(Exception e) {
        RemoteConfigManager configManager = this.configManager;
        RemoteConfigManager.a(configManager, e);
    }

    @Override
    public void onSuccess(Object obj) {
        RemoteConfigManager configManager = this.configManager;
        // The result is cast to Boolean, so a task with any other non-null result type throws
        // ClassCastException here.
        RemoteConfigManager.b(configManager, (Boolean) obj);
    }
}
