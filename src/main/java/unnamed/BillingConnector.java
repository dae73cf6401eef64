package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.syvofen.tapee.TapeeApp;

/**
 * Shared billing connection logic; the client is created lazily on the first connect().
 */
public abstract class BillingConnector {
    public static Context appContext;
    public static BillingClient billingClient;
    /** true while a connection or purchase query is in progress — prevents double-connect. */
    public static boolean connecting;
    /** Set when a reconnect is requested while one is already in flight. */
    public static boolean pendingReconnect;
    /** Set once a purchase query has been issued. */
    public static boolean queryInFlight;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Connects the billing client, or queries in-app purchases when it is already ready. */

    public static void connect(Context ctx) {
        // The application context is kept, so the static field never holds an activity.
        if (appContext == null) appContext = ctx.getApplicationContext();
        // A call made while busy only records the request. retryPending then replays it once, so
        // several requests collapse into one.
        if (connecting) { pendingReconnect = true; return; }
        connecting = true;

        // The client is built once and reused by later calls.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(appContext)
                    .setListener(TapeeApp.billingManager)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build())
                    .build();
        }

        // A ready client skips connecting and queries in-app purchases directly. connecting stays
        // true until retryPending runs.
        if (billingClient.isReady()) {
            queryInFlight = true;
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType("inapp")
                            .build(),
                    TapeeApp.billingManager);
            return;
        }

        billingClient.startConnection(TapeeApp.billingManager);
    }

    public static void retryPending() {
        // Must run when the connection or query finishes, or every later connect call is only
        // deferred. The replay uses the stored application context.
        connecting = false;
        if (pendingReconnect) {
            pendingReconnect = false;
            connect(appContext);
        }
    }
}
