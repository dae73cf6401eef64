/*
 * A Frame subclass that draws each frame and, while recording, also queues the drawn texture to a
 * surface video encoder with a timestamp. draw() takes that timestamp from the audio or video
 * clock when a video source is set. Otherwise it uses the camera clock, or System.nanoTime()
 * shifted by pauseOffset. It returns early on a repeated camera frame and draws without recording
 * when the encoder queue is full. stopRecording() stops the muxer's encoders once, logs duration
 * analytics and clears the per-recording clocks and sinks. releaseEncoder() frees queued frames on
 * destroy and on resize.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.syvofen.tapee.TapeeApp;

/**
 * A renderer that also hands each drawn frame to the recording encoder.
 */
public final class RecordableRenderer extends Frame {
    public volatile Clock videoSource;     // when set, recorded frames are stamped from this clock
    public volatile Clock audioSource;     // preferred over videoSource for timestamps when set
    public volatile TimeSource timeSource;          // camera clock, used when there is no videoSource
    public volatile MediaAudioEncoder metrics;  // receives the first timestamp when there is no videoSource
    public volatile Clock frameSource;     // reports the newest camera frame, so each is recorded once
    public final boolean hasVideo;
    public final boolean hasAudio;
    // Frames skipped because the encoder had too many queued.
    public volatile int droppedFrames;
    public int targetFps = 30;
    // Difference between System.nanoTime() and the camera clock, or -1 until known.
    public long pauseOffset = -1;

    public Uri outputUri;
    public String outputName;
    public Context appContext;
    public AudioSettings audioSettings;
    public ActivityHolder activityHolder;
    public MediaMuxerWrapper recorder;
    public volatile SurfaceVideoEncoder glRenderer;
    public volatile AudioTranscodeEncoder audioSink;
    /**
     * Encoder that last got updateRenderContext; when glRenderer changes, the next recorded frame
     * calls it again.
     */
    public SurfaceVideoEncoder lastRenderer;
    /**
     * Camera frame timestamp of the last frame the encoder accepted; starting at -1 means no
     * positive timestamp matches, so the first frame is never treated as a repeat.
     */
    public long lastFrameId = -1L;
    public long lastTimestamp = 0L;

    public RecordableRenderer(final boolean hasVideo, final boolean hasAudio, final String outputName) {
        super();
        this.outputName = outputName;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
        requestBufferCount(6);
    }

    public final ControllerHolder frameTask = new ControllerHolder(this, 12);

    // Releases the frames still queued for the encoder.
    public final void releaseEncoder() {
        // The volatile field is read once so the whole release works on a single encoder even if
        // glRenderer is replaced meanwhile.
        final SurfaceVideoEncoder encoder = glRenderer;
        if (encoder != null) {
            final EglRenderThread thread = encoder.renderHandler;
            if (thread != null) {
                // This is the same lock draw() holds while reading pendingCount, so the slots and
                // counters change together.
                synchronized (thread.lock) {
                    for (int i = 0; i < thread.surfaces.length; i++) {
                        final ActionModeRequest sw = thread.surfaces[i];
                        if (sw != null) {
                            sw.release();
                            thread.surfaces[i] = null;
                        }
                    }
                    // Zeroing both counters empties the queue and lowers draw()'s load estimate,
                    // which counts pendingCount plus one while rendering.
                    thread.readIndex = thread.pendingCount = 0;
                }
            }
        }
    }

    /**
     * True whenever a recorder exists and reports recording; the encoder's queue depth is not
     * consulted here.
     */
    public final boolean isBackPressured() {
        final MediaMuxerWrapper r = recorder;
        return r != null && r.isRecording();
    }

    /**
     * Request stop of recording
     */
    public final void stopRecording() {
        final MediaMuxerWrapper r = recorder;
        // The labeled block lets a repeated stop skip the muxer teardown but still reach the field
        // resets at the end.
        stop:
        if (r != null) {
            if (r.isRecording()) {
                Log.d("RecordableRender", "stopRecording: frames dropped for back-pressure: " + droppedFrames);
            }
            final MediaMuxerWrapper muxer = recorder;
            // The stopped flag is tested and set under the muxer's monitor, so only one stop call
            // requests the encoders to stop.
            synchronized (muxer) {
                if (muxer.stopped) {
                    break stop;
                }
                muxer.stopped = true;
            }
            final MediaEncoder videoEncoder = muxer.videoEncoder;
            if (videoEncoder != null) {
                videoEncoder.requestStop();
            }
            muxer.videoEncoder = null;
            final MediaEncoder audioEncoder = muxer.audioEncoder;
            if (audioEncoder != null) {
                audioEncoder.requestStop();
            }
            muxer.audioEncoder = null;
            // Analytics and the activity callback run only when the muxer has an activity holder.
            final ActivityHolder holder = muxer.activityHolder;
            if (holder != null) {
                Log.i("Recording", "Stopped recording");
                long seconds;
                // A zero startedAt means no start time was recorded, and the duration reports 0;
                // it is cleared after use, so a later stop also reports 0.
                if (RecordingStats.startedAt > 0L) {
                    seconds = (SystemClock.elapsedRealtime() - RecordingStats.startedAt) / 1000L;
                    RecordingStats.startedAt = 0L;
                } else {
                    seconds = 0L;
                }
                // Whole seconds pick the bucket: 14 s falls in 5_15s, 15 s in 15_30s, and 60 s or
                // more in 60s_plus.
                final String bucket = seconds < 5L ? "0_5s"
                        : seconds < 15L ? "5_15s" : seconds < 30L ? "15_30s" : seconds < 60L ? "30_60s" : "60s_plus";
                final Bundle bundle = new Bundle();
                bundle.putLong("duration_seconds", seconds);
                bundle.putString("duration_bucket", bucket);
                TapeeApp.analytics.logEvent(bundle, "recording_stop");
                holder.activity.runOnUiThread(new ActivityHolderTask(holder, 0));
            }
        }
        // These resets also run when there is no recorder or it was already stopped, so the next
        // draw() no longer sees the old clocks or sinks.
        audioSink = null;
        metrics = null;
        outputUri = null;
        lastTimestamp = 0L;
        videoSource = audioSource = null;
        timeSource = null;
        frameSource = null;
    }

    @Override
    public final void onDestroy() {
        // Queued frames are freed before the superclass teardown; clearing lastRenderer makes a
        // later recorded frame call updateRenderContext again.
        releaseEncoder();
        lastRenderer = null;
        super.onDestroy();
    }

    @Override
    public final void draw() {
        // Each volatile field is read once into a local, so one draw uses a consistent set even if
        // the fields are cleared meanwhile.
        final SurfaceVideoEncoder glEncoder = glRenderer;
        final AudioTranscodeEncoder encoder = audioSink;
        final Clock vs = videoSource, as = audioSource;
        final TimeSource cc = timeSource;
        final MediaAudioEncoder m = metrics;
        final Clock cb = frameSource;
        try {
            // -1 when there is no frameSource; zero or negative values turn the repeat check off.
            final long ts = cb != null ? cb.owner.frameTimestamp : -1L;
            if (ts > 0 && ts == lastFrameId) {
                return;   // no new frame since the last recorded one
            }
            // recordingState is inherited; a nonzero value with an encoder present makes this
            // frame a candidate for recording.
            if (glEncoder != null && recordingState != 0) {
                // Skip a recorded frame rather than stall the preview on a busy encoder.
                final EglRenderThread glThread = glEncoder.renderHandler;
                int load;
                if (glThread != null) {
                    synchronized (glThread.lock) {
                        load = glThread.pendingCount + (glThread.rendering ? 1 : 0);
                    }
                } else {
                    load = 0;
                }
                // The load is the queued frames plus the one being rendered; at 5 or more the
                // frame is drawn but not recorded.
                if (load >= 5) {
                    droppedFrames++;
                    super.draw();
                } else {
                    // A video source means the timestamp comes from a clock; without one, the
                    // camera or system clock is used.
                    final boolean isVideoFrame = vs != null;
                    // audioSource wins over videoSource when both are set; audioUs stays 0 when
                    // there is no video source.
                    final long audioUs = isVideoFrame ? (as != null ? as.currentTimeUs() : vs.currentTimeUs()) : 0L;
                    long presentationTimeUs;
                    if (isVideoFrame) {
                        // The clock's microseconds are scaled by 1000, which puts this branch in
                        // the same unit as System.nanoTime() in the other.
                        presentationTimeUs = audioUs * 1000L;
                    } else {
                        presentationTimeUs = System.nanoTime();
                        final long cameraTimestamp = cc != null
                                ? Camera2Source.timestampOf(((Camera2Source) cc.target).lastFrame) : -1L;
                        if (cameraTimestamp >= 0L) {
                            // Follow the camera clock and remember how far it is from nanoTime.
                            pauseOffset = presentationTimeUs - cameraTimestamp;
                            presentationTimeUs = cameraTimestamp;
                        } else {
                            // With no camera timestamp, nanoTime is shifted by the last known
                            // offset so stamps stay on the camera timeline; e.g. nanoTime
                            // 5,000,000 against camera 3,000,000 stores 2,000,000, and a later
                            // nanoTime of 6,000,000 becomes 4,000,000. While the offset is still
                            // -1, raw nanoTime is used.
                            final long offset = pauseOffset;
                            if (offset >= 0L) {
                                presentationTimeUs -= offset;
                            }
                        }
                    }
                    super.draw();
                    final int[] st = textures;
                    if (st != null) {
                        final int chosenTexture = st[0];
                        // updateRenderContext runs once per encoder instance, on its first
                        // recorded frame.
                        if (glEncoder != lastRenderer) {
                            glEncoder.updateRenderContext(chosenTexture);
                            lastRenderer = glEncoder;
                        }
                        // When create() returns no fence object, glFinish waits for the drawing to
                        // finish instead.
                        final ActionModeRequest dm = ActionModeRequest.create();
                        if (dm == null) GLES20.glFinish();  // covered by the fence if present
                        // The bookkeeping below runs only when the encoder accepts the frame, so a
                        // rejected frame leaves lastFrameId unchanged and is not skipped as a
                        // repeat on the next draw.
                        if (glEncoder.enqueueFrame(chosenTexture, presentationTimeUs, isVideoFrame, dm)) {
                            if (ts > 0) {
                                lastFrameId = ts;
                            }
                            if (isVideoFrame) {
                                if (encoder != null) {
                                    // The first accepted frame seeds the encoder's starting
                                    // timestamp; later frames leave it alone because it is no
                                    // longer negative.
                                    if (encoder.lastPresentationUs < 0 && audioUs >= 0) {
                                        encoder.lastPresentationUs = audioUs;
                                    }
                                }
                            } else if (m != null) {
                                // Divides the nanosecond-scale value down to microseconds, e.g.
                                // 4,000,000,000 becomes 4,000,000.
                                final long audioTimestampUs = presentationTimeUs / 1000L;
                                if (m.lastTimestampUs < 0 && audioTimestampUs >= 0) {
                                    m.lastTimestampUs = audioTimestampUs;
                                }
                            }
                        }
                    }
                }
            } else {
                super.draw();
            }
            // Waiters on lock2 are woken after every draw, whether recorded, dropped or plain, but
            // not after the early return for a repeated camera frame.
            if (encoder != null) {
                synchronized (encoder.lock2) {
                    encoder.lock2.notifyAll();
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed so a failing frame does not propagate out of
            // draw().
            e.printStackTrace();
        }
    }

    @Override
    public final void onResize() {
        // Queued frames are released before reallocate(), so none from before the resize stay
        // queued for the encoder.
        releaseEncoder();
        reallocate();
    }

    @Override
    public final void onEvent(int reason) {}
}
