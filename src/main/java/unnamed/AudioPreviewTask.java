/*
 * Decodes the first audio track of the preview source from startPosition and plays it through a
 * streaming AudioTrack, pacing each buffer against clock and also handing the PCM to an
 * AudioWriter on previewSource.output. run loops while previewSource.active is true: it feeds
 * extracted samples into a MediaCodec decoder, drains decoded buffers, drops late ones, waits for
 * early ones, then downmixes to at most two channels and writes. The live AudioTrack is published
 * in previewSource.track and cleared in the finally block, which also releases the track, codec
 * and extractor. An output format change discards the track and writer so both are rebuilt with
 * the new rate and channel count.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Process;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AudioPreviewTask implements Runnable {

    /**
     * Supplies the context and uri to read, the active flag that ends playback, the writer target
     * and the slot that holds the live track.
     */
    public final PreviewSource previewSource;

    /**
     * Offset in microseconds passed to MediaExtractor.seekTo; zero or a negative value plays from
     * the start.
     */
    public final long startPosition;

    /**
     * Its now() value is added to the played position and compared with presentation times in
     * microseconds when pacing output.
     */
    public final Clock clock;

    public AudioPreviewTask(PreviewSource previewSource, long startPosition, Clock clock) {
        super();
        this.previewSource = previewSource;
        this.startPosition = startPosition;
        this.clock = clock;
    }

    @Override
    public final void run() {
        // Audio priority, so the decode and write loop can keep the AudioTrack fed without gaps.
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaCodec mediaCodec = null;
        AudioTrack audioTrack = null;
        try {
            // A source that cannot be opened throws here; the catch logs it and the finally block
            // still releases everything.
            mediaExtractor.setDataSource(previewSource.context, previewSource.uri, null);
            MediaFormat mediaFormat = null;
            // Only the first track whose MIME type starts with audio/ is selected, so any later
            // audio tracks are never read.
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    mediaExtractor.selectTrack(i);
                    mediaFormat = trackFormat;
                    break;
                }
            }
            if (mediaFormat == null) {
                Log.w("VintageAudioPreview", "No audio track in source, preview audio silent");
                return;
            }
            // SEEK_TO_CLOSEST_SYNC lands on the nearest sync sample, so decoding can begin
            // somewhat before or after startPosition.
            if (startPosition > 0) {
                mediaExtractor.seekTo(startPosition, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
            mediaCodec = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            mediaCodec.configure(mediaFormat, null, null, 0);
            mediaCodec.start();
            int sampleRate;
            // When the track format lacks these keys, 44100 Hz and 2 channels are assumed until an
            // output format change supplies real values.
            if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            } else {
                sampleRate = 44100;
            }
            int channelCount;
            if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            } else {
                channelCount = 2;
            }
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            byte[] pcmBytes = null;
            ByteBuffer pcmBuffer = null;
            boolean inputDone = false;
            // Counts frames accepted by the current AudioTrack; together with sampleRate it gives
            // the played position and restarts at zero for each new track.
            long framesWritten = 0L;
            AudioWriter audioWriter = null;
            // The loop ends when active turns false, after the end-of-stream buffer is handled, or
            // when an exception jumps to the catch.
            while (previewSource.active) {
                if (!inputDone) {
                    // Each dequeue waits at most 10 ms, so active and the output side are
                    // rechecked even when no buffer is free.
                    int inputIndex = mediaCodec.dequeueInputBuffer(10000L);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputIndex);
                        ((Buffer) inputBuffer).clear();
                        // readSampleData returns a negative size once no samples remain. The
                        // decoder then gets one empty buffer flagged end of stream, and
                        // inputDone stops any further input.
                        int sampleSize = mediaExtractor.readSampleData(inputBuffer, 0);
                        if (sampleSize >= 0) {
                            mediaCodec.queueInputBuffer(inputIndex, 0, sampleSize, mediaExtractor.getSampleTime(), 0);
                            mediaExtractor.advance();
                        } else {
                            mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        }
                    }
                }
                // Any other negative index, such as a timeout, is skipped by the check below and
                // the loop simply tries again.
                int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000L);
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Output format changed: pick up the new parameters and rebuild the track lazily
                    MediaFormat outputFormat = mediaCodec.getOutputFormat();
                    if (outputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }
                    if (outputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }
                    // The old track is released and the writer dropped; the next buffer that is
                    // written recreates both with the updated sampleRate and channelCount.
                    if (audioTrack != null) {
                        audioTrack.release();
                        previewSource.track = null;
                        audioTrack = null;
                    }
                    audioWriter = null;
                    framesWritten = 0L;
                    continue;
                }
                if (outputIndex < 0) {
                    continue;
                }
                // The end-of-stream buffer may still hold samples, so it is handled before the loop
                // ends.
                boolean endOfStream = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                if (bufferInfo.size > 0) {
                    long presentationTimeUs = bufferInfo.presentationTimeUs;
                    // Clamps to mono or stereo: 6 decoded channels give 2, while 0 or 1 give 1.
                    int outChannels = Math.min(2, Math.max(1, channelCount));
                    long playedUs = PreviewSource.positionAt(audioTrack, framesWritten, sampleRate);
                    // Example: a buffer due at 1,000,000 us has a deadline of 1,060,000 us; if now
                    // plus played is already 1,100,000 it is late and skipped, otherwise playback
                    // waits for it.
                    long deadlineUs = presentationTimeUs + 60000L;
                    long nowUs = clock.now();
                    // Buffers more than 60 ms late are dropped; otherwise wait until they are due
                    boolean late;
                    if (deadlineUs >= nowUs + playedUs) {
                        while (previewSource.active) {
                            long now = clock.now();
                            long played = PreviewSource.positionAt(audioTrack, framesWritten, sampleRate);
                            // Waiting stops once now plus played is within 20 ms of the
                            // presentation time, e.g. 485,000 + 20,000 >= 500,000; between checks
                            // it sleeps 5 ms, and an interrupt or an inactive source also ends the
                            // wait.
                            if (now + played + 20000L >= presentationTimeUs) {
                                break;
                            }
                            try {
                                Thread.sleep(5L);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                        late = false;
                    } else {
                        late = true;
                    }
                    // Stopping during the wait returns the buffer to the codec and leaves the loop
                    // without writing it.
                    if (!previewSource.active) {
                        mediaCodec.releaseOutputBuffer(outputIndex, false);
                        break;
                    }
                    // A late buffer writes nothing but is still released to the codec after this
                    // block.
                    if (!late) {
                        if (audioWriter == null) {
                            audioWriter = new AudioWriter(sampleRate, outChannels, previewSource.output);
                        }
                        if (audioTrack == null) {
                            // The track has twice the minimum buffer but never less than 16384
                            // bytes.
                            int channelMask = outChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                            // Example: a minimum of 7,056 bytes doubles to 14,112, which is then
                            // raised to 16,384.
                            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
                            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT,
                                    Math.max(minBufferSize * 2, 16384), AudioTrack.MODE_STREAM);
                            // Playback starts at once and framesWritten restarts so the played
                            // position refers to this track only.
                            previewSource.track = audioTrack;
                            audioTrack.play();
                            framesWritten = 0L;
                        }
                        // The scratch array grows only when a buffer is larger than it, never
                        // below 16384 bytes; pcmBuffer wraps the same array, so the bytes copied
                        // in are what downmixPcm receives and what the track write reads.
                        if (pcmBytes == null || pcmBytes.length < bufferInfo.size) {
                            pcmBytes = new byte[Math.max(bufferInfo.size, 16384)];
                            pcmBuffer = ByteBuffer.wrap(pcmBytes);
                        }
                        ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputIndex);
                        ((Buffer) outputBuffer).position(bufferInfo.offset);
                        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                        outputBuffer.get(pcmBytes, 0, bufferInfo.size);
                        int pcmSize = AudioTranscodeEncoder.downmixPcm(pcmBuffer, bufferInfo.size, channelCount,
                                outChannels, 1);
                        audioWriter.write(pcmBuffer, 0, pcmSize);
                        // The byte count is turned into frames at 2 bytes per 16-bit sample, e.g.
                        // 4096 bytes in stereo add 1024 frames; error codes of zero or below add
                        // nothing.
                        int written = audioTrack.write(pcmBytes, 0, pcmSize);
                        if (written > 0) {
                            framesWritten += written / (outChannels * 2);
                        }
                    }
                }
                // Every dequeued buffer, late ones included, goes back to the codec without
                // rendering.
                mediaCodec.releaseOutputBuffer(outputIndex, false);
                if (endOfStream) {
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("VintageAudioPreview", "preview audio error", e);
        } finally {
            // The shared slot is cleared before the track is released.
            previewSource.track = null;
            if (audioTrack != null) {
                try {
                    audioTrack.release();
                } catch (Exception ignored) {
                }
            }
            if (mediaCodec != null) {
                // Codec stop or release failures are swallowed, so a failed stop still releases the codec
                // and the extractor is still released.
                try {
                    mediaCodec.stop();
                } catch (Exception ignored) {
                }
                try {
                    mediaCodec.release();
                } catch (Exception ignored) {
                }
            }
            mediaExtractor.release();
        }
    }
}
