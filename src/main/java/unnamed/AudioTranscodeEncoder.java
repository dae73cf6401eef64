/*
 * Re-encodes the first audio track of a source URI through the MediaEncoder base. prepare opens a
 * MediaExtractor and, when the track must be decoded, starts a MediaCodec decoder for it.
 * startEncoding then launches one DecodeThread. stop and joinDecodeThread wake waiters on
 * decodeLock, and signalEndOfStream and release wait up to 500 ms for that thread before reading
 * eosPtsUs or freeing the decoder and extractor.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioTranscodeEncoder extends MediaEncoder {
    private static final String TAG = "MediaVideoAudioEncoder";
    public final Context context;
    public final TranscodeCallback callback;
    public final Uri sourceUri;
    public MediaExtractor extractor;
    public MediaCodec decoder;
    public DecodeThread decodeThread;
    public volatile long lastPresentationUs;

    public int audioTrackIndex = -1;
    public MediaFormat audioFormat;
    public long startTimeUs = 0;

    /**
     * stop and joinDecodeThread call notifyAll on this monitor so any thread blocked in wait on it
     * wakes and can recheck its state.
     */
    public final Object decodeLock = new Object();

    public long eosPtsUs = 0;
    public volatile int decodedFrameCount = 0;
public AudioSettings audioSettings;

    /**
     * Saturates instead of wrapping, so 40000.0f gives 32767 and -40000.0f gives -32768; in-range
     * values are truncated toward zero by the cast, so -1.7f becomes -1.
     */
    public static short clampToShort(float v) {
        if (v > 32767.0f) return 32767;
        if (v < -32768.0f) return -32768;
        return (short) v;
    }
    public AudioTranscodeEncoder(MediaMuxerWrapper muxerWrapper, WindowInsetsHelper callback, Context context, Uri sourceUri, long startTimeUs, TranscodeCallback listener) {
        super(muxerWrapper, callback);
        this.lastPresentationUs = -1;

        this.context = context;
        this.sourceUri = sourceUri;
        this.startTimeUs = startTimeUs;
        this.callback = listener;
    }

    /**
     * Averages each group of {@code reduction} 16-bit little-endian frames and downmixes them
     * to {@code outChannels} (mono when 1, stereo otherwise) in place.
     *
     * @return the number of bytes written
     */
    public static int downmixPcm(ByteBuffer audio, int byteCount, int channels, int outChannels, int reduction) {
        // Zero or negative channel counts are treated as mono, so bytesPerFrame is never 0.
        int srcChannels = Math.max(1, channels);
        if (srcChannels == outChannels && reduction == 1) {
            return byteCount;
        }
        int bytesPerFrame = srcChannels * 2;
        // The duplicate shares content but has its own byte order, so the caller's buffer order is
        // untouched; all access uses absolute offsets from index 0, ignoring position.
        ByteBuffer bb = audio.duplicate();
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // Integer division drops a trailing partial frame and any frames that don't fill a whole
        // group. Example: stereo, reduction 2, byteCount 18 gives srcFrames 4 and outFrames 2;
        // mono output returns 4 bytes.
        int srcFrames = byteCount / bytesPerFrame;
        int outFrames = srcFrames / reduction;
        int outBytesPerFrame = outChannels == 1 ? 2 : 4;
        // Mono widened to stereo without reduction writes twice what it reads, so it runs from the
        // last frame back and never overwrites a source frame before reading it.
        boolean backward = outBytesPerFrame > reduction * bytesPerFrame;

        // Forward order is safe in place when an output frame is no wider than its source group,
        // because write offset i*outBytesPerFrame then never passes read offset
        // i*reduction*bytesPerFrame.
        for (int n = 0; n < outFrames; n++) {
            int i = backward ? outFrames - 1 - n : n;
            int writeOff = i * outBytesPerFrame;
            float sumL = 0, sumR = 0;
            for (int k = 0; k < reduction; k++) {
                int srcFrameIdx = (i * reduction + k) * srcChannels * 2;
                if (srcChannels == 1) {
                    float s = bb.getShort(srcFrameIdx);
                    sumL += s;
                    sumR += s;
                } else {
                    float l = bb.getShort(srcFrameIdx);
                    float r = bb.getShort(srcFrameIdx + 2);
                    if (srcChannels >= 6) {
                        // Fold the centre channel and the rear pair into left and right
                        float c = 0.7071f * bb.getShort(srcFrameIdx + 4);
                        // Reads byte offsets 4, 8 and 10, the third, fifth and sixth channels.
                        // Example: l, c and the fifth channel all 10000 give
                        // (10000+7071+7071)*0.5858 ≈ 14142.
                        float fl = 0.7071f * bb.getShort(srcFrameIdx + 8) + c + l;
                        float fr = 0.7071f * bb.getShort(srcFrameIdx + 10) + c + r;
                        l = fl * 0.5858f;
                        r = fr * 0.5858f;
                    }
                    sumL += l;
                    sumR += r;
                }
            }
            float ml = sumL / reduction;
            float mr = sumR / reduction;
            if (outChannels == 1) {
                float m = (ml + mr) * 0.5f;
                bb.putShort(writeOff, clampToShort(m));
            } else {
                bb.putShort(writeOff, clampToShort(ml));
                bb.putShort(writeOff + 2, clampToShort(mr));
            }
        }
        return outFrames * outBytesPerFrame;
    }

    public final void joinDecodeThread() {
        Thread t = decodeThread;
        // A thread can't usefully join itself, so a call from the decode thread returns at once.
        if (t == null || t == Thread.currentThread()) return;
        synchronized (decodeLock) {
            decodeLock.notifyAll();
        }
        try {
            // Returns after at most 500 ms even if the thread still runs; an interrupt is
            // swallowed and not restored.
            t.join(500);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public final boolean startEncoding() {
        super.startEncoding();
        // Only the first call starts a thread and returns true; later calls return false until
        // release clears decodeThread.
        if (decodeThread == null) {
            decodeThread = new DecodeThread(this);
            decodeThread.start();
            return true;
        }
        return false;
    }

    @Override
    public final void stop() {
        super.stop();
        synchronized (decodeLock) {
            decodeLock.notifyAll();
        }
    }

    @Override
    public final void prepare() throws IOException {
        trackIndex = -1;
        isEos = false;
        muxerStarted = false;
        extractor = new MediaExtractor();
        if (sourceUri != null && context != null) {
            extractor.setDataSource(context, sourceUri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    audioTrackIndex = i;
                    audioFormat = format;
                    extractor.selectTrack(i);
                    break;
                }
            }
            if (audioTrackIndex >= 0) {
                String srcMime = audioFormat.getString(MediaFormat.KEY_MIME);
                // Parsed as (settings present and vintage not 1) or (source not AAC): an AAC track
                // with no settings or with vintage 1 skips decoding.
                boolean needsDecode = audioSettings != null && audioSettings.vintage != 1 || !MediaFormat.MIMETYPE_AUDIO_AAC.equals(srcMime);
                if (needsDecode) {
                    try {
                        decoder = MediaCodec.createDecoderByType(srcMime);
                        decoder.configure(audioFormat, null, null, 0);
                        decoder.start();
                    } catch (Exception e) {
                        if (decoder != null) {
                            try {
                                decoder.release();
                            } catch (Exception ignored) {
                            }
                            decoder = null;
                        }
                        throw new IOException("No decoder for source audio " + srcMime, e);
                    }
                    inputSource = null;
                    Log.d(TAG, "Transcode " + srcMime + " -> AAC (vintage: " + (audioSettings != null && audioSettings.vintage != 1 ? AudioChannels.nameOf(audioSettings.vintage) : "NONE") + ")");
                } else {
                    inputSource = null;
                }
                return;
            }
            VariantDispatcher.throwIOException("No audio track found in source video");
            return;
        }
        VariantDispatcher.throwIOException("No video source provided");
    }

    @Override
    public final void signalEndOfStream() {
        long eosPts;
        joinDecodeThread();
        eosPts = eosPtsUs;
        // With an input source, the end is passed to feedInput with size 0 and a null buffer;
        // otherwise only isEos is set.
        if (inputSource != null) {
            feedInput(0, eosPts, null);
            return;
        }
        isEos = true;
    }

    @Override
    public final void release() {
        joinDecodeThread();
        decodeThread = null;
        if (decoder != null) {
            // Stop and release are caught separately, so a failing stop still lets release run;
            // both errors are logged, not thrown.
            try {
                decoder.stop();
            } catch (Exception e) {
                Log.e(TAG, "decoder stop", e);
            }
            try {
                decoder.release();
            } catch (Exception e) {
                Log.e(TAG, "decoder release", e);
            }
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        super.release();
    }

    @Override
    public final int getBytesPerSecond() {
        return decodedFrameCount;
    }
}
