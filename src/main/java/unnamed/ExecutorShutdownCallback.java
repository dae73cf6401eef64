package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards the result or error to the delegate, then shuts the executor down. After one of these
 * calls the executor rejects new tasks.
 */
public final class ExecutorShutdownCallback extends InitCallback2 {
    public final InitCallback2 delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(InitCallback2 loadCallback, ThreadPoolExecutor threadPoolExecutor) {
        super(0);
        this.delegate = loadCallback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onError(Throwable error) {
        final ThreadPoolExecutor executor = this.executor;
        try {
            this.delegate.onError(error);
        } finally {
            // Runs even if the delegate throws, so the executor is always shut down.
            executor.shutdown();
        }

    }

    @Override
    public final void onResult(ParameterStore result) {
        final ThreadPoolExecutor executor = this.executor;
        try {
            this.delegate.onResult(result);
        } finally {
            executor.shutdown();
        }
    }
}
