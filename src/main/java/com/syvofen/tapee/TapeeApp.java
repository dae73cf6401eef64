package com.syvofen.tapee;

import android.app.Application;

import java.util.Arrays;

import billing.BillingManager;

/**
 * The application: it creates the billing manager that the activities register with, and starts
 * its connection.
 */
public class TapeeApp extends Application {

    /**
     * The in-app products: the nine filters that MainActivity requires in
     * FilterPresets.PRODUCT_FILTERS, and "unlock", which unlocks every filter.
     */
    public static final String[] PRODUCT_IDS = {
        "vhs", "vision", "sharpvision", "generation", "generation_loss", "clean", "tv", "broke", "skyline", "unlock",
    };

    public static BillingManager billingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        billingManager = new BillingManager(this, Arrays.asList(PRODUCT_IDS));
        billingManager.connect();
    }
}
