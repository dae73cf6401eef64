/*
 * Holds two constants set when the interface initializes: defaultCode becomes 0, and initialized
 * becomes true after calling zzcd.b().
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzcd;

public interface BillingInitHolder {
    public final static int defaultCode = loadDefaultCode() ;
    public final static boolean initialized = initialize() ;

    static boolean initialize() {
        zzcd.b();
        return true;
    }

    static int loadDefaultCode() {
        return 0;
    }
}
