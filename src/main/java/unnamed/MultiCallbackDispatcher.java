/*
 * One class stands in for many small callbacks. Each instance's type is fixed at construction, and
 * only create and onApplyWindowInsets switch on it; the other callbacks behave the same for every
 * type. Firebase component creation picks one of three TransportRegistrar factories, and inset
 * handling either delegates to the paywall activity's handlers or pads the view from the insets
 * reported for masks 192 and 128. Crashlytics enqueue results are logged, with the report file
 * deleted on success, and a non-empty app instance id is forwarded to Dornetia as a user
 * attribute.
 */
package unnamed;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.datatransport.TransportRegistrar;
import com.dornetia.sdk.Dornetia;
import com.dornetia.sdk.identity.PublicIdentityKt;
import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.NoSuchElementException;

/**
 * Shared implementation of several callback interfaces; {@link #type} selects the behaviour.
 * Also holds static helpers that throw exceptions.
 */
public final class MultiCallbackDispatcher implements ComponentFactory, ComponentProvider, WindowInsetsListener,
        TextInputLayout.LengthCounter, Continuation,
        OnSuccessListener,
        TransportScheduleCallback
{
    public final int type;
    /**
     * Shared instances for types 16 to 20; no switch in this class matches these values, so they
     * always take each switch's default branch.
     */
    public static final MultiCallbackDispatcher TYPE_16 = new MultiCallbackDispatcher(16);
    public static final MultiCallbackDispatcher TYPE_17 = new MultiCallbackDispatcher(17);
    public static final MultiCallbackDispatcher TYPE_18 = new MultiCallbackDispatcher(18);
    public static final MultiCallbackDispatcher TYPE_19 = new MultiCallbackDispatcher(19);
    public static final MultiCallbackDispatcher TYPE_20 = new MultiCallbackDispatcher(20);

    public MultiCallbackDispatcher(int type) {
        this.type = type;
    }

    /**
     * Behaves like the one-argument constructor: only type is recorded.
     */
    public MultiCallbackDispatcher(Object source, int type) {
        this.type = type;
    }


    public static void fail() {
        throw new IllegalStateException();
    }

    public static void throwUnknownFieldIndex(int index) {
        throw new UnknownFieldIndexException(MessageFormatter.concat(index, "An unknown field for index "));
    }

    public static void throwUtf8TooLong(long utf8Length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + utf8Length);
    }

    public static void throwIllegalState(Object obj) {
        throw new IllegalStateException(obj.toString());
    }

    public static void throwIllegalStateWithMessage(Object obj, String message) {
        // The message comes first and obj is appended, so message "bad: " with obj 5 gives "bad:
        // 5".
        throw new IllegalStateException(message + obj);
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwIllegalArgument(String s, Object arg1, Object arg2, Object arg3) {
        // The arguments are joined with no separators, so "x" with 1, 2, 3 yields "x123".
        throw new IllegalArgumentException(s + arg1 + arg2 + arg3);
    }

    public static void throwError(String errMessage, Object arg1, Object arg2, Object arg3, Throwable cause) {
        // Wraps cause in an Error, which is not an Exception, so catch (Exception) blocks do not
        // intercept it.
        throw new Error(errMessage + arg1 + arg2 + arg3, cause);
    }

    public static void throwIllegalStateCause(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwIllegalArgumentNoMessage() {
        throw new IllegalArgumentException();
    }

    public static void throwIoException(Object obj, String message) {
        // IOException is checked, so it goes through rethrow to leave a method that declares no
        // throws clause; rethrow never returns normally.
        throw rethrow(new IOException(message + obj));
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is unchecked and erased, so the same exception object is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    public static void throwIllegalArgumentFormat(String str, Object arg1, Object arg2, Object arg3) {
        throw new IllegalArgumentException(str + arg1 + arg2 + arg3);
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (type) {
            // Types 22 and 23 select the c and b factories; every other type, including the shared
            // 16 to 20 instances, uses a.
            case 22: return TransportRegistrar.c(container);
            case 23: return TransportRegistrar.b(container);
            default: return TransportRegistrar.a(container);
        }
    }

    @Override
    public void onSuccess(Object o) {
        String instanceId = (String) o;
        // Null or empty ids are dropped before the SDK is touched.
        if (instanceId == null || instanceId.isEmpty()) return;

        // Any Throwable from getting the instance or setting the attribute is logged and
        // swallowed, so it never propagates to whoever invoked the listener.
        try {
            Dornetia instance = Dornetia.Companion.getInstance();
            PublicIdentityKt.setUserAttributes(instance, Collections.singletonMap("firebaseAppInstanceId", instanceId));
        } catch (Throwable t) {
            Log.e("DornetiaManager", "setUserAttributes(firebaseAppInstanceId) failed: " + t.getMessage());
        }
    }

    /**
     * Pads the view according to the given insets.
     *
     * @param v      The view
     * @param insets The insets
     * @return The insets object
     */
    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        // For types 10, 11 and 12 the paywall handler's return value is passed back directly; only
        // the padding branches return the insets object they were given.
        switch (type) {
            case 11: return DornetiaPaywallActivity.i(v, insets);
            case 10: return DornetiaPaywallActivity.j(v, insets);
            case 12: return DornetiaPaywallActivity.m(v, insets);
            // Type 6 pads only the right and bottom from the 192 insets, leaving left and top at
            // zero.
            case 6:
                InsetsValue paddingInsets = insets.impl.getInsets(192);
                v.setPadding(0, 0, paddingInsets.right, paddingInsets.bottom);
                break;
            default:
                WindowInsetsImpl windowInsetsImpl = insets.impl;
                InsetsValue sideInsets = windowInsetsImpl.getInsets(192);
                // The default case takes the top padding from the 128 insets but left, right and
                // bottom from the 192 insets.
                InsetsValue topInsets = windowInsetsImpl.getInsets(128);

                v.setPadding(sideInsets.left, topInsets.top, sideInsets.right, sideInsets.bottom);
                break;
        }
        return insets;
    }


    @Override
    public int countLength(Editable editable) {
        // A null editable counts as length 0.
        return editable != null ? editable.length() : 0;
    }

    @Override
    public boolean isAllowed(String s) {
        // True only when s is not "sd" and high_resolution is not unlocked; for example "hd" while
        // locked gives true, and "sd" always gives false.
        return !"sd".equals(s) && !FeatureAccess.isUnlocked("high_resolution");
    }

    @Override
    public Object then(Task task) {
        final boolean isSuccessful = task.o();
        final Logger firebaseLogger = Logger.a;
        // On success true is returned whether or not the file delete worked; on failure the task's
        // exception is logged and false is returned.
        if (isSuccessful) {
            CrashlyticsReportWithSessionId reportWithSessionId = (CrashlyticsReportWithSessionId) task.l();
            final String sessionId = reportWithSessionId.c();
            firebaseLogger.b("Crashlytics report successfully enqueued to DataTransport: " + sessionId, null);
            final File report = reportWithSessionId.b();
            // File.delete reports failure by returning false rather than throwing, so a leftover
            // file is only logged.
            final boolean deleted = report.delete();
            if (deleted) {
                firebaseLogger.b("Deleted report file: " + report.getPath(), null);
            } else {
                firebaseLogger.f("Crashlytics could not delete report file: " + report.getPath(), null);
            }
            return true;
        } else {
            firebaseLogger.f("Crashlytics report could not be enqueued to DataTransport", task.k());
            return false;
        }
    }

    @Override
    public void onSchedule(Exception error) {
    }
}
