/*
 * Receives interstitial load results and writes them into AdsManager's static state. A loaded ad
 * is stored and the retry counter reset. A failure clears the ad, counts the attempt and hands a
 * fresh StartupTask to the retry scheduler.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.zzbtp;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Context context;

    public InterstitialLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // The loading flag is cleared on both the success and failure paths.
        AdsManager.interstitialLoading = false;
        AdsManager.interstitialAd = (zzbtp) ad;
        AdsManager.interstitialRetryCount = 0;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        AdsManager.interstitialLoading = false;
        AdsManager.interstitialAd = null;
        Log.w("AdsManager", "Interstitial load failed: " + error.b);
        // Incremented before scheduling, so the scheduler gets the new attempt number: after a
        // successful load resets it to 0, the next failure passes 1.
        AdsManager.interstitialRetryCount++;
        AdsManager.scheduleRetry("Interstitial", error, AdsManager.interstitialRetryCount, new StartupTask(context, 1));
    }
}
