/*
 * Wraps one DeviceHelper and an integer tag in a no-argument Thunk, so a single class can stand in
 * for nine different lazy lookups on that helper. invoke passes the stored helper to the static
 * method the tag selects.
 */
package unnamed;

import com.dornetia.sdk.network.device.DeviceHelper;

public final class DeviceInfoSupplier implements Thunk {
    public final int type;
    public final DeviceHelper deviceHelper;

    public DeviceInfoSupplier(DeviceHelper deviceHelper, int i) {
        this.type = i;
        this.deviceHelper = deviceHelper;
    }

    @Override
    public final Object invoke() {
        // Tags 0 to 7 each have their own method; any other value, negative ones included, uses j.
        switch (this.type) {
            case 0:
                return DeviceHelper.m(this.deviceHelper);
            case 1:
                return DeviceHelper.f(this.deviceHelper);
            case 2:
                return DeviceHelper.b(this.deviceHelper);
            case 3:
                return DeviceHelper.c(this.deviceHelper);
            case 4:
                return DeviceHelper.h(this.deviceHelper);
            case 5:
                return DeviceHelper.k(this.deviceHelper);
            case 6:
                return DeviceHelper.e(this.deviceHelper);
            case 7:
                return DeviceHelper.g(this.deviceHelper);
            default:
                return DeviceHelper.j(this.deviceHelper);
        }
    }
}
