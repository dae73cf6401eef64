/*
 * Adapts a java Executor to the coroutine dispatch and Scheduler interfaces. When the executor
 * rejects a task, the job in the task's context is cancelled with a CancellationException whose
 * cause is the RejectedExecutionException. Immediate tasks then still run through
 * RejectionFallback, while delayed ones move to DefaultDelay. Equality and hashing follow the
 * wrapped executor's identity, and close shuts it down when it is an ExecutorService.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Dispatches tasks onto an {@link Executor}. Delayed tasks are scheduled on it directly when it is a
 * {@link ScheduledExecutorService}, otherwise on the default delay.
 */
public final class ExecutorDispatcher extends ExecutorDispatcherBase implements Scheduler {
    public final Executor executor;

    /**
     * Only a ScheduledThreadPoolExecutor gets the reflectively found ExecutorMethods.policySetter
     * invoked with TRUE. A null method does nothing, and any exception from the call is swallowed
     * so construction still succeeds.
     */
    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method setter = ExecutorMethods.policySetter;
        try {
            ScheduledThreadPoolExecutor pool = executor instanceof ScheduledThreadPoolExecutor
                    ? (ScheduledThreadPoolExecutor) executor : null;
            if (pool != null) {
                Method method = ExecutorMethods.policySetter;
                if (method != null) {
                    method.invoke(pool, Boolean.TRUE);
                }
            }
        } catch (Throwable ignored) {
            // Best effort: the policy is optional
        }
    }

    /**
     * If execute rejects the block, the job is cancelled first and the block is then handed to
     * RejectionFallback, so it still runs somewhere.
     */
    @Override
    public final void dispatch(ContinuationRef context, Runnable block) {
        try {
            executor.execute(block);
        } catch (RejectedExecutionException e) {
            var cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(e);
            var job = (JobHandle) context.get(FallbackFactory.jobKey);
            if (job != null) job.cancel(cancellation);
            SharedScheduler shared = DispatcherRegistry.shared;
            RejectionFallback.instance.dispatch(context, block);
        }
    }

	@Override
    public final Executor getExecutor() {
        return executor;
    }

    /**
     * Executors that are not ExecutorService are left running, since Executor has no shutdown.
     */
    @Override
    public final void close() {
        var executor = this.executor;
        var executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) executorService.shutdown();
    }

    /**
     * Equal only when both wrap the very same executor instance, matching the identity hash below.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(executor);
    }

    /**
     * Resumes the continuation after timeMillis. When scheduling succeeds, a FutureCanceller for
     * the future is registered as the continuation's cancel handler. When the executor cannot
     * schedule or rejects the task, DefaultDelay takes over; after a rejection the job has already
     * been cancelled.
     */
    @Override
    public final void dispatch(long timeMillis, CancellableContinuation block) {
		ScheduledFuture schedule;
        var executor = this.executor;
        var scheduleExecutor = (executor instanceof ScheduledExecutorService) ? (ScheduledExecutorService) executor : null;
        schedule = null;
        if (scheduleExecutor != null) {
            var runnable = new DispatchRunnable(11, this, block, false);
            ContinuationRef context = block.context;
            try {
                schedule = scheduleExecutor.schedule(runnable, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                var cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                var job = (JobHandle) context.get(FallbackFactory.jobKey);
                if (job != null) job.cancel(cancellation);
            }
        }
        if (schedule != null) {
            block.invokeOnCancel(new FutureCanceller(schedule, 0));
        } else {
            DefaultDelay.instance.dispatch(timeMillis, block);
        }
    }

    @Override
    public final String toString() {
       return this.executor.toString();
    }

    /**
     * Returns a DisposableFutureHandle around the scheduled future; without one, because the
     * executor cannot schedule or rejected the task, DefaultDelay schedules the block instead.
     */
    @Override
    public final
	Future scheduleDelayed(long timeMillis, Runnable block, ContinuationRef context) {
		ScheduledFuture schedule;
        var executor = this.executor;
        var scheduleExecutor = (executor instanceof ScheduledExecutorService) ? (ScheduledExecutorService) executor : null;
        schedule = null;
        if (scheduleExecutor != null) {
            try {
                schedule = scheduleExecutor.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                var cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                var job = (JobHandle) context.get(FallbackFactory.jobKey);
                if (job != null) job.cancel(cancellation);
            }
        }
        return schedule != null ? new DisposableFutureHandle(schedule) : DefaultDelay.instance.scheduleDelayed(timeMillis, block, context);
    }
}
