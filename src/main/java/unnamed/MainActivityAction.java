/*
 * Performs one MainActivity action chosen by an id, working directly on the activity's camera
 * controller, import controller, preferences, overlays and hint views. Several actions toggle a
 * flag, log an analytics event and refresh the UI. Others cycle a stored setting such as aspect
 * ratio, frame rate or resolution to the next entry in a list, wrapping around at the end. Some
 * actions chain more work by creating MainActivityTask or TaskRunnable instances. Many branches
 * return early when the activity is busy, loading or locked.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Range;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import com.google.android.gms.internal.ads.zzbtp;
import com.syvofen.tapee.Controls.AmountHintView;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

// Runs one of the deferred MainActivity actions, chosen by actionId.
public final class MainActivityAction implements Runnable {
   /**
    * Selects the branch in run: ids 0 to 28 have their own cases, and every other value runs the
    * default framebuffer read.
    */
   public final int actionId;
   public final MainActivity activity;

   public MainActivityAction(MainActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   /**
    * Most branches end in break, while 24, 25, 28 and some guard checks return directly; nothing
    * follows the switch, so both exits behave alike.
    */
   @Override
   public final void run() {
      int actionId = this.actionId;
      switch(actionId) {
         case 0:
            this.activity.refreshState();
            break;
         case 1:
            this.activity.refreshPreview();
            break;
         // Ids 2 and 4 both start adjustment, passing true and false respectively, and ids 3 and 5
         // both stop it.
         case 2:
            this.activity.cameraController.startAdjust(true);
            break;
         case 3:
            this.activity.cameraController.stopAdjust();
            break;
         case 4:
            this.activity.cameraController.startAdjust(false);
            break;
         case 5:
            this.activity.cameraController.stopAdjust();
            break;
         // The torch changes only when the controller reports a flash, but the torch button is
         // refreshed in every case, so it also updates when nothing changed.
         case 6: {
            MainActivity activity = this.activity;
            CameraController controller = activity.cameraController;
            boolean hasFlash = controller.hasFlash;
            if (hasFlash) {
               if (controller.torchOn) {
                  controller.torchOn = false;
                  controller.setTorch(false);
               } else {
                  controller.torchOn = true;
                  if (hasFlash) {
                     controller.setTorch(true);
                  }
               }
            }
            activity.updateTorchButton();
            break;
         }
         // Acts as a toggle: outside import mode it turns off the torch, enters import mode and
         // opens the document picker, and inside import mode it closes import.
         case 7: {
            MainActivity activity = this.activity;
            if (!activity.importMode) {
               CameraController controller = activity.cameraController;
               if (controller.torchOn) {
                  controller.torchOn = false;
                  controller.setTorch(false);
               }

               ImportController importController = activity.importController;
               TapeeApp.analytics.logEvent(null, "import_opened");
               MainActivity host = importController.activity;
               // The mode is saved only when host is not yet in import mode, so the value recorded
               // before import is kept.
               if (!host.importMode) {
                  host.videoModeBeforeImport = host.videoMode;
               }
               host.importMode = true;
               host.applyImportMode();
               // Let the user pick a single image or video from the system picker.
               Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
               intent.setType("*/*");
               intent.addCategory("android.intent.category.OPENABLE");
               intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
               intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
               zzbtp adLoader = AdManager.adLoader;
               AdManager.lastExternalLaunchTime = SystemClock.elapsedRealtime();
               // The picker result comes back to host with request code 560.
               host.startActivityForResult(Intent.createChooser(intent, "Choose a media"), 560);
            } else {
               activity.closeImport();
            }
            break;
         }
         // Flips between photo and video mode and logs switch_mode with the new mode. Capture
         // settings and mode buttons are reapplied on both paths.
         case 8: {
            MainActivity activity = this.activity;
            if (activity.videoMode) {
               activity.videoMode = false;
               activity.shutterButton.setVideo(false);
               Bundle photoBundle = new Bundle();
               photoBundle.putString("mode", "photo");
               TapeeApp.analytics.logEvent(photoBundle, "switch_mode");
            } else {
               activity.videoMode = true;
               activity.shutterButton.setVideo(true);
               Bundle videoBundle = new Bundle();
               videoBundle.putString("mode", "video");
               TapeeApp.analytics.logEvent(videoBundle, "switch_mode");
            }

            activity.applyCaptureMode();
            activity.updateModeButtons();
            break;
         }
         // An active tutorial is completed first. Otherwise an existing photo or video capture is
         // discarded, and with neither, nothing happens.
         case 9: {
            MainActivity activity = this.activity;
            if (activity.tutorialOverlay.isActive()) {
               TutorialOverlay overlay = activity.tutorialOverlay;
               if (overlay.isActive()) {
                  overlay.complete(true);
               }
            } else if (activity.capturedImage != null || activity.capturedVideo != null) {
               activity.discardCapture();
            }
            break;
         }
         // Cycles the aspect ratio to the next entry of a resource array; import mode uses its own
         // array and preference key.
         case 10: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            if (!activity.isBusy()) {
               String[] values;
               String current;
               if (activity.importMode) {
                  // Does nothing while imported media is still loading.
                  if (activity.importController.loading) {
                     return;
                  }

                  values = activity.getResources().getStringArray(R.array.imported_aspect_values);
                  current = ((SharedPreferences)TapeeApp.instance.prefs).getString("imported_media_aspect", "original");
               } else {
                  // Does nothing while the aspect ratio is locked.
                  if (activity.aspectLocked) {
                     return;
                  }

                  values = activity.getResources().getStringArray(R.array.aspect_values);
                  current = ((SharedPreferences)TapeeApp.instance.prefs).getString("aspect_ratio", null);
                  if (current == null) {
                     // No saved choice yet: start from the value closest to the current aspect ratio.
                     float aspectRatio = activity.aspectRatio;
                     current = values[0];
                     int count = values.length;
                     float bestDistance = Float.MAX_VALUE;

                     // Entries that are not numbers are skipped by the catch. Example: values 1.0,
                     // 1.333 and 1.777 with aspectRatio 1.5 give distances 0.5, 0.167 and 0.277,
                     // so 1.333 is chosen.
                     for (int i = 0; i < count; i++) {
                        String candidate = values[i];
                        try {
                           float distance = Math.abs(Float.parseFloat(candidate) - aspectRatio);
                           if (distance < bestDistance) {
                              current = candidate;
                              bestDistance = distance;
                           }
                        } catch (NumberFormatException e) {
                        }
                     }
                  }
               }

               // Wraps past the end: with three values and current at index 2, (2 + 1) % 3 selects
               // index 0.
               String next = values[(ArrayLookup.indexOf(current, values) + 1) % values.length];
               if (activity.importMode) {
                  ((SharedPreferences)TapeeApp.instance.prefs).edit().putString("imported_media_aspect", next).apply();
                  activity.importController.applyAspect();
                  activity.updateSettingsUi();
               } else {
                  ((SharedPreferences)TapeeApp.instance.prefs).edit().putString("aspect_ratio", next).apply();
                  // The new ratio is read back through TapeeApp and the camera is reconfigured,
                  // while import mode only reapplies the aspect to the imported media.
                  activity.aspectRatio = TapeeApp.instance.getAspectRatio();
                  activity.reconfigureCamera(false);
                  activity.updateSettingsUi();
               }
            }
            break;
         }
         // Runs only when the activity is resumed, not finishing or destroyed, not showing the
         // tutorial, not busy, and has no dialog on top.
         case 11: {
            MainActivity activity = this.activity;
            if (activity.activityResumed && !activity.isFinishing() && !activity.isDestroyed() && !activity.tutorialOverlay.showing && !activity.isBusy()) {
               BaseActivity host = DialogPresenter.findHost(activity);
               if (host == null || DialogPresenter.findTopDialog(host) == null) {
                  zzbtp adLoader = AdManager.adLoader;
                  // An interstitial takes priority once ad_session exceeds 1 and one can be shown.
                  // The entry paywall is tried only otherwise, for users without pro access or
                  // premium who have at least 2 active days.
                  if (((SharedPreferences)TapeeApp.instance.prefs).getInt("ad_session", 1) > 1 && AdManager.canShowInterstitial(activity)) {
                     AdManager.showInterstitial(activity, new MainActivityTask(activity, 2));
                  } else if (activity.isCameraScreenActive() && DornetiaManager.dornetiaConfigured && !ProAccess.hasProAccess() && !TapeeApp.instance.isPremium()
                        && ((SharedPreferences)TapeeApp.instance.prefs).getInt("active_days", 1) >= 2) {
                     long now = System.currentTimeMillis();
                     // The paywall also needs four conditions. next_entry_paywall_time must have
                     // passed, and at least 20 hours (72,000,000 ms) must separate it from the
                     // last automatic paywall. No ad may be showing, and at least 3 minutes
                     // (180,000 ms) must have passed since the last ad.
                     if (now >= ((SharedPreferences)TapeeApp.instance.prefs).getLong("next_entry_paywall_time", 0L)
                           && now - ((SharedPreferences)TapeeApp.instance.prefs).getLong("last_auto_paywall_time", 0L) >= 20L * 60L * 60L * 1000L
                           && !AdManager.adShowing
                           && System.currentTimeMillis() - AdManager.lastAdTime(TapeeApp.instance) >= 3L * 60L * 1000L) {
                        // One PaywallCallback(5) instance fills two callback slots and a separate
                        // PaywallCallback(6) fills a third.
                        PaywallCallback callback = new PaywallCallback(5);
                        DornetiaManager.presentPaywallIfDue(activity, "entry", callback, callback, new PaywallCallback(6), null);
                     }
                  }
               }
            }
            break;
         }
         // Cycles the frame rate through the camera's supported ranges. Nothing happens in import
         // mode, when busy, or without a controller, a camera id or any supported rate.
         case 12: {
            MainActivity activity = this.activity;
            if (!activity.importMode && !activity.isBusy()) {
               CameraController controller = activity.cameraController;
               if (controller != null) {
                  String cameraId = controller.cameraId;
                  if (cameraId != null) {
                     String[] rates = CameraUtils.toStringArray(CameraUtils.getSupportedFrameRates(activity, cameraId, activity.cameraManager));
                     if (rates.length != 0) {
                        String currentRate;
                        // The current range is formatted as "lower,upper", for example 15,30, to
                        // look it up in rates; with no range set, currentRate is null.
                        if (activity.fpsRange != null) {
                           StringBuilder builder = new StringBuilder();
                           builder.append(activity.fpsRange.getLower());
                           builder.append(",");
                           builder.append(activity.fpsRange.getUpper());
                           currentRate = builder.toString();
                        } else {
                           currentRate = null;
                        }

                        // The next range is saved and stored on the activity, and applied to the
                        // camera source only when one exists.
                        Range range = CameraUtils.parseFrameRate(rates[(ArrayLookup.indexOf(currentRate, rates) + 1) % rates.length]);
                        CameraUtils.saveFrameRate(range);
                        activity.fpsRange = range;
                        Camera2Source source = activity.getCameraSource();
                        if (source != null) {
                           source.setFpsRange(range);
                        }

                        activity.updateSettingsUi();
                     }
                  }
               }
            }
            break;
         }
         // Cycles the output resolution, or shows the locked-feature prompt while high_resolution
         // is not unlocked. Skipped when busy or while imported media is loading.
         case 13: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            if (!activity.isBusy() && (!activity.importMode || !activity.importController.loading)) {
               if (!FeatureFlags.isUnlocked("high_resolution")) {
                  DispatcherUtils.showLockedFeature(activity, FeatureFlags.findFeature("high_resolution"), new MainActivityTask(activity, 1));
               } else {
                  String[] resolutions = TapeeApp.RESOLUTIONS;
                  // If the current resolution is not in the list, indexOf returns -1 and (-1 + 1)
                  // % length picks the first entry.
                  int index = Arrays.asList(resolutions).indexOf(TapeeApp.instance.getResolution());
                  TapeeApp.instance.setResolution(resolutions[(index + 1) % resolutions.length]);
                  activity.applyResolution();
               }
            }
            break;
         }
         case 14: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            DornetiaManager.showPaywall(activity, "main_pro_tag", null);
            break;
         }
         case 15: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            // Switches the overlay to a saving state. Upsell data is cleared before hide(false),
            // and then only the spinner and the "Saving…" text stay visible.
            activity.prepareForSave();
            activity.filterOptionsPanel.hide();
            ProcessingOverlay overlay = activity.processingOverlay;
            overlay.upsellMessage = null;
            overlay.pendingHide = null;
            overlay.proTools = Collections.EMPTY_LIST;
            overlay.hide(false);
            overlay.progressSpinner.setVisibility(View.VISIBLE);
            overlay.resultIcon.setVisibility(View.GONE);
            TextView resultText = overlay.resultText;
            resultText.setText("Saving\u2026");
            resultText.setVisibility(View.VISIBLE);
            overlay.locationText.setVisibility(View.GONE);
            overlay.metaText.setVisibility(View.GONE);
            overlay.upsellDivider.setVisibility(View.GONE);
            overlay.upsellView.setVisibility(View.GONE);
            overlay.closeButton.setVisibility(View.GONE);
            overlay.overlayView.setVisibility(View.VISIBLE);
            activity.setUiState(3);
            break;
         }
         case 16: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            activity.resumeCapture();
            break;
         }
         // hintScheduled is cleared first, whatever the outcome of the checks below.
         case 17: {
            MainActivity activity = this.activity;
            activity.hintScheduled = false;
            boolean eligible;
            // Eligible when a hint is pending, or for non-premium users when the tutorial overlay
            // exists and is not showing. Premium users without a pending hint are not eligible.
            if (activity.isHintPending()) {
               eligible = true;
            } else if (!TapeeApp.instance.isPremium()) {
               TutorialOverlay overlay = activity.tutorialOverlay;
               eligible = overlay != null && !overlay.showing;
            } else {
               eligible = false;
            }

            if (activity.activityResumed && activity.getHintMode() >= 0 && eligible) {
               int state = activity.captureState;
               // Requires capture state 0 or 1, no capture unless in import mode, no recording, a
               // hold target, and the camera screen active.
               if ((state == 0 || state == 1) && (!activity.hasCapture || activity.importMode) && !activity.recording && activity.holdTarget != null && activity.isCameraScreenActive()) {
                  int mode = activity.getHintMode();
                  // Already fully shown in the same mode, so the animation is not restarted.
                  if (activity.amountHint.getVisibility() == View.VISIBLE && activity.amountHint.getAlpha() > 0.99F && activity.amountHint.getMode() == mode) {
                     return;
                  }

                  activity.amountHint.animate().cancel();
                  // The view is reset and its animation clock restarted only when it was hidden or
                  // its mode changes; otherwise it fades in from its current alpha.
                  if (activity.amountHint.getVisibility() != View.VISIBLE || activity.amountHint.getMode() != mode) {
                     activity.prepareHint();
                     activity.amountHint.setMode(mode);
                     activity.amountHint.setAlpha(0.0F);
                     activity.amountHint.setVisibility(View.VISIBLE);
                     AmountHintView hintView = activity.amountHint;
                     hintView.animationStart = SystemClock.uptimeMillis();
                     hintView.finished = false;
                     hintView.invalidate();
                  }

                  activity.hintVisible = true;
                  // Fades in over 180 ms. Returning here skips the hideHint call that every failed
                  // check falls through to.
                  activity.amountHint.animate().alpha(1.0F).setDuration(180L);
                  return;
               }
            }

            activity.hideHint(false);
            break;
         }
         case 18: {
            MainActivity activity = this.activity;
            // The hold hint is marked done and dismissed only when the hold count is exactly 1.
            if (MainActivity.getHoldCount(activity.holdTarget) == 1) {
               ((SharedPreferences)TapeeApp.instance.prefs).edit().putBoolean("hold_hint_done", true).apply();
               activity.dismissHoldHint(activity.holdHintView);
            }
            break;
         }
         case 19: {
            MainActivity activity = this.activity;
            // Fades the flash overlay out over 150 ms, then runs MainActivityTask 3.
            activity.flashOverlay.animate().alpha(0.0F).setDuration(150L).withEndAction(new MainActivityTask(activity, 3)).start();
            break;
         }
         case 20: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            activity.refreshPreview();
            break;
         }
         case 21: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            activity.handleLongPress();
            break;
         }
         case 22: {
            MainActivity activity = this.activity;
            if (activity.autoCaptureArmed && !activity.capturing && !activity.recording && activity.isCameraScreenActive()) {
               activity.beginCapture();
            }
            break;
         }
         // Once capture finishes, a photo or video that exists while the activity is idle is shown
         // as a preview; otherwise capture is reset and the preview resumes.
         case 23: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.finishCapture();
               if (activity.capturedImage == null && activity.capturedVideo == null || activity.isBusy()) {
                  activity.resetCapture();
                  activity.previewController.resume();
               } else {
                  activity.showCapturePreview();
               }

               activity.controlsPanel.refresh();
               activity.updateSettingsUi();
            }
            break;
         }
         case 24:
            this.activity.amountHint.setVisibility(View.GONE);
            return;
         case 25:
            this.activity.clearOverlay();
            return;
         // Hides the filter panel only while filterPanelOpen is false.
         case 26: {
            MainActivity activity = this.activity;
            if (!activity.filterPanelOpen) {
               activity.filterPanel.setVisibility(View.GONE);
            }
            break;
         }
         // Closes the open panel, checking the filter panel before the options panel; when neither
         // is open nothing is animated.
         case 27: {
            MainActivity activity = this.activity;
            byte[] sharedBytes = MainActivity.SHARED_BYTES;
            View panelFrame = null;
            if (activity.filterPanelOpen) {
               panelFrame = activity.findViewById(R.id.filter_panel_frame);
            } else {
               FilterOptionsPanel optionsPanel = activity.filterOptionsPanel;
               if (optionsPanel != null && optionsPanel.open) {
                  panelFrame = activity.findViewById(R.id.filter_options_frame);
               }
            }

            if (panelFrame != null) {
               activity.animatePanel(panelFrame, false);
            }
            break;
         }
         case 28:
            this.activity.infoBanner.setVisibility(View.GONE);
            return;
         // Reads from the main framebuffer when the renderer's list is empty, and otherwise from
         // an entry taken out of that list.
         default: {
            MainActivity activity = this.activity;
            ArrayList framebuffers = activity.frameRenderer.framebuffers;
            PingPongFramebuffer framebuffer;
            if (framebuffers.isEmpty()) {
               framebuffer = activity.frameRenderer.mainFramebuffer;
            } else {
               framebuffer = (PingPongFramebuffer) fo.g(1, framebuffers);
            }

            Bitmap bitmap = framebuffer.readBitmap();
            // A bitmap goes to TaskRunnable 13 on the UI thread. A null read clears capturePending
            // and reports result 2 for captureTarget.
            if (bitmap != null) {
               activity.runOnUiThread(new TaskRunnable(13, activity, bitmap));
            } else {
               activity.capturePending = false;
               activity.reportCaptureResult(2, activity.captureTarget);
            }
         }
      }

   }
}
