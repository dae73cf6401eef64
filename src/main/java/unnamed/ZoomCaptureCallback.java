/*
 * Feeds per-frame zoom readings from a camera session into the shared Camera2Source and counts
 * failed captures on it. Started and completed frames both record a zoom value with a timestamp.
 * Completions also clear the failure counter, so only an unbroken run of failures can reach a
 * fallback.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

// Tracks the zoom of each capture and reacts to repeated capture failures.
public final class ZoomCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final Camera2Source camera;

    public ZoomCaptureCallback(Camera2Source camera) {
        this.camera = camera;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                   TotalCaptureResult result) {
        Camera2Source src = this.camera;
        // Any completed capture ends a failure streak, so the limits below count only consecutive
        // failures.
        src.retryCount = 0;
        if (src.canZoom()) {
            Float ratio = null;
            Rect region = null;
            // The zoom ratio is read only on API 30 and up when supported; otherwise the crop
            // region is passed in its place.
            if (src.hasZoomRatio && Build.VERSION.SDK_INT >= 30) {
                ratio = result.get(CaptureResult.CONTROL_ZOOM_RATIO);
            } else {
                region = result.get(CaptureResult.SCALER_CROP_REGION);
            }
            float requested = Camera2Source.zoomRatioFor(src, ratio, region);
            Long timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
            // A non-positive ratio or a missing timestamp skips recording.
            if (requested > 0.0f && timestamp != null) {
                Camera2Source.recordExposure(src, timestamp, requested);
            }
        }
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                CaptureFailure failure) {
        Camera2Source src = this.camera;
        if (src.released || failure == null) {
            return;
        }
        // Reason 1 is CaptureFailure.REASON_FLUSHED; flushed captures are not errors and do not
        // add to the count.
        if (failure.getReason() == 1) {
            return;
        }
        src.retryCount++;
        // Without a pending session, five failures trigger the preview fallback; with one pending,
        // 60 are allowed before the session callback runs.
        boolean softRetryExhausted = !src.sessionPending && src.retryCount >= 5;
        if (softRetryExhausted) {
            // Resetting first means the next streak starts from zero after the fallback.
            src.retryCount = 0;
            Camera2Source.applyFallbackPreview(src, session, "capture rifiutate dall'HAL");
            return;
        }
        boolean sessionRetryExhausted = src.sessionPending && src.retryCount >= 60;
        if (sessionRetryExhausted) {
            src.retryCount = 0;
            SessionFallbackCallback callback = src.sessionFailedCallback;
            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                                 long timestamp, long frameNumber) {
        Camera2Source src = this.camera;
        if (src.canZoom()) {
            Float ratio = null;
            Rect region = null;
            if (src.hasZoomRatio && Build.VERSION.SDK_INT >= 30) {
                // The zoom is read from the request, since no result exists yet when capture
                // starts, and it is paired with the frame's start timestamp.
                ratio = request.get(CaptureRequest.CONTROL_ZOOM_RATIO);
            } else {
                region = request.get(CaptureRequest.SCALER_CROP_REGION);
            }
            float requested = Camera2Source.zoomRatioFor(src, ratio, region);
            if (requested > 0.0f) {
                Camera2Source.recordExposure(src, timestamp, requested);
            }
        }
    }
}
