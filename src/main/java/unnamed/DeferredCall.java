/*
 * Holds up to five arguments and a kind number, then replays one of three static calls when invoke
 * runs. Kind 0 and kind 1 each select a specific call, and any other kind selects the logging
 * call. The constructor's argument order must match the casts in invoke for that kind. Otherwise
 * invoke throws ClassCastException.
 */
package unnamed;

import com.dornetia.sdk.billing.GetStoreProductsCallback;
import com.dornetia.sdk.billing.GoogleBillingWrapper;
import com.dornetia.sdk.logger.LogLevel;
import com.dornetia.sdk.logger.LogScope;
import com.dornetia.sdk.logger.Loggable;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeferredCall implements Thunk {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Typed Serializable because it carries an AtomicInteger for kind 0 and a String for kind 1
     * and the other kinds.
     */
    public final Serializable third;
    public final Object fourth;
    public final Object fifth;

    public DeferredCall(Object first, Object second, Serializable serializable, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = serializable;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object fourth = this.fourth;
        Serializable third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Any kind other than 0 or 1 falls through to default.
        switch (kind) {
            case 0:
                return GoogleBillingWrapper.e((ConcurrentLinkedQueue) first, (List) second, (AtomicInteger) third, (GetStoreProductsCallback) fourth, (Set) this.fifth);
            case 1:
                Object fifth = this.fifth;
                return HandleInvocationsFromAdViewer.v((HandleInvocationsFromAdViewer) first, (String) second, (String) third, (String) fourth, (AdObject) fifth);
            default:
                return Loggable.Companion.a((LogLevel) first, (LogScope) second, (String) third, (Map) fourth, (Throwable) this.fifth);
        }
    }
}
