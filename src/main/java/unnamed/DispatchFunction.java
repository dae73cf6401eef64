/*
 * One Function1 class stands in for thirteen lambdas. The constructor captures a kind and two
 * objects, and invoke casts first, second and the call argument to the types that kind expects.
 * Kinds 0 to 3, kinds 5 to 11 and the default branch pass first, second and argument, in that
 * order, to a static helper on another class and return its result. Kind 4 does its work inline.
 * Objects that do not match the kind's types fail with ClassCastException only when invoke runs,
 * not at construction.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dornetia.sdk.billing.BillingError;
import com.dornetia.sdk.billing.GoogleBillingWrapper;
import com.dornetia.sdk.billing.QueryProductDetailsUseCase;
import com.dornetia.sdk.config.Assignments;
import com.dornetia.sdk.misc.primitives.Reducer;
import com.dornetia.sdk.misc.primitives.StateActor;
import com.dornetia.sdk.models.assignment.ConfirmableAssignment;
import com.dornetia.sdk.models.paywall.PaywallPresentationStyle;
import com.dornetia.sdk.network.Network;
import com.dornetia.sdk.network.NetworkError;
import com.dornetia.sdk.paywall.manager.PaywallCacheState;
import com.dornetia.sdk.paywall.view.PaywallView;
import com.dornetia.sdk.paywall.view.PaywallViewState;
import com.dornetia.sdk.paywall.view.survey.SurveyPresentationResult;
import com.dornetia.sdk.paywall.view.webview.messaging.PaywallMessageHandler;
import com.dornetia.sdk.store.testmode.TestMode;
import com.dornetia.sdk.store.testmode.TestModeState;
import com.unity3d.ads.core.data.datasource.AndroidUnityBootConfigDataSource;

import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;

public final class DispatchFunction implements Function1 {
    /**
     * Fixed at construction. It selects both the target and the casts, so first and second must
     * have the types that case expects.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return AndroidUnityBootConfigDataSource.a((String) first, (SerializableHolder) second, (String) argument);
            case 1:
                return Assignments.b((ConfirmableAssignment) first, (Assignments) second, (Map) argument);
            case 2:
                return GoogleBillingWrapper.k((BillingHolder) first, (GoogleBillingWrapper) second, (BillingError) argument);
            case 3:
                return GoogleBillingWrapper.f((QueryPurchasesParams) first, (BillingHolder) second, (BillingClient) argument);
            // Kind 4 ignores the argument. It removes the captured runnable from the holder's
            // handler, which drops any pending post of it, and returns Unit.INSTANCE.
            case 4:
                ((ViewHolder) first).handler.removeCallbacks((TaskRunnable) second);
                return Unit.INSTANCE;
            case 5:
                return Network.f((String) first, (Map) second, (NetworkError) argument);
            case 6:
                return PaywallCacheState.Updates.StoreView.a((String) first, (View) second, (PaywallCacheState) argument);
            case 7:
                return PaywallMessageHandler.b((PaywallMessageHandler) first, (MessageBlock) second, (Throwable) argument);
            case 8:
                return PaywallView.a((PaywallView) first, (SurveyBlock) second, (SurveyPresentationResult) argument);
            case 9:
                return PaywallViewState.Updates.SetPresentationConfig.a((PaywallPresentationStyle) first, (Function1) second, (PaywallViewState) argument);
            case 10:
                return QueryProductDetailsUseCase.d((QueryProductDetailsUseCase) first, (Set) second, (BillingClient) argument);
            case 11:
                return StateActor.d((ActorFunction) first, (Function1) second, (Reducer) argument);
            // The default branch takes kind 12 and every value outside 0 to 11, so an unexpected
            // kind still reaches this helper and fails on the casts if its objects do not fit.
            default:
                return TestMode.b((Set) first, (List) second, (TestModeState.TestModeSessionData) argument);
        }
    }
}
