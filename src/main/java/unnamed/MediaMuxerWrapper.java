/*
 * Writes an MPEG-4 file through a MediaMuxer and coordinates its start with one video and one
 * audio encoder. Tracks may be added only before start; each encoder reports through
 * onTrackStarted, and the muxer starts when that count reaches trackCount, waking threads waiting
 * on this object. release stops and releases the muxer and, when mutationCallback is set, logs
 * completion and passes the next queued export path, or the activity's default export path, to the
 * activity.
 */
package unnamed;

import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.TapeeApp;

import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class MediaMuxerWrapper {

    public final MediaMuxer muxer;

    /**
     * Number of onTrackStarted calls so far, compared with trackCount to decide when to start.
     */
    public int startedTracks;

    public int trackCount;

    public volatile boolean started;

    public SurfaceVideoEncoder videoEncoder;

    public MediaEncoder audioEncoder;

    /**
     * Identity-based set, so encoders are matched by reference rather than by equals.
     */
    public final Set encoders = Collections.newSetFromMap(new IdentityHashMap());

    public boolean released;

    public boolean stopRequested;

    public ActivityHolder mutationCallback;

    public MediaMuxerWrapper(String str) throws IOException {
        super();
        this.muxer = new MediaMuxer(str, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.startedTracks = 0;
        this.trackCount = 0;
        this.started = false;
    }

    /**
     * Returns the muxer's index for the new track; a call after start throws instead.
     */
    public final synchronized int addTrack(MediaFormat format) {
        if (this.started) {
            throw new IllegalStateException("muxer already started");
        }
        return this.muxer.addTrack(format);
    }

    /**
     * The muxer is stopped only if it started, and each failure is printed so release still runs
     * and the callback is still reached.
     */
    public final void release() {
        this.released = true;
        if (this.started) {
            try {
                this.muxer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            this.muxer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.started = false;
        ActivityHolder callback = this.mutationCallback;
        if (callback != null) {
            Log.d("Render", "Exporting completed succesfully");
            TapeeApp.analytics.logEvent(null, "exporting_completed");
            String path;
            synchronized (callback.activity.exportQueue) {
                path = (String) callback.activity.exportQueue.pollFirst();
            }
            MainActivity activity = callback.activity;
            activity.onExportResult(1, path == null ? activity.exportPath : path);
        }
    }

    public final synchronized boolean isRecording() {
        return this.stopRequested ? false : !this.released;
    }

    /**
     * If releasing the audio encoder throws IOException, that encoder is removed and stopped, and
     * trackCount drops to 1 with video or 0 without, so the muxer then waits only for video.
     */
    public final void stopEncoders() throws IOException {
        SurfaceVideoEncoder video = this.videoEncoder;
        if (video != null) {
            video.release();
        }
        MediaEncoder audio = this.audioEncoder;
        if (audio != null) {
            try {
                audio.release();
            } catch (IOException it) {
                Log.w("MediaMuxerWrapper", "Audio unavailable, recording video-only: " + it.getMessage());
                MediaEncoder failedEncoder = this.audioEncoder;
                synchronized (this) {
                    this.encoders.remove(failedEncoder);
                }
                this.audioEncoder = null;
                failedEncoder.stop();
                this.trackCount = videoEncoder != null ? 1 : 0;
            }
        }
    }

    /**
     * Example: with trackCount 2 the first call returns false and the second starts the muxer and
     * returns true; with trackCount 0 it never starts.
     */
    public final synchronized boolean onTrackStarted() {
        int count = this.startedTracks + 1;
        this.startedTracks = count;
        if (this.trackCount > 0 && count == this.trackCount) {
            this.muxer.start();
            this.started = true;
            this.notifyAll();
        }
        return this.started;
    }
}
