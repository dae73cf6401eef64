/*
 * One Function1 class serves many call sites. kind picks a branch in invoke, which casts the
 * captured target and the incoming value to that branch's types and returns the result. Most
 * branches forward both objects to a static helper, while the two serialization branches build
 * text or a descriptor themselves. A target or value of the wrong type throws ClassCastException.
 */
package unnamed;

import com.dornetia.sdk.Dornetia;
import com.dornetia.sdk.debug.localizations.SWLocalizationActivity;
import com.dornetia.sdk.misc.primitives.Reducer;
import com.dornetia.sdk.misc.primitives.StateActor;
import com.dornetia.sdk.models.entitlements.SubscriptionStatus;
import com.dornetia.sdk.paywall.presentation.PublicPresentationKt;
import com.dornetia.sdk.store.testmode.FreeTrialOverride;
import com.dornetia.sdk.store.testmode.TestMode;
import com.dornetia.sdk.store.testmode.TestModeReason;
import com.dornetia.sdk.store.testmode.TestModeState;
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository;
import com.unity3d.services.core.di.UnityAdsModule;

import java.util.List;

import kotlin.Unit;
import kotlin.reflect.KClass;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.json.JsonElement;

public final class TargetDispatchFunction implements Function1 {
    
    public final Object target;

    /**
     * Selects the branch in invoke; values outside 0 to 10 fall to the default branch.
     */
    public final int kind;



    public TargetDispatchFunction(Object target, int kind) {

        this.kind = kind;

        this.target = target;

    }



    @Override
    public final Object invoke(Object value) {

        switch (kind) {

            case 9:

                return TestModeState.Updates.UpdateSession.a((Function1) target, (TestModeState) value);

            // Stores the JSON element into the holder as a side effect and returns Unit.
            case 10:

                ((SerializableHolder) target).value = (JsonElement) value;

                return Unit.INSTANCE;

            // Reached for every kind without its own case, such as negative values or 11 and up;
            // it expects a DiagnosticEventRepository target and a Throwable value.
            default:

                return UnityAdsModule.b((DiagnosticEventRepository) target, (Throwable) value);

            case 0:

                // The value is an element index. The result joins that element's name and its
                // descriptor's serial name with a colon and a space.
                SerialDescriptorElement serialDescriptor = (SerialDescriptorElement) this.target;

                return serialDescriptor.getElementName(((Integer) value).intValue()) + ": " + serialDescriptor.getElementDescriptor(((Integer) value).intValue()).getSerialName();

            case 1:

                PolymorphicSerializer polymorphicSerializer = (PolymorphicSerializer) this.target;

                SerialDescriptorBuilder buildSerialDescriptor = (SerialDescriptorBuilder) value;

                // Fails fast with NullPointerException on a null builder.
                buildSerialDescriptor.getClass();

                buildSerialDescriptor.element("type", StringSerializerRef.descriptor, false);

                // Adds a required string "type" element and a "value" element whose serial name
                // embeds the base class's simple name, for example
                // kotlinx.serialization.Polymorphic<Shape> for a base class Shape.
                buildSerialDescriptor.element("value", CoroutineUtils.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + ((KClass) polymorphicSerializer.baseClass).getSimpleName() + ">", ApiLevelTypeface.API_21, new SerialDescriptorElement[0]), false);

                List list = polymorphicSerializer.annotations;

                // The null check runs before the builder's annotations are replaced by the
                // serializer's list.
                list.getClass();

                buildSerialDescriptor.annotations = list;

                return Unit.INSTANCE;

            // Cases 2 through 9 only cast and forward; each expects the exact target and value
            // types shown in its call.
            case 2:

                return PublicPresentationKt.b((Dornetia) this.target, (String) value);

            case 3:

                return SWLocalizationActivity.e((SWLocalizationActivity) this.target, (String) value);

            case 4:

                return StateActor.c((StateActor) this.target, (Reducer) value);

            case 5:

                return TestMode.i((SubscriptionStatus) this.target, (TestModeState.TestModeSessionData) value);

            case 6:

                return TestMode.e((List) this.target, (TestModeState.TestModeSessionData) value);

            case 7:

                return TestMode.a((FreeTrialOverride) this.target, (TestModeState.TestModeSessionData) value);

            case 8:

                return TestModeState.Updates.SetActive.a((TestModeReason) this.target, (TestModeState) value);

        }

    }

}
