/*
 * Single-argument callback whose branch is chosen by variant, which is fixed in the constructor;
 * target and argument are cast to whatever types that branch expects. Variant 0 settles a
 * FutureCompleter from a completion cause or from a DeferredResult. Variant 1 cancels a
 * CancellationSignal and a MessageBlock. Variant 2 compares a string against a file name. Any
 * other variant reports the error, closes a message queue and fails every update still queued.
 * Every branch returns Unit.
 */
package unnamed;

import android.os.CancellationSignal;

import java.io.File;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackHandler extends LambdaBase implements Function1 {

    /**
     * Values 0 to 2 pick their own branch, and every other value takes the default branch.
     */
    public final int variant;
    public final Object target;
    public final Object argument;

    public CallbackHandler(int variant, Object target, Object argument) {
        super(1);
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object cause) {
        Throwable error = null;
        switch(this.variant) {
            case 0:
                error = (Throwable)cause;
                FutureCompleter job = (FutureCompleter)this.target;
                if(error != null) {
                    if(error instanceof CancellationException) {
                        // Set before the cancel attempt, so it holds whether or not the wrapped
                        // future accepts cancellation.
                        job.attemptedSetting = true;
                        WeakOwnerFuture safeFuture = job.future;
                        // The references are cleared only when cancel(true) succeeds; a null
                        // wrapper or a refused cancel leaves them in place.
                        if(safeFuture != null && safeFuture.future.cancel(true)) {
                            job.tag = null;
                            job.future = null;
                            job.cancellationFuture = null;
                        }
                    } else {
                        job.setException(error);
                    }
                } else {
                    // A null cause means normal completion, so the completed value of the
                    // DeferredResult is passed on.
                    job.set(((DeferredResult)this.argument).getCompleted());
                }
                break;
            case 1:
                error = (Throwable)cause;
                ((CancellationSignal)this.target).cancel();
                ((MessageBlock)this.argument).cancel(null);
                break;
            case 2:
                // Acts only when the incoming string matches the target file's name, for example
                // "a.txt" against a File named a.txt.
                if(CoroutineUtils.areEqual((String)cause, ((File)this.target).getName())) {
                    zu0.i0((ValueProducer)this.argument, Unit.INSTANCE);
                }
                break;
            default:
                error = (Throwable)cause;
                ((ErrorCallback)this.target).invoke(error);
                MessageQueue queue = (MessageQueue)((ParameterStore)this.argument).messages;
                queue.close(error, false);

                // fail every update still waiting in the queue
                Object received;
                Object progress;
                // The loop stops at the first poll that yields null or a ClosedToken, because
                // either one leaves progress null.
                do {
                    received = queue.poll();
                    if(received instanceof ClosedToken) {
                        received = null;
                    }
                    if(received != null) {
                        PendingUpdate update = (PendingUpdate)received;
                        // A null cause is replaced by a CancellationException, so each pending
                        // update still completes exceptionally with a non-null error.
                        update.completion.completeExceptionally(error == null ? new CancellationException("DataStore scope was cancelled before updateData could complete") : error);
                        progress = Unit.INSTANCE;
                    } else {
                        progress = null;
                    }
                } while(progress != null);

        }

        return Unit.INSTANCE;
    }
}
