/*
 * Runnable whose mode picks one of three actions. Mode 0 recreates the activity unless it is
 * finishing; mode 1 logs an upsell event and opens a paywall; any other value shows a no-ad
 * message while the activity is still alive. On API 28+ recreation is a plain recreate(). Below
 * that, it tries a reflective path: it registers lifecycle callbacks and posts dispatch runnables
 * on the main handler before and after the recreation. On API 26 and 27 it uses a reflected
 * relaunch method. If that path cannot be taken or throws, it falls back to recreate().
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import com.syvofen.tapee.TapeeApp;

import java.lang.reflect.Method;

public final class RecreateActivityTask implements Runnable {

    public RecreateActivityTask(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreationHelper.mainHandler;
                    Method method = ActivityRecreationHelper.relaunchMethod;
                    int version = Build.VERSION.SDK_INT;

                    if (version >= 28) {
                        activity.recreate();
                    } else {
                        // The reflective path needs at least one lifecycle hook and, on 26 or 27,
                        // the relaunch method; without them recreated stays false and the plain
                        // recreate below runs.
                        boolean recreated = false;
                        // su API 26/27 serve il metodo di relaunch via reflection
                        if ((version != 26 && version != 27 || method != null)
                                && (ActivityRecreationHelper.lifecycleHook != null
                                || ActivityRecreationHelper.legacyLifecycleHook != null)) {
                            try {
                                // If the reflected fields yield no token or no main-thread object,
                                // the path is abandoned and the plain recreate runs.
                                Object token = ActivityRecreationHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = ActivityRecreationHelper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreationLifecycleCallbacks callbacks = new RecreationLifecycleCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        // The callbacks are registered before recreation starts.
                                        // The second dispatch runnable is posted in the finally
                                        // block, so it is queued even when the relaunch call
                                        // throws.
                                        handler.post(new DispatchRunnable(1, callbacks, token, false));
                                        boolean useRelaunch = version == 26 || version == 27;
                                        try {
                                            if (useRelaunch) {
                                                Integer configChanges = 0;
                                                Boolean no = Boolean.FALSE;
                                                // The arguments are the token, zero config changes
                                                // and false flags, and they must match the reflected
                                                // method's parameter order exactly.
                                                method.invoke(activityThread, token, null, null, configChanges, no,
                                                        null, null, no, no);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new DispatchRunnable(2, application, callbacks, false));
                                        }
                                        // recreated is set only when the call returns normally;
                                        // any throw lands in the catch, and the plain recreate
                                        // runs afterwards.
                                        recreated = true;
                                    }
                                }
                            } catch (Throwable ignored) {
                                // ripiega su un recreate semplice
                            }
                        }
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                }

                return;
            case 1:
                TapeeApp.analytics.logEvent(null, "ads_upsell_accepted");
                DornetiaManager.showPaywall(activity, "ads_upsell", "No ads");
                return;
            default:
                // Both checks keep the message from being shown on an activity that is finishing
                // or already destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ViewUtils.showMessage(activity, "No ad available right now, try again later", false);
                }
                return;
        }
    }

    public final int mode;

    public final Activity activity;
}
