/*
 * Packs many unrelated deferred actions into one Runnable: the kind fixed at construction picks a
 * branch of run, and that branch casts target and payload to the types it expects. The branches
 * handle toolbar overflow popups, activity lifecycle callbacks, a reflective activity stop,
 * typefaces, navigation state, work scheduling and foreground updates, an ad load error, serial
 * and limited-parallelism task queues, and a web view action. Callers must pair each kind with
 * matching objects, or the casts throw ClassCastException. Only kind 9 rewrites payload after
 * construction.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.work.Worker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * This field is not final because kind 9 replaces it with the next queued task, so a
     * re-dispatched instance resumes at that task.
     */
    public Object payload;

    @Override
    public final void run() {
        Object target = DispatchRunnable.this.target;
        switch (kind) {
            case 0:
                ToolbarHost toolbarHost = (ToolbarHost) target;
                OverflowPopup savedState = (OverflowPopup) DispatchRunnable.this.payload;
                // If the menu has a callback, it is told about the mode change before any popup is
                // shown.
                ActionMenu actionMenu = toolbarHost.menu;
                if (actionMenu != null) {
                    MenuCallback menuCallback = actionMenu.callback;
                    if (menuCallback != null) {
                        menuCallback.onMenuModeChange(actionMenu);
                    }
                }
                View contentView = (View) toolbarHost.menuView;
                // The popup is shown only when the menu view exists and has a window token, which
                // means it is attached to a window; otherwise this open request is dropped.
                if (contentView != null && contentView.getWindowToken() != null) {
                    if (savedState.tryShow()) {
                        toolbarHost.overflowPopup = savedState;
                    } else if (savedState.anchorView != null) {
                        savedState.showPopup(0, 0, false, false);
                        toolbarHost.overflowPopup = savedState;
                    }
                }
                // This is cleared on every path, whether or not a popup was shown, which marks
                // this posted open as handled.
                toolbarHost.postedOpenRunnable = null;
                return;
            case 1:
                // Here payload is the lifecycle adapter and target is the activity, which is the
                // reverse of kind 2.
                LifecycleCheckCallbacks adapter = (LifecycleCheckCallbacks) DispatchRunnable.this.payload;
                adapter.currentActivity = target;
                return;
            case 2:
                Application app = (Application) DispatchRunnable.this.payload;
                LifecycleCheckCallbacks adapter2 = (LifecycleCheckCallbacks) target;
                app.unregisterActivityLifecycleCallbacks(adapter2);
                return;
            case 3:
                Object activity = target;
                Object activityThread = DispatchRunnable.this.payload;
                try {
                    // Prefers the three-argument performStopActivity and passes it a reason
                    // string; it falls back to the two-argument form when the three-argument field
                    // is null.
                    if (ActivityRecreator.performStopActivity3Params != null) {
                        ActivityRecreator.performStopActivity3Params.invoke(activityThread, activity, false, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStopActivity2Params.invoke(activityThread, activity, false);
                    }
                    return;
                } catch (RuntimeException runtimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other runtime exceptions are swallowed, and any other throwable is
                    // logged.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null && runtimeException.getMessage().startsWith("Unable to stop")) {
                        throw runtimeException;
                    }
                    return;
                } catch (Throwable thr) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", thr);
                    return;
                }
            case 4:
                ControllerHolder holder = (ControllerHolder) DispatchRunnable.this.payload;
                Typeface typeface = (Typeface) target;
                Result result = (Result) holder.controller;
                if (result != null) {
                    result.applyTypeface(typeface);
                    return;
                }
                return;
            case 5:
                NavigationHost host = (NavigationHost) target;
                Bundle savedState2 = (Bundle) DispatchRunnable.this.payload;
                host.navController.restoreState(savedState2);
                return;
            case 6:
                ArrayList resolvedInterstitialAds = (ArrayList) DispatchRunnable.this.payload;
                PendingOperation statefulInterstitialAd = (PendingOperation) target;
                // The contains check means the final state is applied at most once per list entry:
                // the first runner removes the entry, and a later runner for the same entry finds
                // it gone and does nothing.
                if (resolvedInterstitialAds.contains(statefulInterstitialAd)) {
                    resolvedInterstitialAds.remove(statefulInterstitialAd);
                    StateApplier.apply(statefulInterstitialAd.fragment.view, statefulInterstitialAd.finalState);
                    return;
                }
                return;
            case 7:
                LogFactory.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + ((WorkSpec) DispatchRunnable.this.payload).id);
                DelayedWorkTracker delayedWorkTracker = (DelayedWorkTracker) target;
                delayedWorkTracker.scheduler.schedule((WorkSpec) DispatchRunnable.this.payload);
                return;
            case 8:
                AdListener adListener = (AdListener) DispatchRunnable.this.payload;
                Ad placementId = (Ad) target;
                // Reports a load failure with error code -1 to the listener for the given ad.
                adListener.onError(placementId, new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network folder is inside of assets folder."));
                return;
            case 9:
                LimitedTaskDispatcher dispatcher = (LimitedTaskDispatcher) target;
                Runnable blocking = (Runnable) DispatchRunnable.this.payload;
                try {
                    // Counts the tasks run in this pass; once the count reaches 16, the loop
                    // offers the thread back to the base dispatcher.
                    int i = 0;
                    while (true) {
                        try {
                            blocking.run();
                        } catch (Throwable e) {
                            // A failing task goes to the coroutine exception handler and does not
                            // stop the loop from taking the next task.
                            BaseContext.handleCoroutineException(EmptyContext.instance, e);
                        }
                        Runnable taskToSchedule = dispatcher.nextTask();
                        // No queued task remains, so this worker stops and returns normally.
                        if (taskToSchedule == null) {
                            return;
                        }
                        // Payload is updated before any re-dispatch, so the resubmitted runnable
                        // starts with the task just taken from the queue rather than the one
                        // already run.
                        DispatchRunnable.this.payload = taskToSchedule;
                        blocking = taskToSchedule;
                        i++;
                        // Example: after the 16th task runs and a 17th is fetched, i reaches 16.
                        // If the base dispatcher needs a dispatch, this runnable is resubmitted
                        // and the 17th task runs there; otherwise the loop goes on and checks
                        // again after every later task, because i is never reset.
                        if (i >= 16) {
                            if (CoroutineUtils.isDispatchNeeded(dispatcher.baseDispatcher, dispatcher)) {
                                CoroutineUtils.dispatch(dispatcher.baseDispatcher, dispatcher, DispatchRunnable.this);
                                return;
                            }
                            continue;
                        }
                    }
                } catch (Throwable e) {
                    // The worker slot is released only when the worker dies with an exception
                    synchronized (dispatcher.workerLock) {
                        LimitedTaskDispatcher.runningWorkers.decrementAndGet(dispatcher);
                    }
                    // The counter is lowered under the lock before the exception is rethrown, so
                    // the exception still reaches the running thread.
                    throw e;
                }
            case 10:
                ValueConsumer eventListener = (ValueConsumer) DispatchRunnable.this.payload;
                eventListener.accept(target);
                return;
            case 11:
                ResumableContinuation task = (ResumableContinuation) target;
                ExecutorDispatcher executorDispatcher = (ExecutorDispatcher) DispatchRunnable.this.payload;
                task.resumeWithoutDispatch(executorDispatcher);
                return;
            case 12:
                try {
                    Runnable command = (Runnable) target;
                    command.run();
                } finally {
                    synchronized (((SerialExecutor) DispatchRunnable.this.payload).lock) {
                        ((SerialExecutor) DispatchRunnable.this.payload).scheduleNext();
                    }
                }
                return;
            case 13:
                trackForegroundWork();
                return;
            case 14:
                ForegroundRunnable foregroundRunnable = (ForegroundRunnable) target;
                // Does nothing if this runnable's future was already cancelled.
                if (!(foregroundRunnable.future.value instanceof CancelledState)) {
                    try {
                        ForegroundDetails foregroundInfo = (ForegroundDetails) ((SettableResult) DispatchRunnable.this.payload).get();
                        // A null ForegroundInfo becomes an IllegalStateException, which the catch
                        // below stores in the future like any other failure.
                        if (foregroundInfo == null) {
                            throw new IllegalStateException("Worker was marked important (" + foregroundRunnable.workSpec.workerClassName
                                    + ") but did not provide ForegroundInfo");
                        }
                        LogFactory.get().debug(ForegroundRunnable.TAG, "Updating notification for " + foregroundRunnable.workSpec.workerClassName);
                        SettableResult future = foregroundRunnable.future;
                        ForegroundUpdater updater = foregroundRunnable.updater;
                        Context context = foregroundRunnable.context;
                        UUID id = foregroundRunnable.worker.getId();
                        // The notification update runs on the updater's executor with a future of
                        // its own, and this runnable's future is then set to follow that future.
                        SettableResult updateFuture = new SettableResult();
                        updater.taskExecutor.execute(new ForegroundUpdateTask(updater, updateFuture, id, foregroundInfo, context));
                        future.setFuture(updateFuture);
                    } catch (Throwable e) {
                        foregroundRunnable.future.setException(e);
                    }
                }
                return;
            case 15:
                Worker worker = (Worker) target;
                SettableResult result2 = (SettableResult) DispatchRunnable.this.payload;
                try {
                    // The worker's foreground info, or the exception it throws, becomes the
                    // outcome of the future held in payload.
                    result2.set(worker.getForegroundInfo());
                    return;
                } catch (Throwable t) {
                    result2.setException(t);
                    return;
                }
            case 16:
                WorkerWrapper worker2 = (WorkerWrapper) target;
                // Skips starting the work when the wrapper's future is already cancelled.
                if (!(worker2.future.value instanceof CancelledState)) {
                    // Waits on the prerequisite future held in payload; if that future fails, the
                    // failure goes into the wrapper's future through the catch, and startWork is
                    // not called.
                    try {
                        ((ListenableFuture) DispatchRunnable.this.payload).get();
                        LogFactory.get().debug(WorkerWrapper.TAG, "Starting work for " + worker2.workSpec.workerClassName);
                        worker2.future.setFuture(worker2.worker.startWork());
                    } catch (Throwable e) {
                        worker2.future.setException(e);
                    }
                }
                return;
            case 17:
                String workDescription = (String) DispatchRunnable.this.payload;
                WorkerWrapper worker3 = (WorkerWrapper) target;
                WorkSpec workSpec = worker3.workSpec;
                try {
                    try {
                        WorkResult result3 = (WorkResult) worker3.future.get();
                        // A null result is only logged as an error and is not stored in
                        // worker3.result.
                        if (result3 == null) {
                            LogFactory.get().error(WorkerWrapper.TAG, workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            LogFactory.get().debug(WorkerWrapper.TAG, workSpec.workerClassName + " returned a " + result3 + ".");
                            worker3.result = result3;
                        }
                    } catch (InterruptedException e) {
                        LogFactory.get().errorWithCause(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e);
                    } catch (CancellationException e) {
                        LogFactory logger = LogFactory.get();
                        // A cancellation is logged at info level only when the logger's level is 4
                        // or lower, 4 being Log.INFO on Android.
                        if (logger.level <= 4) {
                            Log.i(WorkerWrapper.TAG, workDescription + " was cancelled", e);
                        }
                    } catch (ExecutionException e) {
                        LogFactory.get().errorWithCause(WorkerWrapper.TAG, workDescription + " failed because it threw an exception/error", e);
                    }
                    return;
                } finally {
                    // onWorkFinished runs on every path, including the normal return and any
                    // exception that escapes the catches above.
                    worker3.onWorkFinished();
                }
            default:
                // Any other kind treats payload as the WebView and target as the string passed to
                // WebViewActions.perform.
                WebViewActions.perform((WebView) DispatchRunnable.this.payload, (String) target);
                return;
        }
    }

    /**
     * In this constructor payload comes before target, and the second argument is not stored.
     */
    public DispatchRunnable(int kind2, Object unused, Object payload2, Object target2) {
        this.kind = kind2;
        this.payload = payload2;
        this.target = target2;
    }

    /**
     * This constructor takes target before payload, unlike the other two constructors.
     */
    public DispatchRunnable(int kind2, Object target2, Object payload2) {
        this.kind = kind2;
        this.target = target2;
        this.payload = payload2;
    }

    /**
     * This constructor uses the same argument order as the four-argument form above; the boolean
     * is not stored and only selects this overload.
     */
    public DispatchRunnable(int kind2, Object payload2, Object target2, boolean flag) {
        this.kind = kind2;
        this.payload = payload2;
        this.target = target2;
    }

    private final void trackForegroundWork() {
        // Target is the owner that tracks constraints, and payload is the id looked up in the
        // processor.
        ForegroundDispatcher vm = (ForegroundDispatcher) this.target;
        String imageKey = (String) this.payload;
        WorkProcessor memoryCache = vm.workManager.processor;
        Object object = memoryCache.lock;
        WorkSpec spec;
        // Only the WorkSpec is copied out under the processor lock, and that lock is released
        // before vm.lock is taken, so this method never holds both locks at once.
        synchronized (object) {
            WorkerWrapper existingObject = memoryCache.getWorker(imageKey);
            spec = existingObject != null ? existingObject.workSpec : null;
        }
        // Nothing is tracked when no worker exists for the id or when its spec has no constraints.
        if (spec != null) {
            if (spec.hasConstraints()) {
                synchronized (vm.lock) {
                    // The spec and its listener job are stored under the same generational id
                    // while one lock is held, so any code that reads both maps under vm.lock sees
                    // both entries or neither.
                    vm.trackedSpecs.put(WorkSpecKeys.generationalId(spec), spec);
                    ListenerJob imageRequest = ConstraintListeners.listen(vm.constraintsTracker, spec, ((HandlerExecutor) vm.taskExecutor).dispatcher, vm);
                    vm.trackingJobs.put(WorkSpecKeys.generationalId(spec), imageRequest);
                }
            }
        }
    }
}
