/*
 * Forwards the emoji metadata load result to a wrapped callback, then shuts down the thread pool
 * that did the load. Both onLoaded and onFailed call shutdown in a finally block, so the executor
 * is stopped even when the delegate throws. Shutdown still lets tasks that are already queued
 * finish.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(EmojiCompat.MetadataRepoLoaderCallback loadCallback, ThreadPoolExecutor threadPoolExecutor) {
        super();
        this.delegate = loadCallback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onFailed(Throwable error) {
        final ThreadPoolExecutor executor = this.executor;
        try {
            this.delegate.onFailed(error);
        } finally {
            executor.shutdown();
        }

    }

    @Override
    public final void onLoaded(ParameterStore result) {
        final ThreadPoolExecutor executor = this.executor;
        try {
            this.delegate.onLoaded(result);
        } finally {
            executor.shutdown();
        }
    }
}
