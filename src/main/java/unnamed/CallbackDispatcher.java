/*
 * Packs many unrelated one-argument functions into a single Transform class, selected by an
 * integer tag fixed at construction. Each call to invoke casts its argument to the type the chosen
 * branch expects and forwards it to a static helper, returning whatever that helper returns. The
 * instance holds no other state.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.dornetia.sdk.billing.QueryProductDetailsUseCase;
import com.dornetia.sdk.misc.String_SHA256Kt;
import com.dornetia.sdk.misc.Task_RetryingKt;
import com.dornetia.sdk.network.RequestExecutor;
import com.dornetia.sdk.network.SubscriptionService;
import com.dornetia.sdk.network.URLQueryItem;
import com.dornetia.sdk.paywall.view.PaywallViewState;
import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity;
import com.dornetia.sdk.paywall.view.webview.PaywallWebUI;
import com.dornetia.sdk.paywall.view.webview.SWWebView;
import com.dornetia.sdk.paywall.view.webview.WebviewError;
import com.dornetia.sdk.store.abstractions.transactions.StoreTransaction;
import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class CallbackDispatcher implements Transform {
    /**
     * Picks the branch in invoke; it is final and set only in the constructor, so one instance
     * always performs the same function.
     */
    public final int type;

    public CallbackDispatcher(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts obj without a check, so passing the wrong runtime type for this
        // instance's tag throws ClassCastException. Cases 0 to 15 all take a PaywallViewState and
        // pass it to the a method of a different nested class of PaywallViewState.Updates.
        switch (this.type) {
            case 0:
                return PaywallViewState.Updates.CallbackInvoked.a((PaywallViewState) obj);
            case 1:
                return PaywallViewState.Updates.CleanupAfterDestroy.a((PaywallViewState) obj);
            case 2:
                return PaywallViewState.Updates.ClearStatePublisher.a((PaywallViewState) obj);
            case 3:
                return PaywallViewState.Updates.ClearUnsavedOccurrence.a((PaywallViewState) obj);
            case 4:
                return PaywallViewState.Updates.ClearViewCreatedCompletion.a((PaywallViewState) obj);
            case 5:
                return PaywallViewState.Updates.CrashRetry.a((PaywallViewState) obj);
            case 6:
                return PaywallViewState.Updates.PresentationWillBegin.a((PaywallViewState) obj);
            case 7:
                return PaywallViewState.Updates.ResetCrashRetry.a((PaywallViewState) obj);
            case 8:
                return PaywallViewState.Updates.ResetPresentationPreparations.a((PaywallViewState) obj);
            case 9:
                return PaywallViewState.Updates.SetLastOpen.a((PaywallViewState) obj);
            case 10:
                return PaywallViewState.Updates.SetPresentedAndFinished.a((PaywallViewState) obj);
            case 11:
                return PaywallViewState.Updates.ShimmerEnded.a((PaywallViewState) obj);
            case 12:
                return PaywallViewState.Updates.ShimmerStarted.a((PaywallViewState) obj);
            case 13:
                return PaywallViewState.Updates.WebLoadingExhausted.a((PaywallViewState) obj);
            case 14:
                return PaywallViewState.Updates.WebLoadingFailed.a((PaywallViewState) obj);
            case 15:
                return PaywallViewState.Updates.WebLoadingStarted.a((PaywallViewState) obj);
            case 16:
                return PaywallWebUI.DefaultImpls.a((WebviewError) obj);
            case 17:
                return QueryProductDetailsUseCase.c((ProductDetails) obj);
            case 18:
                return RequestExecutor.a((URLQueryItem) obj);
            case 19:
                return SWWebView.e((WebviewError) obj);
            case 20:
                // This case ignores obj. The bound plus the offset is 2147483648, or 2^31, so if
                // nextInt(bound) yields 0 through bound minus 1, the result spans 65536 to
                // Integer.MAX_VALUE without overflowing.
                return RandomSource.DEFAULT.nextInt(2147418112) + 65536;
            case 21:
                return ServiceProvider.D1((ServicesRegistry) obj);
            case 22:
                // Cases 22 and 24 both take JsonSettings but reach different helpers, so the tag,
                // not the argument type, decides the route.
                return StoreTransaction.a((JsonSettings) obj);
            case 23:
                return String_SHA256Kt.a((Byte) obj);
            case 24:
                return SubscriptionService.a((JsonSettings) obj);
            case 25:
                return DornetiaPaywallActivity.r((View) obj);
            case 26:
                return DornetiaPaywallActivity.k((View) obj);
            case 27:
                return DornetiaPaywallActivity.f((Throwable) obj);
            case 28:
                return DornetiaPaywallActivity.p((Throwable) obj);
            default:
                // Every tag outside 0 to 28, negatives included, ends up here and needs an Integer
                // argument.
                return Task_RetryingKt.a((Integer) obj);
        }
    }
}
