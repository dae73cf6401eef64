/*
 * Carries the outcome of background work back to the object waiting for it, and applies that
 * outcome when run: an export result goes to MainActivity, and a loaded photo or video goes to
 * MediaImporter. Each constructor fixes kind and spreads its arguments over the same shared
 * fields, so a field's type depends on kind. run casts the fields back according to the branch it
 * takes. The export branch fills the activity's processing overlay, builds upsell chips for pro
 * features used once, chooses between showing the result directly and the interstitial path, and
 * then reports the outcome. The import branches drop any result whose request id is no longer
 * current.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.internal.ads.zzbtp;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ExportResultTask implements Runnable {

    /**
     * Selects the branch in run: 0 for an export result, 1 for a photo import, and 2 (or any other
     * value) for a video import. Only the constructors set it.
     */
    public final int kind;
    public final Object target;
    /**
     * For kind 0 this is the export result code, where 1 enables the pro-chip and pro-feature
     * checks. For kinds 1 and 2 it is the request id checked with isCurrentRequest.
     */
    public final int mode;
    public final Object extra;
    /**
     * Holds the thumbnail Bitmap for kinds 0 and 1 but the source Uri for kind 2, which is why it
     * is typed as Parcelable.
     */
    public final Parcelable image;
    public final Object data;
    public final String label;

    /**
     * Photo import result: image is the decoded bitmap or null, extra is the load error or null,
     * label is the text passed to onLoadFailed, and data is the source Uri.
     */
    public ExportResultTask(MediaImporter target, int mode, Bitmap image, Exception extra, String label, Uri data) {
        kind = 1;
        this.target = target;
        this.mode = mode;
        this.image = image;
        this.extra = extra;
        this.label = label;
        this.data = data;
    }

    /**
     * Export result: resultInfo alone decides success, while thumb, mediaInfo and outputPath reach
     * the overlay only when the export succeeded.
     */
    public ExportResultTask(MainActivity mainActivity, int resultCode, FileInfo resultInfo, Bitmap thumb, MediaInfo mediaInfo, String outputPath) {
        kind = 0;
        target = mainActivity;
        mode = resultCode;
        extra = resultInfo;
        image = thumb;
        data = mediaInfo;
        label = outputPath;
    }

    /**
     * Video import result: the Uri goes into image and the metadata into data, unlike the photo
     * constructor, which keeps the Uri in data.
     */
    public ExportResultTask(MediaImporter importer, int requestId, Exception error, String errorLabel, Uri data, MediaMetadata mediaMetadata) {
        kind = 2;
        target = importer;
        mode = requestId;
        extra = error;
        label = errorLabel;
        image = data;
        this.data = mediaMetadata;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                MainActivity mainActivity = (MainActivity) target;
                FileInfo fileInfo = (FileInfo) extra;
                Bitmap bitmap = (Bitmap) image;
                MediaInfo mediaInfo = (MediaInfo) data;
                boolean success = false;
                // A finishing or destroyed activity gets nothing: the overlay updates, the ad
                // logic and onExportFinished are all skipped, and freeLimitReached keeps its
                // value.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    if (fileInfo != null && fileInfo.valid) {
                        success = true;
                    }
                    // On failure the overlay's bitmap, media info and path are cleared so they
                    // carry no earlier result, while resultPrimaryMode is set either way.
                    mainActivity.processingOverlay.resultBitmap = success ? bitmap : null;
                    mainActivity.processingOverlay.resultMediaInfo = success ? mediaInfo : null;
                    mainActivity.processingOverlay.resultPrimaryMode = mode == 1;
                    mainActivity.processingOverlay.resultPath = success ? label : null;
                    // Chips are built only for a successful export with mode 1; other exports
                    // leave the overlay's upsell fields as they were.
                    if (success && mode == 1) {
                        List<ProToolChip> list = new ArrayList<>();
                        // Only the first three proToggles entries are checked, each adding a chip
                        // with its own title and an icon chosen by key, or ic_tune when the key
                        // matches none of the three.
                        for (int i = 0; i < 3; i++) {
                            PrefEntry entry = FeatureFlags.proToggles[i];
                            if (TapeeApp.settings.isProOneshot((String) entry.key)) {
                                String title = (String) entry.title;
                                String key = (String) entry.key;
                                int icon = R.drawable.ic_tune;
                                if ("toggle_watermark".equals(key)) {
                                    icon = R.drawable.ic_pref_watermark;
                                } else if ("high_resolution".equals(key)) {
                                    icon = R.drawable.ic_pref_hd;
                                } else if ("custom_date_full".equals(key)) {
                                    icon = R.drawable.ic_pref_edit_calendar;
                                }
                                list.add(new ProToolChip(title, icon));
                            }
                        }
                        // Each unlockable feature used once adds a chip: four keys have fixed text
                        // and icons, and the rest take their label from UiFormat and an icon found
                        // by position.
                        for (String key : (Set<String>) FeatureFlags.getUnlockableFeatures()) {
                            if (!TapeeApp.settings.isProOneshot(key)) {
                                continue;
                            }
                            if ("shake_strength".equals(key)) {
                                list.add(new ProToolChip("Shake strength", R.drawable.ic_pref_strength));
                                continue;
                            }
                            if ("osd_layout".equals(key)) {
                                list.add(new ProToolChip("Pro OSD styles", R.drawable.ic_pref_layout));
                                continue;
                            }
                            if ("camcorder_title_style".equals(key)) {
                                list.add(new ProToolChip("Pro title styles", R.drawable.ic_pref_title_font));
                                continue;
                            }
                            if ("unlimited_recording".equals(key)) {
                                list.add(new ProToolChip("Unlimited recording", R.drawable.ic_pref_timer));
                                continue;
                            }
                            int index = -1;
                            // Linear search of the first 21 featureKeys; with no match index stays
                            // -1, which falls back to ic_tune below, as does a stored icon of 0.
                            for (int j = 0; j < 21; j++) {
                                if (UiFormat.featureKeys[j].equals(key)) {
                                    index = j;
                                    break;
                                }
                            }
                            int icon = index >= 0 ? UiFormat.featureIcons[index] : 0;
                            String featureLabel = UiFormat.getProFeatureLabel(key);
                            if (icon == 0) {
                                icon = R.drawable.ic_tune;
                            }
                            list.add(new ProToolChip(featureLabel, icon));
                        }
                        // Reaching the free limit overrides the chips: the overlay gets a fixed
                        // message, a SessionFallbackCallback with code 7 and an empty chip list,
                        // even if chips were collected.
                        if (mainActivity.freeLimitReached) {
                            SessionFallbackCallback callback = new SessionFallbackCallback(mainActivity, 7);
                            mainActivity.processingOverlay.upsellMessage = "Free recordings stop at 1:00";
                            mainActivity.processingOverlay.upsellAction = callback;
                            mainActivity.processingOverlay.upsellChips = Collections.EMPTY_LIST;
                        } else if (!list.isEmpty()) {
                            String firstLabel = list.get(0).label;
                            PrefActionHandler handler = new PrefActionHandler(mainActivity, firstLabel, 1);
                            mainActivity.processingOverlay.upsellMessage = null;
                            mainActivity.processingOverlay.upsellAction = handler;
                            mainActivity.processingOverlay.upsellChips = list;
                        }
                    }
                    // The flag is cleared after every result on a live activity, so it affects at
                    // most one result screen.
                    mainActivity.freeLimitReached = false;
                    // A failed export that still has a path hands it to openPath through a
                    // PathOpener with code 1.
                    if (!success && label != null) {
                        mainActivity.openPath(new PathOpener(label, 1));
                    }
                    if (success) {
                        boolean hasProFeature = false;
                        // These checks repeat the chip conditions, so hasProFeature is true
                        // exactly when the chip list above was non-empty; for any mode other than
                        // 1 it stays false.
                        if (mode == 1) {
                            for (int i = 0; i < 3; i++) {
                                if (TapeeApp.settings.isProOneshot((String) FeatureFlags.proToggles[i].key)) {
                                    hasProFeature = true;
                                    break;
                                }
                            }
                            if (!hasProFeature) {
                                Iterator<String> it = ((Set<String>) FeatureFlags.getUnlockableFeatures()).iterator();
                                while (it.hasNext()) {
                                    if (TapeeApp.settings.isProOneshot(it.next())) {
                                        hasProFeature = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (hasProFeature) {
                            // A used pro feature shows the result with its upsell and skips the ad
                            mainActivity.processingOverlay.showResult(true);
                        } else {
                            zzbtp loadedAd = AdsManager.interstitial;
                            // The local interstitial check below runs when the stored ad_session
                            // is 1 or less (default 1) or the session allowance is not met;
                            // otherwise AdsManager.show takes over with a code 8 callback.
                            if (((SharedPreferences) TapeeApp.settings.prefs).getInt("ad_session", 1) <= 1 || !AdsManager.hasSessionAllowance(mainActivity)) {
                                // afterAds runs once on this path: directly when no interstitial
                                // is shown, or through the InterstitialCallback when one is.
                                SessionFallbackCallback afterAds = new SessionFallbackCallback(mainActivity, 9);
                                boolean shown = false;
                                // For pro users shown stays false, so the counters are left alone
                                // and afterAds runs at once.
                                if (ProAccess.isNotPro()) {
                                    AppSettings appSettings = TapeeApp.settings;
                                    SharedPreferences prefs = (SharedPreferences) appSettings.prefs;
                                    SharedPreferences sessionPrefs = (SharedPreferences) appSettings.prefs;
                                    // Every export by a non-pro user here increments ad_actions,
                                    // whether or not an ad follows.
                                    int ad_actions = prefs.getInt("ad_actions", 0) + 1;
                                    prefs.edit().putInt("ad_actions", ad_actions).apply();
                                    int ad_session = sessionPrefs.getInt("ad_session", 1);
                                    // Sessions numbered 1 or less never reach an interstitial.
                                    if (ad_session <= 1) {
                                        Log.d("AdsManager", "Interstitial: no, sessione " + ad_session + " libera dagli ads");
                                    } else {
                                        // An ad is due when the last interstitial came in an
                                        // earlier session, or when enough exports have passed
                                        // since it: 2 once active_days is 3 or more, otherwise 3.
                                        // Example: ad_actions 7, last at 5 and active_days 4 give
                                        // 7 - 5 = 2 >= 2, so an ad is due.
                                        boolean interstitial_session = sessionPrefs.getInt("last_interstitial_session", 0) < ad_session;
                                        int active_days = sessionPrefs.getInt("active_days", 1) >= 3 ? 2 : 3;
                                        boolean interstitial_actions = ad_actions - sessionPrefs.getInt("ad_actions_last_interstitial", 0) >= active_days;
                                        if (!interstitial_session && !interstitial_actions) {
                                            Log.d("AdsManager", StringUtil.appendAll(new StringBuilder("Interstitial: no, ").append(ad_actions - sessionPrefs.getInt("ad_actions_last_interstitial", 0)), "/", active_days, " export nella sessione ", ad_session));
                                        } else if (System.currentTimeMillis() - AdsManager.lastShownTime(appSettings) < 180000L) {
                                            Log.d("AdsManager", "Interstitial: no, distanza minima dall'ultima interruzione");
                                        } else if (!AdsManager.busy) {
                                            zzbtp interstitial = AdsManager.interstitial;
                                            // With nothing loaded the ad stays due for the next
                                            // export, and a new load starts only if retryLoad is
                                            // set.
                                            if (interstitial == null) {
                                                Log.d("AdsManager", "Interstitial: dovuto ma non caricato, resta per il prossimo export");
                                                if (AdsManager.retryLoad) {
                                                    AdsManager.load(mainActivity.getApplicationContext());
                                                }
                                            } else if (AdsManager.isReady(mainActivity)) {
                                                // The shared field is cleared before use, so this
                                                // loaded ad is not picked up again. The
                                                // InterstitialCallback receives the counters, the
                                                // context, afterAds and the activity, and it is
                                                // passed to c before e is called with the activity.
                                                AdsManager.interstitial = null;
                                                Context applicationContext = mainActivity.getApplicationContext();
                                                interstitial.c(new InterstitialCallback(appSettings, ad_actions, ad_session, applicationContext, afterAds, mainActivity));
                                                interstitial.e(mainActivity);
                                                shown = true;
                                            }
                                        }
                                    }
                                }
                                if (!shown) {
                                    afterAds.run();
                                }
                            } else {
                                AdsManager.show(mainActivity, new SessionFallbackCallback(mainActivity, 8));
                            }
                        }
                    } else {
                        // Failures show the result without upsell and never reach the ad logic.
                        mainActivity.processingOverlay.showResult(false);
                    }
                    // Called last for every live-activity result, after the overlay and ad
                    // decisions, with the mode and the success flag.
                    mainActivity.onExportFinished(mode, success);
                }
            }
            case 1 -> {
                MediaImporter mediaImporter = (MediaImporter) target;
                Bitmap bitmap = (Bitmap) image;
                Exception error = (Exception) extra;
                Uri uri = (Uri) data;
                // A result for a request that is no longer current is dropped and its bitmap
                // recycled; any error it carries is ignored.
                if (!mediaImporter.isCurrentRequest(mode)) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } else if (error != null) {
                    mediaImporter.onLoadFailed(label, error);
                } else {
                    // Exceptions thrown by loadPhoto or notifyImported are reported the same way
                    // as load errors, with the same label.
                    try {
                        mediaImporter.loadPhoto(uri, bitmap);
                        mediaImporter.activity.notifyImported(1);
                    } catch (Exception e) {
                        mediaImporter.onLoadFailed(label, e);
                    }
                }
            }
            default -> {
                MediaImporter mediaImporter = (MediaImporter) target;
                Exception error = (Exception) extra;
                Uri uri = (Uri) image;
                MediaMetadata mediaMetadata = (MediaMetadata) data;
                // Stale video results are dropped silently; there is no bitmap here to recycle.
                if (mediaImporter.isCurrentRequest(mode)) {
                    if (error != null) {
                        mediaImporter.onLoadFailed(label, error);
                    } else {
                        try {
                            mediaImporter.loadVideo(uri, mediaMetadata);
                            mediaImporter.activity.notifyImported(1);
                        } catch (Exception e) {
                            mediaImporter.onLoadFailed(label, e);
                        }
                    }
                }
            }
        }
    }
}
