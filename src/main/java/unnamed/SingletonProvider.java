/*
 * Serves as a Kotlin Function0 whose invoke returns the result of one static, argument-free call,
 * picked by the kind given at construction. The nested conditional in invoke maps each kind to a
 * fixed call, so one class can stand in for many separate zero-argument lambdas.
 */
package unnamed;

import com.dornetia.sdk.models.internal.RedemptionOwnership;
import com.dornetia.sdk.models.internal.RedemptionOwnershipType;
import com.dornetia.sdk.models.internal.RedemptionResult;
import com.dornetia.sdk.models.paywall.Paywall;
import com.dornetia.sdk.models.paywall.PaywallPresentationStyle;
import com.dornetia.sdk.models.product.Offer;
import com.dornetia.sdk.models.product.ProductItem;
import com.dornetia.sdk.models.product.ProductType;
import com.dornetia.sdk.models.triggers.RawInterval;
import com.dornetia.sdk.paywall.presentation.PaywallCloseReason;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.PassableValue;
import com.dornetia.sdk.paywall.request.PaywallRequestManager;
import com.dornetia.sdk.paywall.view.PaywallView;
import com.dornetia.sdk.paywall.view.webview.SWWebView;
import com.dornetia.sdk.paywall.view.webview.messaging.PaywallWebEvent;
import com.dornetia.sdk.store.abstractions.product.OfferType;
import com.dornetia.sdk.store.abstractions.product.RawStoreProduct;
import com.dornetia.sdk.store.abstractions.product.receipt.LatestSubscriptionState;
import com.dornetia.sdk.store.testmode.ui.OfferTypeOption;
import com.unity3d.services.core.di.ServiceProvider;

import kotlin.jvm.functions.Function0;

public final class SingletonProvider implements Function0 {
    /**
     * Selects the call made in invoke; kinds 0 through 28 each have their own target, and all
     * other values share one fallback.
     */
    public final int kind;

    public SingletonProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Read the conditional from the end: kind 0 calls LatestSubscriptionState.d(), kind 1
        // calls Offer.NoOffer.a(), and so on outward until kind 28 calls ServiceProvider.y2(); any
        // kind outside 0 to 28, negatives included, reaches ServiceProvider.h0(). A new target
        // must be inserted at the matching depth, or every later kind shifts to a different call.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? i != 9 ? i != 10 ? i != 11 ? i != 12 ? i != 13 ? i != 14 ? i != 15 ? i != 16 ? i != 17 ? i != 18 ? i != 19 ? i != 20 ? i != 21 ? i != 22 ? i != 23 ? i != 24 ? i != 25 ? i != 26 ? i != 27 ? i != 28 ? ServiceProvider.h0() : ServiceProvider.y2() : ServiceProvider.o2() : SWWebView.m() : SWWebView.f() : RedemptionResult.a() : RedemptionOwnershipType.d() : RedemptionOwnership.a() : RawStoreProduct.l() : RawStoreProduct.y() : RawStoreProduct.G() : RawInterval.IntervalType.d() : ProductType.d() : ProductItem.StoreProductType.a() : PaywallWebEvent.a() : PaywallView.c() : PaywallRequestManager.a() : PaywallPresentationStyle.Push.b() : PaywallPresentationStyle.None.b() : PaywallPresentationStyle.Modal.b() : PaywallPresentationStyle.FullscreenNoAnimation.b() : PaywallPresentationStyle.Fullscreen.b() : PaywallPresentationStyle.a() : PaywallCloseReason.a() : Paywall.ToggleMode.d() : PassableValue.NullValue.a() : OfferTypeOption.d() : OfferType.a() : Offer.NoOffer.a() : LatestSubscriptionState.d();
    }
}
