package unnamed;

import android.os.Binder;

import com.android.vending.licensing.ILicensingService;

// Binder base for the licensing service interface.
public abstract class LicensingServiceStub extends Binder implements ILicensingService {
    /**
     * Abstract: subclasses supply the ILicensingService methods and Binder handling.
     */
    public static final int REQUEST_CODE = 0;
}
