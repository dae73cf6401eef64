/*
 * Runs one step of a rewarded-ad unlock flow, chosen by the tag. Tag 0 shows the ad at once if no
 * load is needed, and otherwise starts a load and passes a tag 1 instance as its completion. Tag 1
 * ends the load and shows either the ad or a no-ad message. Tag 2, built by the four-argument
 * constructor, records the one-shot unlock, logs it and runs the caller's callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.syvofen.tapee.TapeeApp;

public final class UnlockAdRunnable implements Runnable {
    public final int type;
    public final String unlockKey;
    public final String feature;
    public final Activity activity;
    public final Runnable onUnlocked;

    public UnlockAdRunnable(Activity activity, String str, String str2, Runnable runnable, int i) {
        this.type = i;
        this.activity = activity;
        this.unlockKey = str;
        this.feature = str2;
        this.onUnlocked = runnable;
    }

    /**
     * Always builds a tag 2 instance; its parameter order differs from the five-argument
     * constructor, with the runnable before the two strings.
     */
    public UnlockAdRunnable(Activity activity, Runnable runnable, String str, String str2) {
        this.type = 2;
        this.unlockKey = str;
        this.feature = str2;
        this.activity = activity;
        this.onUnlocked = runnable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Activity activity = this.activity;
                Runnable runnable = this.onUnlocked;
                String str = this.unlockKey;
                String str2 = this.feature;
                if (!AdsManager.needsAdLoad(activity)) {
                    DispatcherUtils.showRewardedAd(activity, runnable, str, str2);
                    return;
                }
                // Load an ad first, then continue in the type 1 branch
                AdsManager.loadAd(activity, new UnlockAdRunnable(activity, str, str2, runnable, 1));
                return;
            }
            case 1: {
                Activity activity = this.activity;
                Runnable runnable = this.onUnlocked;
                String str = this.unlockKey;
                String str2 = this.feature;
                AdsManager.finishLoading(activity);
                // The activity may have closed while the ad loaded, so nothing is shown on one
                // that is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // If a load is still needed after the previous one finished, there is no ad to
                // show, so the user gets the try-later message instead.
                if (!AdsManager.needsAdLoad(activity)) {
                    ViewUtils.showMessage(activity, "Loading ad…", false);
                    DispatcherUtils.showRewardedAd(activity, runnable, str, str2);
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ViewUtils.showMessage(activity, "No ad available right now, try again later", false);
                return;
            }
            default: {
                Activity activity = this.activity;
                String str = this.unlockKey;
                String str2 = this.feature;
                Runnable runnable = this.onUnlocked;
                FeatureSpec[] featureSpecArr = FeatureFlags.featureToggles;
                // The unlock is saved and the event logged before the activity check, so both take
                // effect even if the screen has closed; only the message and the callback are
                // skipped in that case.
                TapeeApp.preferences.setProOneshot(str, true);
                Bundle bundle = new Bundle();
                bundle.putString("feature", str2);
                TapeeApp.analytics.logEvent(bundle, "rewarded_unlock");
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ViewUtils.showMessage(activity, "Unlocked for one recording!", false);
                runnable.run();
                return;
            }
        }
    }
}
