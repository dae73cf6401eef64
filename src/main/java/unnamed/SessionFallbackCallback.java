/*
 * Runnable that holds a MainActivity and an index, and on run performs one activity action picked
 * by that index. The actions include restoring the switch button and mode, forcing HD resolution,
 * showing ads or the paywall, hiding views, opening settings, switching camera facing, and
 * handling a shutter press. The shutter path, index 12, throttles presses, then takes a photo or
 * starts or stops a recording. To start one it configures the activity's RecordableRenderer, muxer
 * and encoders, then the recording timer, OSD state and imported-video playback. Index 4 posts a
 * fresh instance with index 6 to the UI thread, so one instance can lead to another.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.zzbtp;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.SettingsActivity;
import com.syvofen.tapee.TapeeApp;

import java.util.Arrays;

/**
 * Both fields are final and set once, so each run reads the activity's state as it is at that
 * moment, not as it was at construction.
 */
public final class SessionFallbackCallback implements Runnable {
    /**
     * Selects the branch in run: values 0 to 12 have their own case and every other value falls to
     * default.
     */
    public final int index;
    public final MainActivity activity;

    public SessionFallbackCallback(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0: {
                mainActivity.switchButton.setIcon(R.drawable.ic_cam_switch);
                mainActivity.switchButton.setLabel("SWITCH");
                mainActivity.switchButton.setContentDescription("Switch camera front or back");
                // Copies savedVideoMode back into videoMode and hands the same value to the
                // shutter button, so both agree before the mode UI is refreshed.
                boolean restoredMode = mainActivity.videoMode = mainActivity.savedVideoMode;
                mainActivity.shutterButton.setVideo(restoredMode);
                mainActivity.refreshModeUi();
                mainActivity.refreshControls();
                mainActivity.updateModeSelection(0);
                return;
            }
            case 1: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                // The "hd" setting is stored first, so applyResolutionChange runs with the new
                // value already in place.
                TapeeApp.settings.setResolution("hd");
                mainActivity.applyResolutionChange();
                return;
            }
            case 2: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                AdsManager.showInterstitial(mainActivity);
                return;
            }
            case 3:
                // INVISIBLE, so the overlay is hidden but still takes up its layout space.
                mainActivity.overlayView.setVisibility(View.INVISIBLE);
                return;
            case 4: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                // Does no failure handling itself; it posts index 6 to the UI thread, which logs
                // the failure and turns the preview off there.
                mainActivity.runOnUiThread(new SessionFallbackCallback(mainActivity, 6));
                return;
            }
            case 5:
                // GONE, so the loading view also gives up its layout space.
                mainActivity.loadingView.setVisibility(View.GONE);
                return;
            case 6: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                AnalyticsLogger.logFailure("Capture session configure failed");
                mainActivity.setPreviewActive(false);
                return;
            }
            case 7: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                DornetiaManager.showPaywall(mainActivity, "time_limit", "Unlimited recording");
                return;
            }
            case 8: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                AdsManager.showInterstitial(mainActivity);
                // Case 8 shows the interstitial and then re-enables the capture gate; case 9
                // re-enables it without an ad.
                mainActivity.captureGate.setEnabled(true);
                return;
            }
            case 9:
                mainActivity.captureGate.setEnabled(true);
                return;
            case 10: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                // The preview is paused before settings are logged and launched, so it is already
                // paused when SettingsActivity opens.
                mainActivity.pausePreview();
                TapeeApp.analytics.logEvent(null, "open_settings");
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) SettingsActivity.class));
                return;
            }
            case 11: {
                // While an imported item is shown, this button closes the import instead of
                // switching cameras.
                if (mainActivity.isImported) {
                    mainActivity.closeImport();
                    return;
                }
                CameraState cameraState = mainActivity.cameraState;
                MainActivity cameraActivity = cameraState.activity;
                // Facing is flipped first so findCamera searches the new side. If no camera
                // matches, it is flipped back below, leaving the state as it was.
                cameraState.frontFacing = !cameraState.frontFacing;
                // The CameraManager is fetched once and kept on the state for later switches.
                if (cameraState.cameraManager == null) {
                    cameraState.cameraManager = (CameraManager) cameraActivity.getSystemService(Context.CAMERA_SERVICE);
                }
                CameraInfo cameraInfo = CameraUtils.findCamera(cameraActivity, cameraState.frontFacing, cameraState.getRequestedLens());
                // A null result from findCamera and a null id both lead to the same failure path.
                String cameraId = cameraInfo != null ? cameraInfo.id : null;
                if (cameraId == null) {
                    Log.e("switchFacing", "Nessuna camera per facing=" + (cameraState.frontFacing ? "front" : "back"));
                    cameraState.frontFacing = !cameraState.frontFacing;
                    AnalyticsLogger.logFailure("No camera for requested facing");
                    return;
                }
                // The id and details are stored, and the camera reopened, only after a camera for
                // the new facing is found.
                cameraState.cameraId = cameraId;
                cameraState.cameraDetails = cameraInfo.details;
                Bundle params = AudioChannels.bundleOf("camera_id", cameraState.cameraId);
                TapeeApp.analytics.logEvent(params, "camera_switch");
                cameraActivity.reopenCamera();
                return;
            }
            case 12: {
                byte[] staticBytes = MainActivity.SHARED_BYTES;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Presses less than 600 ms after the last accepted one are ignored. For example,
                // with the last at 10,000 ms, a press at 10,400 ms does nothing and one at 10,600
                // ms goes on. The time is stored before any later check, so a press rejected
                // further down still restarts the window.
                if (elapsedRealtime - mainActivity.lastShutterTime >= 600) {
                    mainActivity.lastShutterTime = elapsedRealtime;
                    // Nothing is captured while an import is still being processed.
                    if (mainActivity.importState.processing) {
                        return;
                    }
                    boolean inVideoMode = mainActivity.videoMode;
                    RecordableRenderer renderer = mainActivity.recordableRenderer;
                    // recording is true only in video mode with a renderer whose isBackPressured
                    // is true. That case is let through even when isCaptureAllowed is false, so a
                    // running recording can always be stopped.
                    boolean recording = inVideoMode && renderer != null && renderer.isBackPressured();
                    if (recording || mainActivity.isCaptureAllowed()) {
                        if (!recording) {
                            // Popups are dismissed only when starting something, not when stopping
                            // a recording.
                            mainActivity.dismissPopups();
                        }
                        if (!mainActivity.videoMode) {
                            // A press with no photo session, or while a photo is being taken, is
                            // dropped.
                            if (mainActivity.photoSession == null || mainActivity.takingPhoto) {
                                return;
                            }
                            mainActivity.setBusy(true);
                            mainActivity.takingPhoto = true;
                            zzbtp loadedAd = AdsManager.adLoader;
                            // The interstitial is preloaded only for non-pro users when
                            // interstitials are enabled.
                            if (ProAccess.isNotPro() && AdsManager.interstitialEnabled) {
                                AdsManager.preloadInterstitial(mainActivity.getApplicationContext());
                            }
                            mainActivity.runOnUiThread(new MainActivityAction(mainActivity, 15));
                            // Without an output file the photo flag is reset and result code 2 is
                            // shown with the current outputPath.
                            if (mainActivity.createOutputFile(false) == null) {
                                mainActivity.takingPhoto = false;
                                mainActivity.showCaptureResult(2, mainActivity.outputPath);
                                return;
                            }
                            if (mainActivity.isImported) {
                                // An imported image is captured through the I/O queue instead of
                                // the texture source.
                                mainActivity.ioQueue.enqueue(new MainActivityAction(mainActivity, 29));
                            } else {
                                TextureSource textureSource = mainActivity.textureSource;
                                ConsentOwner consentOwner = new ConsentOwner(mainActivity);
                                // A live source captures at its capture size, or at its own width
                                // and height when that size is null.
                                int[] captureSize = textureSource.getCaptureSize();
                                if (captureSize != null) {
                                    textureSource.capturePhoto(consentOwner, captureSize[0], captureSize[1]);
                                } else {
                                    textureSource.capturePhoto(consentOwner, textureSource.width, textureSource.height);
                                }
                            }
                            TapeeApp.analytics.logEvent(null, "photo_taken");
                            return;
                        }
                        // From here on the mode is video; with no renderer the press does nothing.
                        if (mainActivity.recordableRenderer == null) {
                            return;
                        }
                        // A press during a recording stops it.
                        if (recording) {
                            mainActivity.stopRecording();
                            return;
                        }
                        mainActivity.setBusy(true);
                        // If checkRecordPermissions returns false, nothing more happens on this
                        // press.
                        if (mainActivity.checkRecordPermissions()) {
                            RecordableRenderer recordableRenderer = mainActivity.recordableRenderer;
                            if (recordableRenderer == null) {
                                return;
                            }
                            zzbtp loadedAd = AdsManager.adLoader;
                            if (ProAccess.isNotPro() && AdsManager.interstitialEnabled) {
                                AdsManager.preloadInterstitial(mainActivity.getApplicationContext());
                            }
                            // An imported video that is not ready yet only shows a toast;
                            // recording has to be started by a later press.
                            if (mainActivity.isImported && mainActivity.isImportedVideo && !mainActivity.importState.videoReady) {
                                ViewUtils.showToast(mainActivity, "Loading video\u2026", false);
                                return;
                            }
                            if (mainActivity.createOutputFile(true) == null) {
                                return;
                            }
                            // outputName is read from outputPath only after createOutputFile
                            // succeeded, and the muxer below is built with it.
                            recordableRenderer.outputName = mainActivity.outputPath;
                            Log.d("Recording", "isImported: " + mainActivity.isImported + ", isImportedVideo: " + mainActivity.isImportedVideo);
                            // For imported video, the renderer takes its timing, audio and frames
                            // from the video renderer and starts at the current playback position.
                            if (mainActivity.isImported && mainActivity.isImportedVideo) {
                                try {
                                    Frame frame = mainActivity.textureSource.activeSource;
                                    Log.d("Recording", "startRender class: " + (frame != null ? frame.getClass().getName() : "null"));
                                    if (frame instanceof VideoTextureRenderer) {
                                        VideoTextureRenderer videoTextureRenderer = (VideoTextureRenderer) frame;
                                        Uri uri = videoTextureRenderer.sourceUri;
                                        Log.d("Recording", "videoUri: " + uri);
                                        if (uri != null) {
                                            int positionMs = videoTextureRenderer.getPositionMs();
                                            Log.d("Recording", "Current video position: " + positionMs + "ms");
                                            recordableRenderer.appContext = mainActivity;
                                            // The position is in milliseconds; it is multiplied by
                                            // 1000 below to give the audio encoder's start in
                                            // microseconds, so 2500 ms becomes 2,500,000.
                                            recordableRenderer.lastTimestamp = positionMs;
                                            recordableRenderer.videoSource = new VideoRendererCallback(videoTextureRenderer, 0);
                                            recordableRenderer.audioSource = new VideoRendererCallback(videoTextureRenderer, 1);
                                            recordableRenderer.frameSource = new VideoRendererCallback(videoTextureRenderer, 2);
                                            int importFps = mainActivity.importState.frameRate;
                                            // A frame rate of 0 or less keeps the renderer's
                                            // existing targetFps.
                                            if (importFps > 0) {
                                                recordableRenderer.targetFps = importFps;
                                            }
                                            Log.d("Recording", "Set target FPS for imported video: " + importFps);
                                            recordableRenderer.outputUri = uri;
                                            Log.d("Recording", "Using video audio track from URI: " + uri);
                                        } else {
                                            Log.e("Recording", "Video URI is null");
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure here is logged and recording still goes on, with
                                    // whatever fields were set before the exception.
                                    Logger2.logError("Recording", "Setup della traccia audio del video importato fallito", e);
                                }
                            } else {
                                Log.d("Recording", "Camera or image recording");
                                // Clearing outputUri sends the audio branch below to the
                                // microphone encoder instead of a video's track.
                                recordableRenderer.outputUri = null;
                                // An imported still image records at 60 fps. Camera recording uses
                                // the upper bound of the activity's fps range when it is positive;
                                // for example, a range of 15 to 30 gives 30.
                                if (mainActivity.isImported && !mainActivity.isImportedVideo) {
                                    recordableRenderer.targetFps = 60;
                                } else if (((Integer) mainActivity.fpsRange.getUpper()).intValue() > 0) {
                                    recordableRenderer.targetFps = ((Integer) mainActivity.fpsRange.getUpper()).intValue();
                                }
                                TextureSource textureSource = mainActivity.textureSource;
                                Frame frame = textureSource != null ? textureSource.activeSource : null;
                                // A time source is set only for a Camera2Source; any other source
                                // leaves it null.
                                recordableRenderer.timeSource = frame instanceof Camera2Source ? new CameraSourceAction((Camera2Source) frame, 14) : null;
                            }
                            recordableRenderer.session = mainActivity.vintageAudio;
                            // The output path is queued before the start is tried and removed from
                            // the end if the start fails, so a failed start leaves the queue as it
                            // was.
                            synchronized (mainActivity.pendingOutputs) {
                                mainActivity.pendingOutputs.addLast(mainActivity.outputPath);
                            }
                            boolean started = false;
                            // If isBackPressured is already true, nothing is started and started
                            // stays false, which leads to the failure path below.
                            if (!recordableRenderer.isBackPressured()) {
                                // Without a known content size the start is abandoned and the muxer is left alone
                                boolean sizeKnown = true;
                                try {
                                    Log.d("RecordableRender", "startRecording - mVideoSourceUri: " + recordableRenderer.outputUri + ", mVideoSourcePath: null, mRecordAudio: " + recordableRenderer.recordAudio);
                                    int width = recordableRenderer.contentWidth;
                                    int height = recordableRenderer.contentHeight;
                                    // A known size is required only when video is recorded; for
                                    // example, 0x720 fails this check, while audio-only recording
                                    // goes on with any size.
                                    if (recordableRenderer.recordVideo && (width <= 0 || height <= 0)) {
                                        Log.e("RecordableRender", "startRecording: size del contenuto non ancora nota (" + width + "x" + height + ")");
                                        sizeKnown = false;
                                    } else {
                                        // Counters and last timestamps are reset before the new
                                        // muxer and encoders are created.
                                        recordableRenderer.frameCount = 0;
                                        recordableRenderer.lastVideoTimestamp = -1L;
                                        recordableRenderer.lastAudioTimestamp = -1L;
                                        recordableRenderer.audioEncoder = null;
                                        MediaMuxerWrapper muxer = recordableRenderer.muxer = new MediaMuxerWrapper(recordableRenderer.outputName);
                                        if (recordableRenderer.recordVideo) {
                                            // The new encoder is not stored in a local; the code
                                            // below reaches encoders only through the muxer's
                                            // videoEncoder and audioEncoder fields.
                                            new MediaVideoEncoder(muxer, recordableRenderer.encoderListener, width, height, recordableRenderer.targetFps);
                                        }
                                        if (recordableRenderer.recordAudio) {
                                            // With a source URI the audio comes from that URI,
                                            // starting at the playback position; otherwise it
                                            // comes from the microphone encoder. In both cases the
                                            // same vintage config is attached.
                                            if (recordableRenderer.outputUri != null) {
                                                long startPositionUs = recordableRenderer.lastTimestamp * 1000L;
                                                VintageAudioConfig vintage = recordableRenderer.session;
                                                Log.d("RecordableRender", "Using MediaVideoAudioEncoder for video audio (URI), start position: " + recordableRenderer.lastTimestamp + "ms, vintage audio: " + (vintage == null ? "NONE" : AudioChannels.vintageModeName(vintage.mode)));
                                                recordableRenderer.videoAudioEncoder = new MediaVideoAudioEncoder(recordableRenderer.muxer, recordableRenderer.encoderListener, recordableRenderer.appContext, recordableRenderer.outputUri, startPositionUs, recordableRenderer.videoSource);
                                                recordableRenderer.videoAudioEncoder.vintageAudio = recordableRenderer.session;
                                            } else {
                                                VintageAudioConfig vintage = recordableRenderer.session;
                                                Log.d("RecordableRender", "Using MediaAudioEncoder for microphone, vintage audio: " + (vintage == null ? "NONE" : AudioChannels.vintageModeName(vintage.mode)));
                                                MediaAudioEncoder micEncoder = new MediaAudioEncoder(recordableRenderer.muxer, recordableRenderer.encoderListener);
                                                micEncoder.vintageAudio = recordableRenderer.session;
                                                recordableRenderer.audioEncoder = micEncoder;
                                            }
                                        }
                                        // The listener is set before prepare and before any
                                        // encoder starts, so it is in place when the start is
                                        // reported.
                                        recordableRenderer.muxer.listener = recordableRenderer.muxerListener;
                                        recordableRenderer.muxer.prepare();
                                        MediaMuxerWrapper activeMuxer = recordableRenderer.muxer;
                                        // encodersStarted is true only if a video encoder exists
                                        // and, when an audio encoder exists, its startRecording
                                        // also returns true. A muxer without a video encoder never
                                        // counts as started, and the video encoder's own
                                        // startRecording result is not used.
                                        boolean encodersStarted;
                                        MediaEncoder videoTrackEncoder = activeMuxer.videoEncoder;
                                        if (videoTrackEncoder != null) {
                                            videoTrackEncoder.startRecording();
                                            encodersStarted = true;
                                        } else {
                                            encodersStarted = false;
                                        }
                                        MediaEncoder audioTrackEncoder = activeMuxer.audioEncoder;
                                        if (audioTrackEncoder != null) {
                                            encodersStarted = encodersStarted && audioTrackEncoder.startRecording();
                                        }
                                        RecordingListener listener = activeMuxer.listener;
                                        // The start notice is posted to the listener's activity UI
                                        // thread only when the encoders started.
                                        if (listener != null && encodersStarted) {
                                            Log.i("Recording", "Start recording");
                                            listener.activity.runOnUiThread(new RecordingListenerAction(listener, 1));
                                        }
                                        started = encodersStarted;
                                    }
                                } catch (Exception e) {
                                    // An exception leaves started false, so it ends in the failure
                                    // path below.
                                    e.printStackTrace();
                                }
                                // Cleanup runs only when the size check passed, the start failed
                                // and the muxer reports it is started; a size failure skips it.
                                if (sizeKnown && !started) {
                                    MediaMuxerWrapper failedMuxer = recordableRenderer.muxer;
                                    if (failedMuxer != null && failedMuxer.isStarted()) {
                                        recordableRenderer.cleanupRecording();
                                    }
                                }
                            }
                            // On failure the path queued above is removed, the user sees a toast,
                            // and the failure is logged.
                            if (!started) {
                                synchronized (mainActivity.pendingOutputs) {
                                    mainActivity.pendingOutputs.pollLast();
                                }
                                ViewUtils.showToast(mainActivity, "Couldn't start recording, try again", false);
                                AnalyticsLogger.logFailure("Recording start failed");
                                return;
                            }
                            // Removes any pending timer callback and hides the time-limit banner
                            // before this recording's timer is set up.
                            mainActivity.handler.removeCallbacks(mainActivity.recordingTimer);
                            mainActivity.timeLimitBanner.setVisibility(View.GONE);
                            mainActivity.timeLimitShown = false;
                            // Only without the unlimited_recording unlock is the start time stored
                            // and the timer posted after 200 ms.
                            if (!FeatureFlags.isUnlocked("unlimited_recording")) {
                                mainActivity.recordingStartTime = SystemClock.elapsedRealtime();
                                mainActivity.handler.postDelayed(mainActivity.recordingTimer, 200L);
                            }
                            VhsOsdRenderer vhsOsdRenderer = mainActivity.osdRenderer;
                            if (vhsOsdRenderer != null) {
                                vhsOsdRenderer.setRecording(true);
                            }
                            // For imported video, playback is set to full volume and started once
                            // the encoders are in place.
                            if (mainActivity.isImported && mainActivity.isImportedVideo) {
                                TextureSource textureSource = mainActivity.textureSource;
                                if (textureSource != null) {
                                    Frame frame = textureSource.activeSource;
                                    if (frame instanceof VideoTextureRenderer) {
                                        VideoTextureRenderer videoTextureRenderer = (VideoTextureRenderer) frame;
                                        videoTextureRenderer.volumeLeft = 1.0f;
                                        videoTextureRenderer.volumeRight = 1.0f;
                                        MediaPlayer mediaPlayer = videoTextureRenderer.player;
                                        if (mediaPlayer != null) {
                                            mediaPlayer.setVolume(1.0f, 1.0f);
                                        }
                                        if (videoTextureRenderer.needsPrepare && videoTextureRenderer.player != null) {
                                            videoTextureRenderer.player.start();
                                        } else {
                                            videoTextureRenderer.released = true;
                                        }
                                        Uri audioUri = mainActivity.importState.sourceUri;
                                        // When the vintage mode is anything but 1 and the import
                                        // has a source URI, the video's own sound is muted. A
                                        // PreviewSource is then built from that URI and the
                                        // vintage config and run on its own thread from the
                                        // current position.
                                        if (mainActivity.vintageAudio.mode != 1 && audioUri != null) {
                                            mainActivity.setAudioPreview(null);
                                            videoTextureRenderer.volumeLeft = 0.0f;
                                            videoTextureRenderer.volumeRight = 0.0f;
                                            MediaPlayer mutedPlayer = videoTextureRenderer.player;
                                            if (mutedPlayer != null) {
                                                mutedPlayer.setVolume(0.0f, 0.0f);
                                            }
                                            PreviewSource previewSource = new PreviewSource(mainActivity, audioUri, mainActivity.vintageAudio);
                                            mainActivity.audioPreview = previewSource;
                                            // Negative positions clamp to 0; for example, 1500 ms
                                            // becomes 1,500,000 microseconds.
                                            long startPositionUs = Math.max(0, videoTextureRenderer.getPositionMs()) * 1000L;
                                            VideoRendererCallback previewCallback = new VideoRendererCallback(videoTextureRenderer, 3);
                                            // The started flag keeps the thread from being
                                            // launched twice for one PreviewSource.
                                            if (!previewSource.started) {
                                                previewSource.started = true;
                                                (previewSource.thread = new Thread(new AudioPreviewTask(previewSource, startPositionUs, previewCallback), "VintageAudioPreview")).start();
                                            }
                                        }
                                        Log.d("Recording", "Started video playback (encoder pre-allocated)");
                                    }
                                }
                            }
                            // The start time is stored for analytics before recording_start is
                            // logged.
                            AnalyticsLogger.recordingStartedAt = SystemClock.elapsedRealtime();
                            TapeeApp.analytics.logEvent(null, "recording_start");
                            return;
                        }
                        return;
                    }
                    // When capture is not allowed and a countdown is still pending, it is cut
                    // short: its deadline is cleared, its posted callback removed, and it runs at
                    // once.
                    if (mainActivity.countdownDeadline > SystemClock.elapsedRealtime()) {
                        mainActivity.countdownDeadline = 0L;
                        mainActivity.handler.removeCallbacks(mainActivity.countdownRunnable);
                        mainActivity.countdownRunnable.run();
                        return;
                    } else if (!ProAccess.isLocked(mainActivity.selectedFilterId) && Arrays.asList(FilterCatalog.freePresetIds).contains(mainActivity.selectedFilterId)) {
                        mainActivity.startFreeCapture();
                        return;
                    } else {
                        String message = ProAccess.isLocked(mainActivity.selectedFilterId) ? "Pro color grades" : FilterCatalog.presetLabels[mainActivity.selectedFilterIndex];
                        DornetiaManager.showPaywall(mainActivity, "record_locked", message);
                        return;
                    }
                }
                // Reached when the press came within 600 ms of the last accepted one.
                return;
            }
            default:
                // Indices without their own case, such as 13 or -1, only refresh the controls.
                mainActivity.refreshControls();
                return;
        }
    }
}
