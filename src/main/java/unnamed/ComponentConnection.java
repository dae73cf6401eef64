/*
 * Mutable record for one component connection: the target component name, a service stub, a
 * connected flag, a queue of pending calls and an attempt counter.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

// Состояние соединения с одним компонентом
public final class ComponentConnection {
    public final ComponentName componentName;
    public RemoteServiceStub connection;
    public boolean connected = false;
    public final ArrayDeque pendingCalls = new ArrayDeque();
    public int attempts = 0;

    public ComponentConnection(final ComponentName componentName) {
        this.componentName = componentName;
    }
}
