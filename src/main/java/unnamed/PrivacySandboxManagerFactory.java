/*
 * Single-argument function that ignores its argument and wraps a platform ad services manager
 * obtained from the stored Context. Variant 0 wraps MeasurementManager. Variants 1 and above wrap
 * TopicsManager and pass 0 or 1 to the wrapper respectively. If get returns null, requireNonNull
 * throws NullPointerException.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.TopicsManager;
import android.content.Context;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class PrivacySandboxManagerFactory extends LambdaBase implements Function1 {
    public final int stringSwitch;
    public final Context ctx;

    public PrivacySandboxManagerFactory(Context ctx, int i) {
        super(1);
        this.stringSwitch = i;
        this.ctx = ctx;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(this.stringSwitch) {
            case 0:
                return new MeasurementManagerWrapper(Objects.requireNonNull(MeasurementManager.get(this.ctx)));
            case 1:
                return new TopicsManagerWrapper(Objects.requireNonNull(TopicsManager.get(this.ctx)), 0);
            default:
                return new TopicsManagerWrapper(Objects.requireNonNull(TopicsManager.get(this.ctx)), 1);
        }
    }
}
