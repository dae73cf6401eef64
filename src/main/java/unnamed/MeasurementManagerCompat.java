/*
 * Wraps a platform MeasurementManager by handing it to MeasurementManagerBase, adding nothing of
 * its own.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerCompat extends MeasurementManagerBase {

    public MeasurementManagerCompat(MeasurementManager delegate) {
        super(delegate);
    }
}
