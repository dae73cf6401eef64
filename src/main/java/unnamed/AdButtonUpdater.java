/*
 * Sets a reward-ad dialog button to one of three states each time it runs, checked in this order:
 * a cooldown countdown, ready, or loading. Only the loading state can also start a rewarded-ad
 * load. That happens for non-pro users when rewarded ads are enabled, no ad is held or loading,
 * and the next allowed load time has passed. The owner's host is cast to Activity and used as the
 * context for these checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class AdButtonUpdater implements Runnable {

	public final ControllerHolder owner;

	public final View loadingView;
	public final TextView label;
	public final View button;
	public final CharSequence readyLabel;
	public final String readyDescription;

	public AdButtonUpdater(ControllerHolder owner, View loadingView, TextView label,
												 View button, CharSequence readyLabel, String readyDescription) {
		this.owner = owner;
		this.loadingView = loadingView;
		this.label = label;
		this.button = button;
		this.readyLabel = readyLabel;
		this.readyDescription = readyDescription;
	}

	@Override
	public final void run() {
		Context context = (Activity) owner.host;
		// Cooldown del rewarded: mostra il countdown mm:ss nell'etichetta
		long cooldownRemaining = AdsManager.cooldownRemainingMillis();
		if (cooldownRemaining > 0) {
			loadingView.setVisibility(View.GONE);
			// Rounds up to whole seconds so 00:00 never shows while time remains; e.g. 61001 ms
			// gives 62 s, shown as 01:02.
			long totalSec = (cooldownRemaining + 999) / 1000;
			long minutes = totalSec / 60;
			long seconds = totalSec % 60;
			String cooldownMsg = "Free unlock in "
					+ (minutes < 10 ? "0" : "") + minutes + ":"
					+ (seconds < 10 ? "0" : "") + seconds;
			label.setText(cooldownMsg);
			button.setContentDescription(cooldownMsg);
			// Disabled states dim the button to 0.6 alpha; the ready branch restores 1.
			button.setEnabled(false);
			button.setAlpha(0.6f);
		} else if (AdsManager.rewardedAd != null || AdsManager.isRewardReady(context)) {
			// Reached when an ad is already held or isRewardReady reports one, and only once no
			// cooldown is running.
			loadingView.setVisibility(View.GONE);
			label.setText(readyLabel);
			button.setContentDescription(readyDescription);
			button.setEnabled(true);
			button.setAlpha(1f);
		} else {
			// Rewarded non disponibile: tenta il caricamento mentre il dialog è aperto
			if (ProAccess.isNotPro() && AdsManager.rewardedEnabled && AdsManager.rewardedAd == null && !AdsManager.isLoading
					&& SystemClock.elapsedRealtime() >= AdsManager.nextLoadTime) {
				Log.d("AdsManager", "Rewarded: tentativo di caricamento con il dialog aperto");
				AdsManager.loadRewarded(context.getApplicationContext());
			}
			// The spinner stays visible and the button disabled until a later run finds an ad or a
			// cooldown.
			loadingView.setVisibility(View.VISIBLE);
			label.setText("Loading ad\u2026");
			button.setContentDescription("Loading ad");
			button.setEnabled(false);
			button.setAlpha(0.6f);
		}
	}
}
