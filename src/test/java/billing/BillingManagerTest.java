/*
 * Checks BillingManager through its callbacks, using the app's shared instance and listeners that
 * record each event they receive. One test checks that a failed connection reaches both listeners
 * and leaves both registered. The other feeds a cancelled, a pending and a completed purchase
 * update in turn, and checks which product counts as purchased and the exact order of the events
 * produced.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.syvofen.tapee.TapeeApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Keeps only the event; the message and codes are dropped, so the tests compare event
     * sequences alone.
     */
    static class Recorder implements BillingListener {
        final List<BillingEvent> events = new ArrayList<>();

        @Override
        public void onBillingEvent(BillingEvent event, String message, Integer code, Integer subCode) {
            events.add(event);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds a Purchase from JSON purchase data with the given product and state, a token derived
     * from the product id, and an empty signature.
     */
    private static Purchase purchase(String productId, int state) throws JSONException {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + productId + "\"}", "");
    }

    @Test
    public void anEventReachesEveryListenerAndNoneIsRemoved() {
        BillingManager manager = TapeeApp.billingManager;
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        manager.getListeners().add(first);
        manager.getListeners().add(second);

        manager.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE));

        assertEquals(List.of(BillingEvent.BILLING_CONNECTION_FAILED), first.events);
        assertEquals(List.of(BillingEvent.BILLING_CONNECTION_FAILED), second.events);
        assertTrue(manager.getListeners().contains(first) && manager.getListeners().contains(second));
    }

    @Test
    public void aProductIsPurchasedOnlyOnceACompletedPurchaseHoldsIt() throws JSONException {
        BillingManager manager = TapeeApp.billingManager;
        Recorder recorder = new Recorder();
        manager.getListeners().add(recorder);

        // The cancelled update produces PURCHASE_FAILED, the first event in the expected list.
        manager.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        // purchaseState 4 is a pending purchase in Play's purchase data
        manager.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase("vhs", 4)));
        // The pending update still records PURCHASE_COMPLETE, as the expected list shows, yet
        // leaves the product unpurchased.
        assertFalse(manager.isPurchased("vhs"));

        // State 0 marks a completed purchase; after it, isPurchased holds for that product and not
        // for any other.
        manager.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase("vhs", 0)));
        assertTrue(manager.isPurchased("vhs"));
        assertFalse(manager.isPurchased("unlock"));
        // the completed purchase is then consumed, which fails with no Play service behind the client
        assertEquals(List.of(BillingEvent.PURCHASE_FAILED, BillingEvent.PURCHASE_COMPLETE, BillingEvent.PURCHASE_COMPLETE,
                BillingEvent.CONSUME_PURCHASE_FAILED), recorder.events);
    }
}
