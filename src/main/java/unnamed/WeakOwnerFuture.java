/*
 * Exposes an inner future as a ListenableFuture, passing listeners, waits, done checks and
 * toString through to it, while holding the FutureCompleter only weakly. Cancellation goes to the
 * inner future first, and the completer is touched only when that succeeds.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future that delegates to an inner future while holding its completer only
 * weakly, so the completer can be garbage collected. Cancelling clears the
 * completer's references.
 */
public final class WeakOwnerFuture implements ListenableFuture {

  public final InnerFuture future;
  public final WeakReference owner;

  @Override
  public void addListener(final Runnable runnable, final Executor executor) {
    this.future.addListener(runnable, executor);
  }

  public WeakOwnerFuture(FutureCompleter owner) {
    // Passing this wrapper in links the inner future back to it, while the completer stays weakly
    // held.
    future = new InnerFuture(this);
    this.owner = new WeakReference<>(owner);
  }

  @Override
  public boolean cancel(final boolean mayInterruptIfRunning) {
    // Read before cancelling so the cleanup uses one reference; null means the completer was
    // collected and nothing is cleared.
    final FutureCompleter owner = (FutureCompleter) this.owner.get();
    final boolean cancelled = this.future.cancel(mayInterruptIfRunning);
    if (cancelled && owner != null) {
      owner.tag = null;
      owner.future = null;
      owner.cancellationFuture.set(null);
    }
    return cancelled;
  }

  @Override public Object get(long timeout, final TimeUnit unit) throws InterruptedException, TimeoutException {

    return this.future.get(timeout, unit);}

  @Override public Object get() throws InterruptedException {
    return this.future.get();

  }

  @Override
  public boolean isCancelled() {return this.future.value instanceof CancelledMarker;}

  @Override
  public boolean isDone() {return this.future.isDone();}

  @Override
  public String toString() {return this.future.toString();}
}
