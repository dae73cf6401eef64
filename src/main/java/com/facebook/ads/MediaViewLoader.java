/*
 * When run, replaces a MediaView's implementation: it removes the child views, clears the old
 * component API, loads a new media view API through the dynamic loader for the stored context,
 * attaches it, and then initializes it with the stored constructor parameters.
 */
package com.facebook.ads;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

public final class MediaViewLoader implements Runnable {
	public final MediaView mediaView;

	public MediaViewLoader(MediaView mediaView) {
		this.mediaView = mediaView;
	}



	@Override
	public final void run() {
		MediaView mediaView = this.mediaView;
		mediaView.removeAllViews();
		mediaView.mAdComponentViewApi = null;
		mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
		mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
		mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
	}
}
