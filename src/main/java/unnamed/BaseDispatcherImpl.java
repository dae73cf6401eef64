/*
 * Dependency node that resolves only once. The constructor sets type to 2 for a JavaScriptBridge
 * run and to 3 for any other run. dispatch stores the first value it gets and notifies the
 * listeners.
 */
package unnamed;

import java.util.ArrayList;

public class BaseDispatcherImpl extends DependencyNode {
    public int pendingCount;

    public BaseDispatcherImpl(WidgetRun run) {
        super(run);
        type = run instanceof JavaScriptBridge ? 2 : 3;
    }

    @Override
    public final void dispatch(int value) {
        // Once resolved, later calls are ignored, so the first value wins.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        ArrayList listeners = this.listeners;
        int size = listeners.size();
        // The size is read before the loop, so listeners added during dispatch are not visited.
        for (int i = 0; i < size; i++) {
            DispatchListener listener = (DispatchListener) listeners.get(i);
            listener.update(listener);
        }
    }
}
