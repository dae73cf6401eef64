/*
 * Base for a MediaCodec encoder that runs its own worker thread and writes encoded samples into a
 * shared MediaMuxerWrapper. The constructor registers the encoder in the muxer's video or audio
 * slot and starts the thread, which then waits on lock for work: signalFrame queues one drain
 * pass, and stop makes the thread drain, queue end-of-stream, drain again and release. start must
 * come before frames are accepted, because drainEncoder, feedInput and signalFrame do nothing
 * while running is false. release tears down the codec and releases the muxer once its last track
 * or encoder goes.
 */
package unnamed;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class MediaEncoder implements Runnable {
    /**
     * Set once this encoder has added its track; later format changes are ignored, and release
     * uses this flag to decide whether to give back a started track.
     */
    public boolean formatSet;
    /**
     * Set when the end-of-stream input is queued; it switches drainEncoder from giving up after a
     * few empty polls to waiting up to three seconds.
     */
    public boolean eosQueued;
    /**
     * Left null here; drainEncoder, feedInput and release all skip codec work while it is null.
     */
    public MediaCodec codec;
    public volatile boolean running;
    public volatile boolean stopRequested;
    /**
     * Weak, so the encoder does not keep the muxer alive; each use fetches it again and skips
     * muxer work once it has been collected.
     */
    public final WeakReference muxerRef;
    public int trackIndex;
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Timestamp of the last written sample, used to keep output timestamps non-decreasing and to
     * date the end-of-stream buffer.
     */
    public long lastPresentationTimeUs = 0;
    public final ControllerHolder listener;
    /**
     * Monitor guarding stopRequested, running changes and pendingFrames, and used for the
     * constructor-to-worker handshake.
     */
    public final Object lock = new Object();
    /**
     * Drain requests from signalFrame that the worker has not yet consumed.
     */
    public int pendingFrames;

    public MediaEncoder(final MediaMuxerWrapper mediaMuxerWrapper, final ControllerHolder listener) {
        String message;
        if (listener == null) {
            message = "MediaEncoderListener is null";
            ThrowHelper.throwNullPointer(message);
            throw null;
        }
        if (mediaMuxerWrapper == null) {
            message = "MediaMuxerWrapper is null";
            ThrowHelper.throwNullPointer(message);
            throw null;
        }
        this.muxerRef = new WeakReference<>(mediaMuxerWrapper);
        // A muxer holds one video and one audio encoder; a second encoder of either kind, or any
        // other subclass, is rejected before anything is registered.
        if (this instanceof SurfaceVideoEncoder) {
            if(mediaMuxerWrapper.videoEncoder != null) {
                ErrorLog.throwIllegalArgumentMessage("Video encoder already added.");
                throw null;
            }
            mediaMuxerWrapper.videoEncoder = (SurfaceVideoEncoder) this;
        } else if (this instanceof MediaAudioEncoder || this instanceof AudioTranscodeEncoder) {
            if(mediaMuxerWrapper.audioEncoder != null) {
                ErrorLog.throwIllegalArgumentMessage("Audio encoder already added.");
                throw null;
            }
            mediaMuxerWrapper.audioEncoder = this;
        } else {
            ErrorLog.throwIllegalArgumentMessage("unsupported encoder");
            throw null;
        }
        // trackCount counts the filled slots, so it is 2 after a video encoder and an audio
        // encoder register.
        int trackCount = 0;
        trackCount += mediaMuxerWrapper.videoEncoder != null ? 1 : 0;
        trackCount += mediaMuxerWrapper.audioEncoder != null ? 1 : 0;
        mediaMuxerWrapper.trackCount = trackCount;
        synchronized (mediaMuxerWrapper) {
            mediaMuxerWrapper.encoders.add(this);
        }
        this.listener = listener;
        // The thread is started while lock is held, so run cannot reach its notify until wait
        // releases the monitor, and the handshake cannot be missed.
        synchronized (this.lock) {
            this.bufferInfo = new MediaCodec.BufferInfo();
            new Thread(this, this.getClass().getSimpleName()).start();
            try {
                this.lock.wait();
            } catch (InterruptedException ignored) {}
        }
    }

    /**
     * Subclasses override this to spread chunk timestamps in feedInput; the default of 0 turns
     * that off.
     */
    public int getBytesPerSecond() {
        return 0;
    }

    public final void drainEncoder() {
        if (this.codec == null) {
            return;
        }
        MediaMuxerWrapper mMuxer = (MediaMuxerWrapper) this.muxerRef.get();
        if (mMuxer == null) {
            return;
        }
        int count = 0;
        // Three-second limit on waiting for the codec to emit end-of-stream after it was queued.
        final long deadline = System.nanoTime() + 3_000_000_000L;
        while (this.running) {
            int encoderStatus;
            try {
                encoderStatus = this.codec.dequeueOutputBuffer(this.bufferInfo, 10000);
            } catch (Exception e) {
                e.printStackTrace();
                // A dequeue failure counts as an empty poll instead of ending the worker thread.
                encoderStatus = MediaCodec.INFO_TRY_AGAIN_LATER;
            }

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Before end-of-stream, four consecutive empty 10 ms polls (count > 3) end the
                // drain so the worker can go back to waiting; count resets only when a sample is
                // written.
                if (!this.eosQueued) {
                    if (++count > 3) {
                        break;
                    }
                } else if (System.nanoTime() > deadline) {
                    Log.w("MediaEncoder", "EOS not received from codec, giving up");
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                continue;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaCodec mediaCodec;
                if (this.formatSet) {
                    mediaCodec = this.codec;
                    Log.w("MediaEncoder", String.join(": ", "Output format changed again (ignored)", String.valueOf(mediaCodec.getOutputFormat())));
                    continue;
                }
                // The first format change adds this encoder's track. If the muxer doesn't start at
                // once, this thread waits in 100 ms steps until the muxer starts, running turns
                // false or stop is requested, and it abandons the drain if the muxer never
                // started.
                int newTrack = mMuxer.addTrack(this.codec.getOutputFormat());
                this.trackIndex = newTrack;
                this.formatSet = true;
                if (!mMuxer.onTrackStarted()) {
                    synchronized (mMuxer) {
                        while (!mMuxer.started && this.running && !this.stopRequested) {
                            try {
                                mMuxer.wait(100);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                    boolean started;
                    synchronized (mMuxer) {
                        started = mMuxer.started;
                    }
                    if (!started) {
                        return;
                    }
                } else {
                    continue;
                }
            } else if (encoderStatus < 0) {
                continue;
            } else {
                final ByteBuffer encoderOutputBuffer = this.codec.getOutputBuffer(encoderStatus);
                if (encoderOutputBuffer == null) {
                    ErrorLog.reportError(StringUtil.wrapNumber(encoderStatus, "encoderOutputBuffer ", " was null"));
                    return;
                } else {
                    // Codec-config buffers carry setup data rather than samples, so their size is
                    // zeroed and they are released without being written.
                    if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) this.bufferInfo.size = 0;
                    if (this.bufferInfo.size != 0) {
                        if (!this.formatSet) {
                            ErrorLog.reportError("drain:muxer hasn't started");
                            return;
                        }
                        // Timestamps never go backwards; for example, a sample at 900 µs that
                        // follows one at 1000 µs is written at 1000 µs.
                        if (this.bufferInfo.presentationTimeUs < this.lastPresentationTimeUs) {
                            this.bufferInfo.presentationTimeUs = this.lastPresentationTimeUs;
                        }
                        int i = this.trackIndex;
                        synchronized (mMuxer) {
                            // Samples are written only while the muxer counts at least one started
                            // track; otherwise they are dropped, but the buffer is still released
                            // below.
                            if (mMuxer.startedTracks > 0) {
                                mMuxer.muxer.writeSampleData(i, encoderOutputBuffer, this.bufferInfo);
                            }
                        }
                        this.lastPresentationTimeUs = this.bufferInfo.presentationTimeUs;
                        count = 0;
                    }
                    this.codec.releaseOutputBuffer(encoderStatus, false);
                    // End-of-stream from the codec clears running, which also makes later
                    // feedInput and signalFrame calls do nothing.
                    if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        this.running = false;
                        return;
                    }
                }
            }
        }
    }

    public final void feedInput(final int byteCount, final long presentationTimeUs, final ByteBuffer sourceBuffer) {
        final int bytesPerSecond;
        final MediaCodec codec = this.codec;
        if (!this.running || codec == null) {
            return;
        }
        // With no buffer and no bytes, this waits for a free input buffer and queues an
        // end-of-stream flag; the loop keeps polling until a buffer frees up or running turns
        // false.
        if (sourceBuffer == null || byteCount <= 0) {
            while (this.running) {
                final int inputBufferIndex = codec.dequeueInputBuffer(10000L);
                if (inputBufferIndex >= 0) {
                    final ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                    ((Buffer) inputBuffer).clear();
                    if (sourceBuffer == null && byteCount <= 0) {
                        codec.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        this.eosQueued = true;
                        return;
                    }
                    if (sourceBuffer != null) {
                        inputBuffer.put(sourceBuffer);
                    }
                    codec.queueInputBuffer(inputBufferIndex, 0, byteCount, presentationTimeUs, 0);
                    return;
                }
            }
            return;
        }
        final int position;
        // Only the bytes from the buffer's position up to min(byteCount, remaining) are sent,
        // split across as many codec input buffers as needed.
        final int inputOffset = position = sourceBuffer.position();
        final int inputEnd = inputOffset + Math.min(byteCount, sourceBuffer.remaining());
        bytesPerSecond = this.getBytesPerSecond();
        int bytesWritten = inputOffset;
        while (this.running && bytesWritten < inputEnd) {
            final int inputBufferIndex = codec.dequeueInputBuffer(10000L);
            if (inputBufferIndex < 0) {
                continue;
            }
            final ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
            ((Buffer) inputBuffer).clear();
            final int chunkLen = Math.min(inputEnd - bytesWritten, inputBuffer.remaining());
            // Works on a duplicate, so the caller's buffer keeps its own position and limit.
            final ByteBuffer inputChunk = sourceBuffer.duplicate();
            ((Buffer) inputChunk).position(bytesWritten);
            final int chunkEnd = bytesWritten + chunkLen;
            ((Buffer) inputChunk).limit(chunkEnd);
            inputBuffer.put(inputChunk);
            // Each chunk's timestamp advances by its byte offset converted to microseconds: at
            // 88200 bytes per second, a chunk starting 4096 bytes in gets presentationTimeUs +
            // 46439. With bytesPerSecond at 0, every chunk gets presentationTimeUs.
            codec.queueInputBuffer(inputBufferIndex, 0, chunkLen, bytesPerSecond > 0 ? presentationTimeUs + 1000000L * (bytesWritten - position) / bytesPerSecond: presentationTimeUs, 0);
            bytesWritten = chunkEnd;
        }
    }

    /**
     * Asks the worker for one drain pass; returns false and queues nothing once running is false
     * or stop has been requested.
     */
    public final boolean signalFrame() {
        synchronized (this.lock) {
            if (!this.running || this.stopRequested) {
                return false;
            }
            this.pendingFrames++;
            this.lock.notifyAll();
            return true;
        }
    }

    public void release() {
        Exception e;
        try {
            // For a video encoder, the listener's controller is cast to RecordableRenderer and its
            // encoder reference is cleared; any failure here is logged and teardown continues.
            if (this instanceof SurfaceVideoEncoder) {
                ((RecordableRenderer)this.listener.controller).videoEncoder = null;
            } else {
                this.listener.getClass();
            }
        } catch (final Exception ignored) {
            e = ignored;
            Log.e("MediaEncoder", "failed onStopped", e);
        }
        this.running = false;
        MediaCodec mediaCodec = this.codec;
        if (mediaCodec != null) {
            // Stop and release are tried separately, so a failed stop still lets the codec be
            // released.
            try {
                mediaCodec.stop();
            } catch (final Exception ignoredStop) {
                e = ignoredStop;
                Log.e("MediaEncoder", "failed stopping MediaCodec", e);
            }

            try {
                this.codec.release();
            } catch (final Exception ignoredRelease) {
                e = ignoredRelease;
                Log.e("MediaEncoder", "failed releasing MediaCodec", e);
            }

            this.codec = null;
        }

        WeakReference weakReference = this.muxerRef;
        MediaMuxerWrapper mediaMuxerWrapper = null;
        if (weakReference != null) {
            mediaMuxerWrapper = (MediaMuxerWrapper) weakReference.get();
        }

        if (mediaMuxerWrapper != null) {
            // Only an encoder that added a track gives one back; when startedTracks drops to 0 or
            // below, the muxer is released.
            if (this.formatSet) {
                synchronized (mediaMuxerWrapper) {
                    final int startedTracks = --mediaMuxerWrapper.startedTracks;
                    if (mediaMuxerWrapper.trackCount > 0 && startedTracks <= 0) {
                        if (!mediaMuxerWrapper.released) {
                            mediaMuxerWrapper.release();
                        }
                    }
                }
            }

            synchronized (mediaMuxerWrapper) {
                // The muxer is also released when the last registered encoder leaves; both paths
                // check released first, so the muxer is not released twice.
                if (mediaMuxerWrapper.encoders.remove(this) && mediaMuxerWrapper.encoders.isEmpty()) {
                    if (!mediaMuxerWrapper.released) {
                        mediaMuxerWrapper.release();
                    }
                }
            }
        }
        this.bufferInfo = null;
    }

    public void signalEndOfStream() {
        final long currentTimeUs = System.nanoTime() / 1000;
        final long lastPresentationTimeUs = this.lastPresentationTimeUs;
        // The end-of-stream timestamp is the later of now (in microseconds) and the last written
        // sample; for example, now 5000 and last 7000 gives 7000.
        this.feedInput(0, currentTimeUs < lastPresentationTimeUs ? currentTimeUs + (lastPresentationTimeUs - currentTimeUs) : currentTimeUs, null);
    }

    public boolean start() {
        synchronized(lock) {
            this.running = true;
            this.stopRequested = false;
            lock.notifyAll();
            return true;
        }
    }

    public void stop() {
        synchronized (lock) {
            // Repeated calls return early.
            if(this.stopRequested) {
                return;
            }
            this.stopRequested = true;
            lock.notifyAll();
        }
        MediaMuxerWrapper mediaMuxerWrapper = null;
        if(this.muxerRef != null) {
            mediaMuxerWrapper = (MediaMuxerWrapper) muxerRef.get();
        }
        // Wakes a drain thread that is waiting on the muxer to start, so it rechecks stopRequested
        // at once instead of finishing its 100 ms wait.
        if(mediaMuxerWrapper != null) {
            synchronized (mediaMuxerWrapper) {
                mediaMuxerWrapper.notifyAll();
            }
        }
    }

    public abstract void prepare() throws IOException;

    @Override
    public final void run() {
        boolean eosCompleted = false;
        // an interrupted wait ends the thread without releasing the encoder
        boolean interrupted = false;
        // Resets the stop state and frame count, then releases the constructor blocked in
        // lock.wait.
        synchronized (this.lock) {
            this.stopRequested = false;
            this.pendingFrames = 0;
            this.lock.notify();
        }
        try {
            while(true) {
                boolean done;
                boolean hasFrame;
                // Reads the stop flag and takes one pending frame in a single locked step.
                synchronized (this.lock) {
                    done = this.stopRequested;
                    hasFrame = pendingFrames > 0;
                    if(hasFrame) {
                        pendingFrames--;
                    }
                }
                // Stop takes priority over pending frames: drain what is ready, queue
                // end-of-stream, then drain until the codec returns it or the three-second limit
                // passes.
                if(done) {
                    this.drainEncoder();
                    this.signalEndOfStream();
                    this.drainEncoder();
                    eosCompleted = true;
                    break;
                }
                if(hasFrame) {
                    drainEncoder();
                } else {
                    synchronized (this.lock) {
                        try {
                            // Rechecks under the lock before waiting, so a signalFrame or stop
                            // arriving after the earlier read is not missed.
                            if (!this.stopRequested && pendingFrames == 0) {
                                lock.wait();
                            }
                        } catch(InterruptedException e) {
                            interrupted = true;
                            break;
                        }
                    }
                }
            }
            if (!interrupted) {
                this.release();
            }
        } catch (Throwable e) {
            Log.e("MediaEncoder", "encoder thread failed", e);
            // Once end-of-stream has completed, the error can only have come from release itself,
            // so release is not retried.
            if(!eosCompleted) {
                try {
                    this.release();
                } catch (Throwable releaseError) {
                    Log.e("MediaEncoder", "release after failure", releaseError);
                }
            }
            try {
                this.listener.onInterrupted();
            } catch (Throwable listenerError) {
                Log.e("MediaEncoder", "onInterrupted", listenerError);
            }
        }
        // Marks the encoder stopped, so signalFrame refuses frames from now on unless start is
        // called again.
        synchronized(this.lock) {
            this.stopRequested = true;
            this.running = false;
        }
    }
}
