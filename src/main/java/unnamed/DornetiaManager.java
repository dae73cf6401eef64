package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import com.syvofen.tapee.TapeeApp;
import com.dornetia.sdk.Dornetia;
import com.dornetia.sdk.models.entitlements.SubscriptionStatus;
import com.dornetia.sdk.paywall.presentation.PaywallPresentationHandler;
import com.dornetia.sdk.paywall.presentation.PublicPresentationKt;

import java.util.Collections;
import java.util.HashMap;

/**
 * Presents the "pro_paywall" Dornetia placement and keeps the locally stored
 * pro-access flag in sync with Dornetia's subscription status.
 */
public abstract class DornetiaManager {
    private static final String TAG = "DornetiaManager";

    /**
     * True while a guarded paywall registration is pending, so a second
     * trigger can't stack another paywall on top of it.
     */
    public static boolean paywallShowing;

    /** True once Dornetia has been configured in this process. */
    public static boolean dornetiaConfigured;

    /** Main-thread handler used for the paywall timeout. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stores the pro-access flag from Dornetia's subscription status. A null or
     * Unknown status leaves the stored value untouched.
     */
    public static void updateSubscriptionStatus(SubscriptionStatus status) {
        if (status == null || status instanceof SubscriptionStatus.Unknown)
            return;
        boolean active = status.isActive();
        // Compared with the persisted value so a change is also noticed after a restart.
        boolean wasActive = ((SharedPreferences) TapeeApp.instance.prefs).getBoolean("pro_access_active", false);
        boolean changed = active != wasActive;
        ((SharedPreferences) TapeeApp.instance.prefs).edit().putBoolean("pro_access_active", active).apply();
        Log.d(TAG, "Subscription status → " + (active ? "ACTIVE" : "inactive"));
        // The flag is written on every call, but the task is posted only when it flips, so a
        // repeated identical status triggers nothing.
        if (!changed) return;
        ProAccess.handler.post(new TaskRunnable(1));
    }

    /**
     * Presents the premium paywall via the Dornetia "pro_paywall" placement.
     * Already-pro users get a message instead; if Dornetia isn't configured or
     * registration fails, a load error is shown. There is no billing fallback.
     */
    public static void showPaywall(Activity activity, String source, String feature) {
        if (ProAccess.hasProAccess()) {
            if (activity != null) ViewUtils.showMessage(activity, "You already have Tapee Pro", false);
            // The same task as on a status change is posted here, even though the status did not
            // change.
            ProAccess.handler.post(new TaskRunnable(1));
            return;
        }
        Bundle item = BundleUtils.of("item_id", "unlock");
        Bundle params = new Bundle();
        params.putParcelableArray("items", new Parcelable[]{item});
        // Logged before the configuration check, so checkout attempts are counted even when no
        // paywall can load.
        TapeeApp.analytics.logEvent(params, "begin_checkout");
        if (!dornetiaConfigured) {
            Log.e(TAG, "Paywall richiesto ma Dornetia non configurato: nessun flusso (NO fallback billing)");
            showLoadError(activity);
            return;
        }
        try {
            PaywallPresentationHandler pph = new PaywallPresentationHandler();
            pph.onSkip(new PaywallActivityCallback(activity, 0));
            pph.onError(new PaywallActivityCallback(activity, 1));
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("source", source);
            // A null feature is left out of the extras rather than stored as null.
            if (feature != null) {
                extras.put("feature", feature);
            }
            PublicPresentationKt.register(Dornetia.Companion.getInstance(), "pro_paywall", extras, pph);
        } catch (Throwable t) {
            Log.e(TAG, "Paywall register failed (NO fallback billing): " + t.getMessage());
            showLoadError(activity);
        }
    }

    /** Shows the "couldn't load" message if the activity is still alive. */
    public static void showLoadError(Activity activity) {
        // Callers may pass a null, finishing or destroyed activity; in those cases nothing is
        // shown.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ViewUtils.showMessage(activity, "Couldn't load Tapee Pro. Check your connection and try again", false);
        }
    }

    /**
     * Registers the "pro_paywall" placement for the given source if it is due:
     * Dornetia configured, user not pro, no blocking overlay, at least three
     * minutes since the last prompt, no paywall pending and the activity alive.
     * Returns true once the registration was accepted and the timeout is armed.
     */
    public static boolean presentPaywallIfDue(Activity activity, String placement,
                                               Runnable onSuccess, TaskRunnable onCancel,
                                               TaskRunnable onFailure, OnboardingStepRunnable onDone) {
        if (!dornetiaConfigured) {
            return false;
        }
        if (ProAccess.hasProAccess()) {
            return false;
        }
        if (AppSession.overlayActive) {
            return false;
        }
        // 180_000 ms is three minutes. A last prompt time ahead of the clock gives a negative gap
        // and also blocks.
        if (System.currentTimeMillis() - AppSession.lastPromptTime(TapeeApp.instance) < 180_000L) {
            return false;
        }
        if (paywallShowing) {
            return false;
        }
        // Unlike showPaywall, the activity is dereferenced without a null check, so it must not be
        // null.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        paywallGate gate = new paywallGate(placement, onSuccess, onCancel, onFailure, onDone);
        PaywallPresentationHandler handler = new PaywallPresentationHandler();
        handler.onPresent(new PaywallGateCallback(gate, 0));
        handler.onDismiss(new IndexedCallback(gate, 5));
        handler.onSkip(new PaywallGateCallback(gate, 1));
        handler.onError(new PaywallGateCallback(gate, 2));
        // Marked before registering so a callback fired during register() sees it.
        paywallShowing = true;
        try {
            PublicPresentationKt.register(Dornetia.Companion.getInstance(), "pro_paywall",
                    Collections.<String, Object>singletonMap("source", placement), handler);
        } catch (Throwable t) {
            // Cleared so a failed registration does not block every later prompt.
            paywallShowing = false;
            Log.e(TAG, "Paywall " + placement + " register failed: " + t.getMessage());
            return false;
        }
        // Armed only after register succeeded; gate.timeout runs on the main thread 6_000 ms (six
        // seconds) later.
        mainHandler.postDelayed(gate.timeout, 6_000L);
        return true;
    }
}
