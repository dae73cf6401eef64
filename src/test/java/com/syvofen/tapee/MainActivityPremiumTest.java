/*
 * Tests, under Robolectric, how the main screen gates premium filters: which lock panel and
 * buttons each kind of filter shows, and what unlocks it. Each test builds a fresh MainActivity on
 * TestDevice's fake cameras and steps to a filter with the next button. It then acts either by
 * tapping buttons or by feeding events and purchase results straight into the static
 * TapeeApp.billingManager, which the activity listens to. Results are read from view visibility,
 * the shutter's enabled state and alpha, the latest toast and the default shared preferences.
 */
package com.syvofen.tapee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import billing.BillingEvent;
import billing.BillingListener;
import filters.FilterPresets;

/** The main screen's premium jobs: locked filters, buying, restore, billing listeners, the licence check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPremiumTest {

    /**
     * Kept beside the activity so a test can drive later lifecycle steps, as the listener test
     * does with pause, stop and restart.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openTheMainScreen() {
        // The cameras are registered before setup because setup carries the activity through
        // create, start and resume, and resume opens a camera into the preview.
        TestDevice.addCameras(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the tasks that start-up posted to the main looper, so each test begins from a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "next" until the current filter is the given one. */
    private void nextFilterUntil(String id) {
        while (!id.equals(activity.getCurrentFilter())) Finger.tap(activity.nextFilterButton);
    }

    /** What the test itself hands the billing manager as Play's answer to a purchase. */
    private static void bought(String productId) throws JSONException {
        // The token is made from the product id, so bought("vhs") hands over the token
        // "token-vhs".
        Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,\"purchaseToken\":\"token-"
                + productId + "\"}", "");
        // Calls the manager's purchase-update callback directly with an OK result and this one
        // purchase, the same entry point a finished purchase flow would reach.
        TapeeApp.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
                List.of(purchase));
    }

    /**
     * With buttons true the lock offers purchase (unlock and purchase shown, restore hidden); with
     * false it offers only restore. In both cases the shutter is disabled and dimmed to 0.3 alpha.
     */
    private void assertLocked(boolean buttons) {
        assertEquals(View.VISIBLE, activity.warningPanel.getVisibility());
        assertEquals(buttons ? View.VISIBLE : View.GONE, activity.unlockButton.getVisibility());
        assertEquals(buttons ? View.VISIBLE : View.GONE, activity.purchaseButton.getVisibility());
        assertEquals(buttons ? View.GONE : View.VISIBLE, activity.restoreButton.getVisibility());
        assertFalse(activity.shutterButton.isEnabled());
        assertEquals(0.3f, activity.shutterButton.getAlpha(), 1e-4f);
    }

    /**
     * Checks only the warning panel and the shutter; the lock buttons' visibility is left
     * unchecked once the panel is gone.
     */
    private void assertUnlocked() {
        assertEquals(View.GONE, activity.warningPanel.getVisibility());
        assertTrue(activity.shutterButton.isEnabled());
        assertEquals(1f, activity.shutterButton.getAlpha(), 1e-4f);
    }

    @Test
    public void aProductFilterIsLockedWithTheBuyButtonsUntilTheConsumeSucceeds() {
        // vhs is in PRODUCT_FILTERS, so it is locked behind the buy buttons.
        nextFilterUntil("vhs");
        assertLocked(true);

        // Sends the consume-success event with a null message and sub-code and no purchase object,
        // so the screen must unlock from the event alone.
        TapeeApp.billingManager.dispatchEvent(BillingEvent.CONSUME_PURCHASE_SUCCESS, null, BillingResponseCode.OK, null);

        assertUnlocked();
        assertEquals("Purchase success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstaUnlockFilterOffersOnlyRestoreWhichStoresTheKeyAndOpensIt() {
        // nightvision_a is an insta-unlock filter, so only the restore button shows.
        nextFilterUntil("nightvision_a");
        assertLocked(false);

        Finger.tap(activity.restoreButton);

        assertUnlocked();
        // The restore tap leaves the "instaunlock" key in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains("instaunlock"));
    }

    @Test
    public void theBuyButtonsStartThePurchaseOfTheFilterAndOfTheFullUnlock() {
        List<String> failures = new ArrayList<>();
        // Records only PURCHASE_FAILED messages; added to the same listener list as the activity,
        // it sees the events the screen sees.
        BillingListener recorder = (event, message, code, subCode) -> {
            if (event == BillingEvent.PURCHASE_FAILED) failures.add(message);
        };
        TapeeApp.billingManager.getListeners().add(recorder);
        nextFilterUntil("broke");

        // The order matters for the expected list: the unlock button starts the purchase of the
        // current filter ("broke"), and the purchase button starts that of the full "unlock"
        // product.
        Finger.tap(activity.unlockButton);
        Finger.tap(activity.purchaseButton);

        // Play is absent, so no product has details and each purchase fails before Play's screen
        assertEquals(List.of("No product details for broke", "No product details for unlock"), failures);
        // A failed start leaves the filter locked with its buy buttons still offered.
        assertLocked(true);
    }

    @Test
    public void aPurchaseWhoseConsumeFailsSaysPleaseWait() throws JSONException {
        nextFilterUntil("vhs");

        // The purchase arrives, but the consume that follows does not succeed here, so the screen
        // shows the waiting toast instead of unlocking.
        bought("vhs");

        assertEquals("Purchase failed, please wait", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFullUnlockOpensEveryFilter() throws JSONException {
        // No filter is selected first: the "unlock" product must open every filter, product and
        // insta-unlock ones alike.
        bought("unlock");

        for (String id : FilterPresets.FILTER_NAMES) {
            activity.setCurrentFilter(id);
            // refreshFilterAccess returns whether capture is allowed; the id is the failure
            // message, so a failing run names the filter.
            assertTrue(id, activity.refreshFilterAccess());
            assertUnlocked();
        }
    }

    @Test
    public void theScreenListensToBillingWhileStartedAndQueriesProducts() {
        // onStart registered the activity itself as a billing listener.
        assertTrue(TapeeApp.billingManager.getListeners().contains(activity));
        // the product query of onStart answers after its retries, with no Play service behind it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds of main-looper time let the retried query finish and mark product details as
        // queried.
        assertTrue(TapeeApp.billingManager.getProductDetailsQueried());

        // Stopping removes the activity from the listener list and restart adds it back, so
        // listening follows the started state.
        controller.pause().stop();
        assertFalse(TapeeApp.billingManager.getListeners().contains(activity));
        controller.restart();
        assertTrue(TapeeApp.billingManager.getListeners().contains(activity));
    }

    @Test
    public void theLicenceCheckAtStartRefusesWithLicenseCallbacksDialog() {
        // The licence check ran during setup; its refusal is the latest dialog and must still be
        // showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.not_licensed_title), shadowOf(dialog).getTitle().toString());
    }
}
