/*
 * Handles the end of a rewarded ad. It always reloads ads and records the time of every successful
 * show. When the reward was also earned, it appends the current time to a history of at most three
 * timestamps and then runs the unlock action.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvofen.tapee.TapeeApp;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RewardedEarnedHandler extends AdCallback {

    public RewardedEarnedHandler(Context context, AtomicBoolean earned, UnlockAdRunnable onUnlock) {
        super("Rewarded");
        this.context = context;
        this.earned = earned;
        this.onUnlock = onUnlock;
    }

    @Override
    public final void onResult(boolean success) {
        AdsManager.reloadAds(this.context);
        if (success) {
            ((SharedPreferences) TapeeApp.settings.preferences).edit()
                    .putLong("last_rewarded_time", System.currentTimeMillis()).apply();
        }

        if (success && this.earned.get()) {
            AppSettings settings = TapeeApp.settings;
            long[] times = settings.getRewardedEarnedTimes();
            // conserva solo gli ultimi due istanti più quello attuale
            int start = Math.max(0, times.length - 2);
            StringBuilder sb = new StringBuilder();

            // Only the last two stored times are kept before the new one: [t1,t2,t3,t4] is written
            // as "t3,t4,now", and an empty history is written as just "now".
            for (int i = start; i < times.length; ++i) {
                sb.append(times[i]);
                sb.append(',');
            }

            String value = sb.append(System.currentTimeMillis()).toString();
            SharedPreferences prefs = (SharedPreferences) settings.preferences;
            prefs.edit().putString("rewarded_earned_times", value).apply();
            this.onUnlock.run();
        }
    }

    public final Context context;
    public final AtomicBoolean earned;
    public final UnlockAdRunnable onUnlock;
}
