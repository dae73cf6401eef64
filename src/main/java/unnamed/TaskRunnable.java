/*
 * Multipurpose Runnable whose kind picks one of many small actions, with first and second as that
 * action's two operands, cast to kind-specific types. Several kinds work on shared state:
 * preferences in TapeeApp.settings, paywall trackers, work listeners, and a SerialExecutor that
 * must be told to schedule its next task. A kind with no case, including the 29 set by the
 * two-argument constructor, falls to default, which runs second and then advances first as a
 * SerialExecutor.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.Onboarding.OnboardingActivity;
import com.syvofen.tapee.SettingsActivity;
import com.syvofen.tapee.TapeeApp;
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallResult;
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallSkippedReason;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;

public final class TaskRunnable implements Runnable {
    public final int kind;      // selects the action performed by run()
    /**
     * The types of these operands depend on kind, and a mismatch surfaces as a ClassCastException
     * only when run() executes.
     */
    public final Object first;
    public final Object second;

    // Runs the given task, then lets the executor schedule its next one.
    public TaskRunnable(Runnable second, SerialExecutor first) {
        this.kind = 29;
        this.first = first;
        this.second = second;
    }
    /**
     * General constructor; callers must pair each kind with operands of the types its case casts
     * to.
     */
    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AtomicBoolean b = (AtomicBoolean) first;
                Runnable action = (Runnable) second;
                // compareAndSet from false to true lets only the first runnable sharing this
                // AtomicBoolean run its action; later ones see true and skip it.
                if (b.compareAndSet(!true, true))
                    action.run();
                break;
            case 1: {
                Activity activity1 = (Activity) first;
                SessionFallbackCallback fallback1 = (SessionFallbackCallback) second;
                // The fallback runs whenever the upsell is not offered: ads are inactive, the
                // activity is not MainActivity, or canShowUpsell returns false.
                if (!AdsGate.isActive()) {
                    fallback1.run();
                } else if (activity1 instanceof MainActivity && AdsManager.canShowUpsell(activity1)) {
                    SharedPreferences prefs1 = (SharedPreferences) TapeeApp.settings.prefs;
                    // The counter is saved before the dialog opens, so it counts each upsell
                    // attempt; for example, a stored 4 becomes 5.
                    int shown = prefs1.getInt("upsell_ads_shown", 0) + 1;
                    prefs1.edit().putInt("upsell_ads_shown", shown).apply();
                    // a modulus of 1 shows the upsell every time
                    if (shown % 1 != 0) {
                        fallback1.run();
                    } else {
                        TapeeApp.analytics.logEvent(null, "ads_upsell_shown");
                        // The time comes from elapsedRealtime, which wall-clock changes do not
                        // affect.
                        AdsManager.lastUpsellShownAt = SystemClock.elapsedRealtime();
                        TapeeUtils.showDialog(activity1, "Tired of ads?", new ActivityTask(activity1, 1), null, null, "I prefer ads", fallback1, null);
                    }
                } else {
                    fallback1.run();
                }
                break;
            }
            // Kinds 21 and 22 forward a listener and a string to the SdkProperties helpers.
            case 21: SdkProperties.c((InitializationListener) first, (String) second); break;
            case 22: SdkProperties.b((IUnityAdsInitializationListener) first, (String) second); break;
            case 17: {
                FeatureSpec item17 = (FeatureSpec) first;
                Runnable rb17 = (Runnable) second;
                ((SharedPreferences) TapeeApp.settings.prefs).edit().putBoolean((String) item17.key, item17.enabled).apply();
                // The preference is written with apply before the callback, so reads of
                // SharedPreferences inside the callback already see the new flag.
                rb17.run();
                break;
            }
            case 2:
                // Esegui e libera
                SerialExecutor ex2 = (SerialExecutor) first; Runnable r2 = (Runnable) second;
                // finally advances the executor even if the task throws, so one failing task
                // cannot stall the serial queue; default does the same.
                try { r2.run(); } finally { ex2.scheduleNext(); }
                break;
            default: {
                Runnable r = (Runnable) second;
                SerialExecutor ex = (SerialExecutor) first;
                try { r.run(); } finally { ex.scheduleNext(); }
                break;
            }
            case 18: DornetiaManager.showPaywall((Activity) first, "unlock_prompt", (String) second); break;
            case 4: {
                EditText et = (EditText) first; ResetRunnable cb = (ResetRunnable) second;
                String raw = et.getText().toString();
                String sanitized = VhsOsdRenderer.sanitizeLabel(raw);
                AppSettings store = TapeeApp.settings;
                // sanitizeLabel may return null, and the title then falls back to Home Video
                // before it is stored and cb runs.
                if (sanitized == null) sanitized = "Home Video";
                ((SharedPreferences) store.prefs).edit().putString("camcorder_title_text", sanitized).apply();
                cb.run();
                break;
            }
            case 25: {
                // Only the result's simple class name is logged, after the dismiss prefix.
                String msg = ((PaywallResult) second).getClass().getSimpleName();
                ((PaywallTracker) first).log("dismiss: " + msg);
                break;
            }
            case 13: {
                MainActivity main13 = (MainActivity) first;
                Bitmap bitmap13 = (Bitmap) second;
                String name13 = main13.captureName;
                // A false return means the task was not accepted, and the bitmap is then dropped
                // with only a warning.
                if (!main13.submitTask(new ActionTask(4, main13, name13, bitmap13)))
                    Log.w("Photo", "Executor chiuso, scatto scartato");
                break;
            }
            case 28:
                WorkItemDispatcher disp28 = (WorkItemDispatcher) first;
                WorkItem p28 = (WorkItem) second;
                ((Dependency) disp28.dependency).dispatch(p28, 3);
                break;
            case 8: {
                ConstraintTrackingWorker w8 = (ConstraintTrackingWorker) first;
                ListenableFuture fut8 = (ListenableFuture) second;
                // Under the worker's q lock, a set r flag gives the delegate a RetryResult;
                // otherwise the delegate follows fut8.
                synchronized (w8.q) {
                    if (w8.r) {
                        WorkerDelegate d8 = w8.s;
                        d8.setResult(new RetryResult());
                    } else w8.s.setFuture(fut8);
                }
                break;
            }
            case 9: {
                DeviceCacheManager dc9 = (DeviceCacheManager) first;
                Context ctx9 = (Context) second;
                // The preferences are bound only once and only with a non-null context; a later
                // run or a null context leaves dc9.a unchanged.
                if (dc9.a == null && ctx9 != null) {
                    SharedPreferences sp = ctx9.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    sp.contains("");
                    dc9.a = sp;
                }
                break;
            }
            case 24: {
                SettingsActivity ac = (SettingsActivity) first;
                // The option is applied before refresh so the screen redraws with the new setting.
                TapeeApp.settings.applyOption((String) second);
                ac.refresh();
                break;
            }
            case 5: {
                DialogPresenter presenter5 = (DialogPresenter) first;
                TaskRunnable next5 = (TaskRunnable) second;
                presenter5.close();
                next5.run();
                break;
            }
            case 16: {
                OnboardingActivity act = (OnboardingActivity) first;
                View v = (View) second;
                // A width above zero means the view has been measured; with zero width, fitting
                // the title is skipped.
                if (v.getWidth() > 0) act.fitTitleText();
                break;
            }
            case 27: {
                PaywallTracker tracker27 = (PaywallTracker) first;
                String msg2 = ((PaywallSkippedReason) second).getClass().getSimpleName();
                // The skip and error callbacks fire only while the tracker is neither handled nor
                // completed, but the log line is written in every case.
                if (!tracker27.handled && !tracker27.completed) {
                    Runnable skip27 = tracker27.skipCallback;
                    if (skip27 != null) skip27.run();
                }
                tracker27.log("skip: " + msg2);
                break;
            }
            case 26: {
                PaywallTracker tracker26 = (PaywallTracker) first;
                String msg3 = ((Throwable) second).getMessage();
                // getMessage can return null, and string concatenation then produces error: null.
                String text26 = "error: " + msg3;
                if (!tracker26.handled && !tracker26.completed) {
                    Runnable error26 = tracker26.errorCallback;
                    if (error26 != null) error26.run();
                }
                tracker26.log(text26);
                break;
            }
            case 6: {
                BackInvokerCompat bi = (BackInvokerCompat) first;
                OnBackPressedDispatcher disp = (OnBackPressedDispatcher) second;
                BackInvokerCompat._access$addObserverForBackInvoker(bi, disp);
                break;
            }
            case 23: {
                SettingsActivity ac23 = (SettingsActivity) first;
                FeatureSpec item23 = (FeatureSpec) second;
                ac23.refresh();
                // Only the custom_date_full option opens the date picker, and only after the
                // refresh.
                if ("custom_date_full".equals((String) item23.key)) {
                    TapeeUtils.showDatePicker(ac23, new DatePickerAction(ac23, 2));
                }
                break;
            }
            // Publishes the file whose path is in second to the gallery, with the flag set to
            // true.
            case 14: GalleryPublisher.publishToGallery((Context) first, new File((String) second), true); break;
            case 7: {
                List<ResultCallback> list7 = (List<ResultCallback>) first;
                Payload payload7 = (Payload) second;
                // Every callback receives the same payload.data in list order, and an exception
                // from one stops the rest.
                for (ResultCallback item7 : (Iterable<ResultCallback>) list7)
                    item7.onResult(payload7.data);
                break;
            }
            case 3: {
                AppStartTrace appTrace = (AppStartTrace) first;
                // Builds the trace metric and passes it to the trace's q with the state
                // FOREGROUND_BACKGROUND.
                TraceMetric rec = (TraceMetric) ((TraceMetric.Builder) second).build();
                appTrace.q.c(rec, ApplicationProcessState.FOREGROUND_BACKGROUND);
                break;
            }
            case 19: {
                ListenerRegistry s19 = (ListenerRegistry) first;
                WorkId id19 = (WorkId) second;
                // Each listener is called with needsReschedule false while s19.lock is held, so
                // the callbacks run inside the lock.
                synchronized (s19.lock) {
                    List<ExecutionListener> copy19 = s19.listeners;
                    for (ExecutionListener el19 : copy19)
                        el19.onExecuted(id19, false);
                }
                break;
            }
            case 10: {
                // The map entry's key is used as the EventHandler, and its value is ignored.
                Object entry10 = ((Map.Entry) first).getKey();
                Event ev10 = (Event) second;
                ((EventHandler) entry10).a(ev10);
                break;
            }
            case 15: {
                StateEvent se15 = (StateEvent) second;
                ((StateMachine) first).handle(se15, Unit.INSTANCE);
                break;
            }
            case 11: ((TaskHost) first).bind((ItemHolder) second); break;
            // Passing false tells JobService that the job is finished and needs no reschedule.
            case 12: ((JobInfoSchedulerService) first).jobFinished((JobParameters) second, false); break;
            // Hands the loaded Typeface to the waiting font result.
            case 20: ((Result) first).onFontLoaded((Typeface) second); break;
        }
    }
}
