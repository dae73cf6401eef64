/*
 * Passes every configuration change it receives as an AdViewParentApi straight to the AdView given
 * at construction, through AdView.access$001.
 */
package com.facebook.ads;

import android.content.res.Configuration;

import com.facebook.ads.internal.api.AdViewParentApi;

public final class AdViewConfigListener implements AdViewParentApi {
	public final AdView adView;

	public AdViewConfigListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		AdView.access$001(adView, configuration);
	}
}
