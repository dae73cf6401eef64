/*
 * Sets up an AAC audio encoder for the muxer. prepare first picks the first encoder in the codec
 * list that handles AAC. It then tests each capture format with each audio source by opening a
 * short-lived AudioRecord, keeps the first combination that initializes, and configures and starts
 * a MediaCodec with those values. The chosen sampleRate and channelCount also drive
 * getBytesPerSecond. start2 starts a single AudioThread on demand and release drops it; both use
 * threadLock.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public final class MediaAudioEncoder extends MediaEncoder {
   // Each entry: sample rate, channel mask, channel count.
   public static final int[][] SUPPORTED_CONFIGS = new int[][]{{44100, AudioFormat.CHANNEL_IN_STEREO, 2}, {48000, AudioFormat.CHANNEL_IN_STEREO, 2}, {44100, AudioFormat.CHANNEL_IN_MONO, 1}, {48000, AudioFormat.CHANNEL_IN_MONO, 1}};
   public static final int[] AUDIO_SOURCES;
   public AudioSettings encoderCallback;
   public AudioThread encoderThread;
   public int channelConfig;
   public int channelCount;
   public volatile long encodedTimeUs;
   public volatile long lastTimestampUs;
   /**
    * Guards encoderThread so start2 and release cannot interleave while one creates or clears the
    * thread reference.
    */
   public final Object threadLock;
   public int sampleRate;

   public MediaAudioEncoder(MediaMuxerWrapper muxer, ControllerHolder controller) {
      super(muxer, controller);
      this.threadLock = new Object();
      // These defaults match the first SUPPORTED_CONFIGS entry and stay in place unless a recorder
      // opens in prepare.
      this.sampleRate = 44100;
      this.channelConfig = AudioFormat.CHANNEL_IN_STEREO;
      this.channelCount = 2;
      this.lastTimestampUs = -1L;
   }

   @Override
   public final int getBytesPerSecond() {
      // Assumes 16-bit PCM, so each sample is 2 bytes; for example, 44100 Hz stereo gives 44100 ×
      // 2 × 2 = 176400 bytes per second.
      return this.sampleRate * this.channelCount * 2;
   }

   @Override
   public final void prepare() throws IOException {
      // Resets the per-session state from the superclass so a repeated prepare starts from no
      // track and no end-of-stream.
      this.trackIndex = -1;
      this.eosQueued = false;
      this.formatSet = false;
      MediaCodecInfo codecInfo = null;
      int codecCount = MediaCodecList.getCodecCount();

      // The labelled break leaves both loops at the first AAC match, so the order of the system
      // codec list decides which encoder is used.
      search:
      for(int i = 0; i < codecCount; ++i) {
         MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
         if (info.isEncoder()) {
            String[] supportedTypes = info.getSupportedTypes();
            for (String type : supportedTypes) {
               if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                  codecInfo = info;
                  break search;
               }
            }
         }
      }

      // Without an AAC encoder there is no probing and no codec is created; only the error is
      // logged.
      if (codecInfo == null) {
         Log.e("MediaAudioEncoder", "Unable to find an appropriate codec for audio/mp4a-latm");
         return;
      }

      // Probe each format with each audio source until a recorder opens.
      for (int[] config : SUPPORTED_CONFIGS) {
         // A non-positive size means the device rejects this combination, so the format is
         // skipped.
         int minBufferSize = AudioRecord.getMinBufferSize(config[0], config[1], AudioFormat.ENCODING_PCM_16BIT);
         if (minBufferSize > 0) {
            for (int source : AUDIO_SOURCES) {
               AudioRecord record = null;
               boolean opened = false;

               try {
                  // Uses four times the minimum buffer size.
                  record = new AudioRecord(source, config[0], config[1], AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 4);
                  // Only STATE_INITIALIZED counts as success. A recorder that is built but not
                  // initialized leaves the current values untouched and the next source is tried.
                  if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                     this.sampleRate = config[0];
                     this.channelConfig = config[1];
                     this.channelCount = config[2];
                     opened = true;
                  }
               } catch (Exception e) {
                  Log.w("MediaAudioEncoder", "Formato " + config[0] + "Hz/" + config[2] + "ch non apribile (source " + source + "): " + e.getMessage());
               } finally {
                  // The test recorder is released on every path, success, failure or exception, so
                  // no AudioRecord from probing stays open after prepare.
                  if (record != null) {
                     record.release();
                  }
               }

               // On the first working pair the encoder is created, configured and started, and the
               // method returns. An IOException from createEncoderByType propagates to the caller.
               if (opened) {
                  MediaFormat format = Logger2.createAudioFormat(this.sampleRate, this.channelConfig, this.channelCount);
                  this.codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                  this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                  this.codec.start();
                  return;
               }
            }
         }
      }

      // Reached only when every format and source pair fails or is rejected; no codec is created,
      // and the failure is both logged and reported.
      Log.e("MediaAudioEncoder", "Nessun formato di cattura utilizzabile: microfono non disponibile");
      ErrorReporter.report("Microphone not available");
   }

   @Override
   public final void release() {
      // Only clears the reference under the lock; a later start2 will then create a fresh
      // AudioThread.
      synchronized(this.threadLock) {
         this.encoderThread = null;
      }

      super.release();
   }

   @Override
   public final boolean start2() {
      super.start2();
      boolean alive;
      synchronized(this.threadLock) {
         // At most one thread is created between releases; repeated start2 calls reuse the
         // existing one.
         if (this.encoderThread == null) {
            this.encoderThread = new AudioThread(this);
            this.encoderThread.start();
         }

         // If an existing thread has already finished, this returns false and no new thread is
         // started.
         alive = this.encoderThread.isAlive();
      }

      return alive;
   }

   static {
      // Tried in order. The first one that opens wins.
      AUDIO_SOURCES = new int[]{MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.DEFAULT, MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.VOICE_COMMUNICATION, MediaRecorder.AudioSource.VOICE_RECOGNITION};
   }
}
