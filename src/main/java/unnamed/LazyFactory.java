/*
 * Acts as a deferred supplier: invoke runs one fixed call chosen by factoryId and passes input
 * cast to the type that call expects. One class thus serves many call sites, including ad data
 * sources and repositories, paywall and billing code, permissions, game controller events, a
 * serialization descriptor and session ids. Ids 0 to 28 have their own cases; every other id,
 * negatives included, falls to the SWLocalizationActivity call. Input must match the cast for its
 * id or invoke throws ClassCastException. Nothing is cached, so each invoke makes its call again.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.firebase.sessions.UuidGenerator;
import com.dornetia.sdk.analytics.DeviceClassifier;
import com.dornetia.sdk.billing.GoogleBillingWrapper;
import com.dornetia.sdk.debug.localizations.SWLocalizationActivity;
import com.dornetia.sdk.dependencies.DependencyContainer;
import com.dornetia.sdk.game.PublicGameControllerKt;
import com.dornetia.sdk.misc.CurrentActivityTracker;
import com.dornetia.sdk.paywall.manager.PaywallManager;
import com.dornetia.sdk.paywall.presentation.internal.DefaultGetPaywallComponentsFactory;
import com.dornetia.sdk.paywall.view.InWindowPaywallHost;
import com.dornetia.sdk.permissions.PermissionRequestActivityKt;
import com.dornetia.sdk.review.ReviewManagerImpl;
import com.dornetia.sdk.web.RedemptionStoreProduct;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource;
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource;
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;
import com.unity3d.ads.core.data.repository.AndroidMediationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.AndroidGetClientInfo;
import com.unity3d.ads.core.domain.AndroidGetInitModuleListeners;
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.CommonTokenNumberProvider;
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality;
import com.unity3d.ads.core.domain.capability.AndroidGatherQuickCapabilities;

import kotlin.reflect.KClass;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LazyFactory implements Function0 {

    public final Object input;
    public final int factoryId;

    public LazyFactory(Object input, int factoryId) {
        this.factoryId = factoryId;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        int factoryId = this.factoryId;
        Object value = this.input;
        switch (factoryId) {
            // Cases 0 to 2 pass a caught linkage or lookup error into
            // AndroidAdQualityVersionDataSource, while case 3 passes an instance of that class.
            case 0:
                return AndroidAdQualityVersionDataSource.a((NoClassDefFoundError)value);
            case 1:
                return AndroidAdQualityVersionDataSource.b((ClassNotFoundException)value);
            case 2:
                return AndroidAdQualityVersionDataSource.d((NoSuchMethodError)value);
            case 3:
                return AndroidAdQualityVersionDataSource.c((AndroidAdQualityVersionDataSource)value);
            case 4:
                return AndroidDiagnosticEventRepository.b((AndroidDiagnosticEventRepository)value);
            case 5:
                return AndroidFullscreenWebViewAdPlayer.a((AndroidFullscreenWebViewAdPlayer)value);
            case 6:
                return AndroidGatherQuickCapabilities.a((AndroidGatherQuickCapabilities)value);
            case 7:
                return AndroidGetClientInfo.a((AndroidGetClientInfo)value);
            case 8:
                return AndroidGetInitModuleListeners.a((AndroidGetInitModuleListeners)value);
            case 9:
                return AndroidGetIsAdActivity.a((AndroidGetIsAdActivity)value);
            case 10:
                return AndroidGoogleAppIdDataSource.a((AndroidGoogleAppIdDataSource)value);
            case 11:
                // Any Throwable is accepted here, not only the specific error types used by cases
                // 0 to 2.
                return AndroidInitializeAdQuality.a((Throwable)value);
            case 12:
                return AndroidMediationRepository.a((AndroidMediationRepository)value);
            case 13:
                // Each invoke wraps the array in a new MultiTypeIterator.
                return new MultiTypeIterator((Object[])value);
            case 14:
                return CommonInitAwaitingGetHeaderBiddingToken.b((CommonInitAwaitingGetHeaderBiddingToken)value);
            case 15:
                return CommonTokenNumberProvider.a((SessionRepository)value);
            case 16:
                return DefaultGetPaywallComponentsFactory.a((DefaultGetPaywallComponentsFactory)value);
            case 17:
                return DependencyContainer.i((CurrentActivityTracker)value);
            case 18:
                return DeviceClassifier.a((DeviceClassifier)value);
            case 19:
                return GoogleBillingWrapper.p((GoogleBillingWrapper)value);
            case 20:
                return InWindowPaywallHost.B((InWindowPaywallHost)value);
            case 21:
                return PaywallManager.a((PaywallManager)value);
            case 22:
                return PermissionRequestActivityKt.a((SerializableHolder)value);
            case 23:
                PolymorphicInfo info = (PolymorphicInfo)value;
                // Builds a descriptor named "kotlinx.serialization.Polymorphic" with kind
                // PolymorphicKind.s and no elements, using a TargetDispatchFunction over info with
                // selector 1. The descriptor is then paired with info.base in a new ln.
                SerialDescriptor descriptor = SerialDescriptorFactory.buildDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.s, new SerialDescriptorElement[0], new TargetDispatchFunction(info, 1));
                KClass base = info.base;
                return new ln(descriptor, base);
            case 24:
                // The value from next() is returned as its string form.
                return ((UuidGenerator)value).next().toString();
            case 25:
                // Cases 25 and 26 take a raw input event as the input.
                return PublicGameControllerKt.a((MotionEvent)value);
            case 26:
                return PublicGameControllerKt.b((KeyEvent)value);
            case 27:
                return RedemptionStoreProduct.a((RedemptionStoreProduct)value);
            case 28:
                return ReviewManagerImpl.a((ReviewManagerImpl)value);
            default:
                return SWLocalizationActivity.f((SWLocalizationActivity)value);
        }
    }
}
