/*
 * Returns the result of one of 30 branches, chosen by a fixed selector each time invoke is called,
 * so a single class serves as many no-argument providers. Selectors 0 to 28 each map to their own
 * call or static field, and every other value, including negatives, falls to the default. The
 * class keeps no result, so each invoke repeats the call, and any caching is left to the caller.
 */
package unnamed;

import com.dornetia.sdk.customercenter.CustomerCenterActivity;
import com.dornetia.sdk.dependencies.DependencyContainer;
import com.dornetia.sdk.identity.IdentityManager;
import com.dornetia.sdk.models.entitlements.Entitlement;
import com.dornetia.sdk.models.paywall.IntroOfferEligibility;
import com.dornetia.sdk.models.product.CrossplatformProduct;
import com.dornetia.sdk.models.triggers.Experiment;
import com.dornetia.sdk.network.EnrichmentService;
import com.dornetia.sdk.network.device.DeviceHelper;
import com.dornetia.sdk.paywall.presentation.rule_logic.cel.models.ast.CELUnaryOp;
import com.dornetia.sdk.storage.core_data.Converters;
import com.dornetia.sdk.store.abstractions.product.receipt.LatestPeriodType;
import com.dornetia.sdk.store.testmode.FreeTrialOverride;
import com.dornetia.sdk.store.testmode.ui.EntitlementStateOption;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

// Lazy provider whose returned value is chosen by the selector.
public final class ProviderDispatcher implements Function0 {
    /**
     * Fixed at construction, so the same instance always takes the same branch.
     */
    public final int selector;

    public ProviderDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        // The mapping is positional, so renumbering or inserting a case changes what existing
        // selectors return.
        switch (selector) {
            case 0:
                return CELUnaryOp.DoubleNot.b();
            case 1:
                return CELUnaryOp.Minus.b();
            case 2:
                return CELUnaryOp.Not.b();
            case 3:
                return Converters.a();
            case 4:
                return CrossplatformProduct.StoreProduct.a();
            case 5:
                return CustomerCenterActivity.s();
            case 6:
                return DependencyContainer.d();
            case 7:
                return DependencyContainer.C();
            case 8:
                return DeviceHelper.d();
            case 9:
                return EnrichmentService.a();
            case 10:
                return Entitlement.Type.d();
            case 11:
                return EntitlementStateOption.d();
            case 12:
                return Experiment.Variant.VariantType.d();
            case 13:
                return FreeTrialOverride.d();
            case 14:
                return HandleInvocationsFromAdViewer.H();
            case 15:
                return HandleInvocationsFromAdViewer.m();
            case 16:
                return HandleInvocationsFromAdViewer.j();
            case 17:
                return HandleInvocationsFromAdViewer.p();
            case 18:
                return HandleInvocationsFromAdViewer.g();
            case 19:
                return HandleInvocationsFromAdViewer.N();
            case 20:
                return HandleInvocationsFromAdViewer.y();
            case 21:
                return HandleInvocationsFromAdViewer.r();
            case 22:
                return IdentityManager.b();
            case 23:
                return IntroOfferEligibility.d();
            case 24:
                // Selectors 24 to 28 return static descriptor fields rather than calling a method,
                // reading the field's current value at each invoke.
                return FirstDeferredSerializer.descriptor;
            case 25:
                return SecondDeferredSerializer.descriptor;
            case 26:
                return ThirdDeferredSerializer.descriptor;
            case 27:
                return FourthDeferredSerializer.descriptor;
            case 28:
                return FifthDeferredSerializer.descriptor;
            default:
                // Reached by 29 and by any selector outside 0 to 28.
                return LatestPeriodType.d();
        }
    }
}
