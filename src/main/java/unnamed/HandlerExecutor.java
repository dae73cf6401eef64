/*
 * Bundles a main-looper Handler, a HandlerTask bound to this object, a ServiceExecutor wrapping
 * the given ExecutorService, and a dispatcher built from that executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class HandlerExecutor implements ExecutorDelegate {
    public final ServiceExecutor executor;
    public final DispatcherBase dispatcher;
    public final Handler mainHandler;
    public final HandlerTask mainThreadRunner;

    public HandlerExecutor(final ExecutorService executorService) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainThreadRunner = new HandlerTask(this, 1);
        final ServiceExecutor serviceExecutor = new ServiceExecutor(executorService, 0);
        this.executor = serviceExecutor;
        // Built from the same ServiceExecutor stored above, so both fields share one underlying
        // ExecutorService.
        this.dispatcher = FileResolver.createDispatcher(serviceExecutor);
    }
}
