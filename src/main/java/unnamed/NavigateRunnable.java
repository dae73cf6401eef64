/*
 * Captures a destination id, a Uri, a single-top flag and a Bundle at construction. When run, it
 * passes them unchanged to navigationHost.handler.navigate, so the navigation can be posted and
 * carried out later.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Runnable that forwards a deferred call to the host's handler.
 */
public final class NavigateRunnable implements Runnable {
    public final NavigationHost navigationHost;
    public final int destinationId;
    public final Uri qualifiedDestinationName;
    public final boolean isSingleTop;
    public final Bundle snapshot;

    public NavigateRunnable(NavigationHost navigationHost, int destinationId, Uri qualifiedDestinationName,
                         boolean isSingleTop, Bundle snapshot) {
        this.navigationHost = navigationHost;
        this.destinationId = destinationId;
        this.qualifiedDestinationName = qualifiedDestinationName;
        this.isSingleTop = isSingleTop;
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        // handler is read when run executes, not when the runnable is built, so the host's current
        // handler receives the call.
        navigationHost.handler.navigate(
                destinationId,
                qualifiedDestinationName,
                isSingleTop,
                snapshot);
    }
}
