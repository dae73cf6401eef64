package com.syvofen.tapee;

import android.app.Application;

import java.util.Arrays;

import billing.BillingManager;
import filters.FilterPresets;

/**
 * The application: it creates the billing manager that the activities register with, for the
 * products of FilterPresets.PRODUCT_FILTERS, and starts its connection.
 */
public class TapeeApp extends Application {

    public static BillingManager billingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        billingManager = new BillingManager(this, Arrays.asList(FilterPresets.PRODUCT_FILTERS));
        billingManager.connect();
    }
}
