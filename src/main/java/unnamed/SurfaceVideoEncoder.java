/*
 * Video encoder that feeds an AVC MediaCodec through an input Surface drawn by a separate EGL
 * render thread, with the two sides sharing state through fields guarded by the thread's lock. The
 * constructor starts that thread and blocks until the lock is notified. prepare checks that an AVC
 * encoder accepts surface input, then tries three formats in turn. enqueueFrame and
 * updateRenderContext pass frames and the caller's EGL context to the thread. signalEndOfStream
 * lets queued frames drain before signalling end of input, and release stops the thread before
 * freeing the surface.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

public final class SurfaceVideoEncoder extends MediaEncoder {
    /**
     * Holds only COLOR_FormatSurface; prepare proceeds only if some AVC encoder lists this format.
     */
    public static final int[] SURFACE_COLOR_FORMATS = {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface};
    /**
     * Frames per second; a value of 0 or below becomes 30.
     */
    public final int frameRate;
    public Surface inputSurface;
    public final int height;
    public final int width;
    /**
     * Volatile because release sets it to null. Each method copies it into a local once and then
     * works only with that copy.
     */
    public volatile EglRenderThread renderHandler;

    public SurfaceVideoEncoder(MediaMuxerWrapper muxer, ControllerHolder listener, int width, int height, int frameRate) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate <= 0 ? 30 : frameRate;
        String tag = "MediaVideoEncoder";
        EglRenderThread renderHandler = new EglRenderThread();
        // Taking the lock before start means the new thread cannot notify until this thread is
        // already waiting. An interrupt also ends the wait, and construction continues.
        synchronized(renderHandler.lock) {
            // isEmpty on a non-empty literal is false, so the thread is named MediaVideoEncoder.
            new Thread(renderHandler, TextUtils.isEmpty("MediaVideoEncoder") ? "RenderHandler" : tag).start();

            try {
                renderHandler.lock.wait();
            } catch (InterruptedException ignored) {
            }
        }

        this.renderHandler = renderHandler;
        this.renderHandler.failureListener = new AdsRunnable(this, 20);
    }

    @Override
    public final void prepare() throws IOException {
        int frameRate = this.frameRate;
        int height = this.height;
        int width = this.width;
        String tag = "MediaVideoEncoder";
        // Resets the per-track state so a repeated prepare starts with no track index, no EOS
        // queued and no format set.
        this.trackIndex = -1;
        this.eosQueued = false;
        this.formatSet = false;
        int colorFormat = 0;
        int codecInfoCount = MediaCodecList.getCodecCount();
        int k = 0;
        MediaCodecInfo codecInfo;

        // find the first AVC encoder that accepts surface input
        search:
        while(true) {
            if (k >= codecInfoCount) {
                codecInfo = null;
                break;
            }

            // Codecs are examined in list order, and the search stops at the first encoder whose
            // AVC capabilities list COLOR_FormatSurface.
            codecInfo = MediaCodecList.getCodecInfoAt(k);
            if (codecInfo.isEncoder()) {
                String[] supportedTypes = codecInfo.getSupportedTypes();

                for(String form : supportedTypes) {
                    if (form.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                        MediaCodecInfo.CodecCapabilities capabilities;
                        try {
                            // Priority is raised only during the capability query and is set back
                            // to normal in finally, even if the query throws.
                            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                            capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        } finally {
                            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                        }

                        int[] colorFormats = capabilities.colorFormats;
                        int colors = colorFormats.length;

                        for(int n = 0; n < colors; ++n) {
                            // colorFormat keeps the matching value when the loop breaks and is
                            // reset to 0 after each mismatch, so it ends non-zero only on a match.
                            colorFormat = colorFormats[n];
                            if (SURFACE_COLOR_FORMATS[0] == colorFormat) {
                                break;
                            }

                            colorFormat = 0;
                        }

                        if (colorFormat == 0) {
                            String name = codecInfo.getName();
                            Log.e(tag, "couldn't find a good color format for " + name + " / " + "video/avc");
                        }

                        if (colorFormat > 0) {
                            // COLOR_FormatSurface is positive, so a match leaves both loops with
                            // codecInfo still set.
                            break search;
                        }
                    }

                    colorFormat = 0;
                }
            }

            ++k;
            colorFormat = 0;
        }

        // When no encoder qualifies, prepare logs and returns without creating a codec.
        if (codecInfo == null) {
            Log.e(tag, "Unable to find an appropriate codec for video/avc");
            return;
        }

        // createEncoderByType picks the encoder itself; the search above only decides whether to
        // continue.
        this.codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecCapabilities capabilities;

        try {
            capabilities = this.codec.getCodecInfo().getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (Exception e) {
            // Unreadable capabilities are passed on as null to buildVideoFormat instead of
            // aborting.
            Log.w(tag, "Codec capabilities not readable", e);
            capabilities = null;
        }

        // Two formats from Logger2, built with the flag true and then false, are tried before the
        // hand-built one.
        MediaFormat mediaFormat = Logger2.buildVideoFormat(width, height, frameRate, capabilities, true);
        MediaFormat fallbackFormat = Logger2.buildVideoFormat(width, height, frameRate, capabilities, false);
        if (frameRate <= 0) {
            frameRate = 30;
        }
        MediaFormat[] formats = new MediaFormat[3];
        formats[0] = mediaFormat;
        formats[1] = fallbackFormat;
        // The last-resort format uses aligned dimensions, while its bitrate uses the raw width and
        // height.
        int paddedWidth = Logger2.alignDimension(width);
        int paddedHeight = Logger2.alignDimension(height);
        // Bitrate is the larger of fps x 0.4 x pixels and 25 x pixels. For 1280x720 at 30 fps
        // these are 11,059,200 and 23,040,000, so 23,040,000 is used; the 25-per-pixel floor wins
        // whenever fps is below 62.5.
        float recommendedBitrate = (float)frameRate * 0.4F * (float)width * (float)height;
        long minimumBitrate = (long)width * 25L * (long)height;
        int bitrate = (int)Math.max(recommendedBitrate, minimumBitrate);
        MediaFormat fallbackConfig = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, paddedWidth, paddedHeight);
        formats[2] = fallbackConfig;
        fallbackConfig.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        fallbackConfig.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        fallbackConfig.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // Requests a key frame every 2 seconds.
        fallbackConfig.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        MediaFormat selectedFormat = null;
        int attempt = 0;

        // try each configuration in turn until the encoder accepts one
        while(true) {
            if (attempt >= formats.length) {
                break;
            }

            selectedFormat = formats[attempt];

            try {
                // A failed attempt releases the codec and sets it to null, so each retry builds a
                // new encoder.
                if (this.codec == null) {
                    this.codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                }

                // MediaCodec needs the input surface created after configure and before start.
                this.codec.configure(selectedFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                this.inputSurface = this.codec.createInputSurface();
                this.codec.start();
                break;
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder("encoder setup ");
                stringBuilder.append(selectedFormat);
                stringBuilder.append(" failed (");
                stringBuilder.append(attempt + 1);
                stringBuilder.append("/");
                stringBuilder.append(formats.length);
                stringBuilder.append(")");
                Log.w(tag, stringBuilder.toString(), e);
                // The surface and codec from the failed attempt are freed so the next format
                // starts clean; errors from release are ignored.
                if (this.inputSurface != null) {
                    this.inputSurface.release();
                    this.inputSurface = null;
                }

                if (this.codec != null) {
                    try {
                        this.codec.release();
                    } catch (Exception ignored) {
                    }

                    this.codec = null;
                }

                // Only the failure of the third format is fatal, and it carries the last cause.
                if (attempt == formats.length - 1) {
                    throw new IllegalStateException("No video encoder configuration accepted", e);
                }

                ++attempt;
            }
        }

        // Every failure of the last format throws, so reaching this line means one attempt
        // succeeded and codec is non-null.
        Log.d(tag, "Video encoder " + this.codec.getName() + ": " + selectedFormat);

        ControllerHolder listener = this.listener;
        // The controller is told about this encoder only after setup succeeds; a failure here is
        // logged and not rethrown.
        if (listener != null) {
            try {
                ((RecordingController)listener.controller).videoEncoder = this;
            } catch (Exception e) {
                Log.e(tag, "prepare:", e);
            }
        }
    }

    @Override
    public final void release() {
        // The field is cleared first, so later calls find no render thread; the released flag then
        // lets only one caller perform the handshake.
        EglRenderThread _thread = this.renderHandler;
        this.renderHandler = null;
        if (_thread != null) {
            Object lock = _thread.lock;
            synchronized(lock) {
                if (!_thread.released) {
                    _thread.released = true;
                    // Wakes the thread, then waits under the lock, which wait releases, until the
                    // lock is notified again or this thread is interrupted.
                    _thread.lock.notifyAll();

                    try {
                        _thread.lock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        // The input surface is released only after the handshake with the render thread.
        if (this.inputSurface != null) {
            this.inputSurface.release();
            this.inputSurface = null;
        }

        super.release();
    }

    @Override
    public final void signalEndOfStream() {
        EglRenderThread _thread = this.renderHandler;
        if (_thread != null) {
            // Drains for at most about 400 ms in 15 ms slices, calling drainEncoder between
            // slices.
            long deadline = System.currentTimeMillis() + 400L;

            // let queued frames drain for up to 400 ms before signalling EOS
            drain:
            while(true) {
                long sliceEnd = System.currentTimeMillis() + 15L;
                synchronized(_thread.lock) {
                    long sleep = sliceEnd;

                    while(true) {
                        // Draining ends as soon as the thread is released or has no pending frame
                        // and is not busy.
                        if (_thread.released || (_thread.pendingCount <= 0 && !_thread.busy)) {
                            break drain;
                        }

                        // Waits only for what remains of the current 15 ms slice; an interrupt
                        // ends the slice early.
                        sleep = sliceEnd - System.currentTimeMillis();
                        if (sleep <= 0L) {
                            break;
                        }

                        try {
                            _thread.lock.wait(sleep);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }

                // Once past the deadline it logs how many frames are still queued, then signals
                // EOS anyway.
                if (System.currentTimeMillis() > deadline) {
                    StringBuilder message = new StringBuilder("EOS con ");
                    int _pending;
                    synchronized(_thread.lock) {
                        _pending = _thread.pendingCount;
                    }

                    Log.w("MediaVideoEncoder", message.append(_pending).append(" frame ancora in coda").toString());
                    break;
                }

                this.drainEncoder();
            }
        }

        try {
            // Also runs when there is no render thread; an exception is printed and eosQueued is
            // still set.
            this.codec.signalEndOfInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.eosQueued = true;
    }

    /**
     * Queues one frame for the render thread once signalFrame accepts it. If the frame is
     * rejected, there is no thread, or the thread is released, previewSurface is released here, so
     * the surface is always consumed. Returns the signalFrame result, which stays true even when
     * the thread turns out to be released.
     */
    public final boolean enqueueFrame(int overrideFrameId, long timestamp, boolean presentationRelative, ActionModeRequest previewSurface) {
        EglRenderThread _thread = this.renderHandler;
        boolean accepted = false;
        if (_thread != null) {
            accepted = this.signalFrame();
        }

        if (accepted) {
            Object lock = _thread.lock;
            synchronized(lock) {
                if (!_thread.released) {
                    // grow the ring buffers when they are full
                    if (_thread.pendingCount == _thread.timestamps.length) {
                        int oldCapacity = _thread.timestamps.length;
                        int newCapacity = oldCapacity * 2;
                        int[] newOverrideFrameIds = new int[newCapacity];
                        long[] newTimestamps = new long[newCapacity];
                        boolean[] newPresentationRelative = new boolean[newCapacity];
                        ActionModeRequest[] newRequests = new ActionModeRequest[newCapacity];

                        for(int k = 0; k < _thread.pendingCount; ++k) {
                            int index = (_thread.readIndex + k) % oldCapacity;
                            newOverrideFrameIds[k] = _thread.overrideFrameIds[index];
                            newTimestamps[k] = _thread.timestamps[index];
                            newPresentationRelative[k] = _thread.presentationRelative[index];
                            newRequests[k] = _thread.surfaces[index];
                        }

                        _thread.overrideFrameIds = newOverrideFrameIds;
                        _thread.timestamps = newTimestamps;
                        _thread.presentationRelative = newPresentationRelative;
                        _thread.surfaces = newRequests;
                        _thread.readIndex = 0;
                    }

                    // The write slot is readIndex + pendingCount modulo capacity; for example
                    // readIndex 6, 3 pending and capacity 8 give slot 1.
                    int tail = (_thread.readIndex + _thread.pendingCount) % _thread.timestamps.length;
                    _thread.overrideFrameIds[tail] = overrideFrameId;
                    _thread.timestamps[tail] = timestamp;
                    _thread.presentationRelative[tail] = presentationRelative;
                    _thread.surfaces[tail] = previewSurface;

                    ++_thread.pendingCount;
                    // Wakes the render thread and any signalEndOfStream call waiting on the same
                    // lock.
                    _thread.lock.notifyAll();
                } else {
                    if (previewSurface != null) {
                        previewSurface.release();
                    }
                }
                return accepted;
            }
        } else {
            if (previewSurface != null) {
                previewSurface.release();
            }

            return accepted;
        }
    }

    /**
     * Passes the caller's current EGL context and the encoder's input surface to the render
     * thread, and records frameId on every call. It returns early without notifying when both
     * match what was last sent; otherwise it sets hasPending and wakes the thread. It does nothing
     * before prepare has set the surface, or after release.
     */
    public final void updateRenderContext(int frameId) {
        EglRenderThread _thread = this.renderHandler;
        Surface _s = this.inputSurface;
        if (_thread != null && _s != null) {
            Object lock = _thread.lock;
            synchronized(lock) {
                if (!_thread.released) {
                    EGLContext currentContext = EGL14.eglGetCurrentContext();
                    _thread.frameId = frameId;
                    if (currentContext.equals(_thread.initialContext) && _s == _thread.pendingTarget) {
                        return;
                    }

                    _thread.initialContext = currentContext;
                    _thread.pendingTarget = _s;
                    _thread.eglContext = currentContext;
                    _thread.pendingSurface = _s;
                    _thread.hasPending = true;
                    _thread.lock.notifyAll();
                }
            }
        }
    }
}
