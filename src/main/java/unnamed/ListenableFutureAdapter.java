/*
 * Lets a ResolvableFuture be used wherever Guava's ListenableFuture is expected. The constructor
 * wires the ListenerRegistry to the new delegate, and after that every state query and result read
 * goes through the delegate. Waiting, timeouts and cancellation therefore follow the delegate's
 * own rules, and listeners run on the executors supplied to addListener.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * ListenableFuture backed by a ResolvableFuture delegate; every Future call forwards to it, and completion
 * comes from a callback registered at construction.
 */
public final class ListenableFutureAdapter implements ListenableFuture {
    public final ResolvableFuture delegate;

    public ListenableFutureAdapter(ListenerRegistry listenerRegistry) {
        // The delegate is assigned before the callback that receives this adapter is created and
        // registered.
        this.delegate = new ResolvableFuture();
        CompleterCallback completerCallback = new CompleterCallback(this, 1);
        listenerRegistry.addCallback(completerCallback);
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        // This is the only method that does not call a delegate method: cancellation is judged by
        // the type of the delegate's stored value.
        return this.delegate.value instanceof n;
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
