/*
 * Checks that Robolectric starts the app as TapeeApp, whose static billing manager already holds a
 * client and reports "unlock" as not purchased.
 */
package com.syvofen.tapee;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapeeAppTest {

    @Test
    public void theAppStartsWithItsBillingConnectedForAndUnpaid() {
        assertSame(TapeeApp.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(TapeeApp.billingManager.getClient());
        assertFalse(TapeeApp.billingManager.isPurchased("unlock"));
    }
}
