/*
 * Picks one of 29 numbered one-argument bodies, or a default, from an index fixed at construction,
 * and runs it on whatever invoke receives. Each instance therefore always runs the same body, and
 * the caller must pass an argument of the type that body casts to. Most bodies cast the argument
 * and hand it to a static helper in another library, returning that helper's result. Two do real
 * work here: case 15 fills a descriptor builder with five named elements and returns Unit, and
 * case 18 turns one map entry into JSON text.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.google.firebase.sessions.settings.SessionConfigsSerializer;
import com.dornetia.sdk.analytics.internal.trackable.InternalDornetiaEvent;
import com.dornetia.sdk.deprecated.PaywallMessagesKt;
import com.dornetia.sdk.identity.IdentityManager;
import com.dornetia.sdk.identity.IdentityState;
import com.dornetia.sdk.models.assignment.ConfirmedAssignmentResponse;
import com.dornetia.sdk.models.entitlements.Entitlement;
import com.dornetia.sdk.models.events.EventsResponse;
import com.dornetia.sdk.models.paywall.Paywalls;
import com.dornetia.sdk.network.JsonFactory;
import com.dornetia.sdk.network.Network;
import com.dornetia.sdk.paywall.presentation.PaywallInfo;
import com.dornetia.sdk.paywall.presentation.get_paywall.InternalGetPaywallKt;
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallState;
import com.dornetia.sdk.paywall.request.PaywallLogic;
import com.dornetia.sdk.paywall.view.InWindowPaywallHost;
import com.dornetia.sdk.paywall.view.PaywallView;
import com.dornetia.sdk.paywall.view.PaywallViewState;
import com.dornetia.sdk.paywall.view.webview.messaging.PaywallMessageHandler;
import com.dornetia.sdk.paywall.view.webview.messaging.PaywallMessageKt;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import java.util.Map;

import kotlin.Unit;
import kotlinx.serialization.json.JsonElement;

/**
 * One function object holds several unrelated one-argument bodies. caseIndex picks the body, and
 * obj is cast to the type that case expects.
 */
public final class SwitchUnaryFunction implements UnaryFunction {
    /**
     * Set only by the constructor and never changed, so the body an instance runs cannot be
     * switched later.
     */
    public final int caseIndex;

    @Override
    public final Object invoke(Object obj) {
        // Each cast happens inside its own case, so a wrong argument type throws
        // ClassCastException only when that case runs. A null argument passes every cast, and case
        // 1 then returns null.
        switch (this.caseIndex) {
            case 0:
                // On DataStore corruption, this logs a warning and returns
                // SessionConfigsSerializer.q as the replacement value.
                StoreCorruptionException it = (StoreCorruptionException) obj;
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", it);
                return SessionConfigsSerializer.q;
            case 1:
                // Identity: the argument is returned unchanged.
                return obj;
            case 2:
                // Cases 2, 11 and 12 take UI or callback objects rather than Json or identity
                // types, so one instance can serve quite different call sites.
                BackPressHandler onBackPressedCallback = (BackPressHandler) obj;
                return FullScreenWebViewDisplay.d(onBackPressedCallback);
            case 3:
                return IdentityManager.a((String) obj);
            case 4:
                // Cases 4 to 10 all take an IdentityState and differ only in which update helper
                // gets it.
                return IdentityState.Updates.AssignmentsCompleted.a((IdentityState) obj);
            case 5:
                return IdentityState.Updates.BeginAttributes.a((IdentityState) obj);
            case 6:
                return IdentityState.Updates.BeginReset.a((IdentityState) obj);
            case 7:
                return IdentityState.Updates.EndAttributes.a((IdentityState) obj);
            case 8:
                return IdentityState.Updates.EndReset.a((IdentityState) obj);
            case 9:
                return IdentityState.Updates.Reset.a((IdentityState) obj);
            case 10:
                return IdentityState.Updates.SeedSkipped.a((IdentityState) obj);
            case 11:
                View view = (View) obj;
                return InWindowPaywallHost.y(view);
            case 12:
                NullaryFunction function0 = (NullaryFunction) obj;
                return InWindowPaywallHost.k(function0);
            case 13:
                PaywallState paywallState = (PaywallState) obj;
                return InternalGetPaywallKt.a(paywallState);
            case 14:
                Entitlement changedEntitlement = (Entitlement) obj;
                return InternalDornetiaEvent.SubscriptionStatusDidChange.a(changedEntitlement);
            case 15:
                // This adds five named elements. Each descriptor is built lazily from
                // IndexedSupplier cases 24 to 28, and each is added with the flag false. It
                // returns Unit.
                DescriptorBuilder serialDescriptorBuilder = (DescriptorBuilder) obj;
                // The calls run in this order, so JsonPrimitive is added first and JsonArray last.
                // Creating the IndexedSupplier objects here does not run them.
                serialDescriptorBuilder.element("JsonPrimitive", new LazyDescriptor(new IndexedSupplier(24)), false);
                serialDescriptorBuilder.element("JsonNull", new LazyDescriptor(new IndexedSupplier(25)), false);
                serialDescriptorBuilder.element("JsonLiteral", new LazyDescriptor(new IndexedSupplier(26)), false);
                serialDescriptorBuilder.element("JsonObject", new LazyDescriptor(new IndexedSupplier(27)), false);
                serialDescriptorBuilder.element("JsonArray", new LazyDescriptor(new IndexedSupplier(28)), false);
                return Unit.INSTANCE;
            case 16:
                JsonConfig json = (JsonConfig) obj;
                return JsonFactory.Companion.a(json);
            case 17:
                JsonConfig jsonConfig = (JsonConfig) obj;
                return JsonFactory.Companion.b(jsonConfig);
            case 18:
                // One map entry is rendered as a quoted key, a colon, and the value's text. For
                // example, key name with value 1 gives "name":1.
                Map.Entry entry = (Map.Entry) obj;
                // A non-String key or a non-JsonElement value throws ClassCastException here. A
                // null entry throws NullPointerException on getKey.
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                JsonStrings.printQuoted(key, sb);
                sb.append(':');
                // The value is appended through its own text form, so a nested element prints as a
                // whole. A null value prints as null, so key a gives "a":null.
                sb.append(value);
                String entryText = sb.toString();
                return entryText;
            case 19:
                return Network.e((EventsResponse) obj);
            case 20:
                // Cases 20 and 22 both take a ConfirmedAssignmentResponse but call different
                // Network helpers. Swapping their indices would change the result without any cast
                // failing.
                return Network.d((ConfirmedAssignmentResponse) obj);
            case 21:
                return Network.a((Paywalls) obj);
            case 22:
                return Network.b((ConfirmedAssignmentResponse) obj);
            case 23:
                // Cases 16, 17, 23, 25, 26 and 28 all cast to JsonConfig, so passing one of them
                // the wrong index still runs without a cast error.
                return PaywallInfo.a((JsonConfig) obj);
            case 24:
                Entitlement entitlement = (Entitlement) obj;
                return PaywallLogic.b(entitlement);
            case 25:
                return PaywallMessageHandler.a((JsonConfig) obj);
            case 26:
                return PaywallMessageKt.a((JsonConfig) obj);
            case 27:
                // Case 27 is the only body that expects a Throwable.
                return PaywallMessagesKt.a((Throwable) obj);
            case 28:
                return PaywallView.e((JsonConfig) obj);
            // Every index above 28, and any negative index, ends up here.
            default:
                return PaywallViewState.Updates.BeginPresentation.a((PaywallViewState) obj);
        }
    }

    /**
     * Any int is accepted without a check, and the index is only used when invoke runs.
     */
    public SwitchUnaryFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }
}
