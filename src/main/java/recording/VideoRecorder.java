package recording;

import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

import render.RenderNode;

/**
 * A pipeline end point that records what reaches it into an MP4 file at outputPath: each frame is
 * drawn into its framebuffer and, while recording, onto the encoder's input surface, stamped with
 * the time since the start. The microphone is recorded when recordAudio is set.
 */
public class VideoRecorder extends RenderNode {
    /** Told on the thread that starts or stops the recording. */
    public interface RecordingListener {
        void onRecordingStarted();

        void onRecordingStopped();

        /** The file at path is complete. */
        void onRecordingFinished(String path);
    }

    public String outputPath;
    public boolean recordVideo;
    public boolean recordAudio;
    public RecordingListener recordingListener;
    public MediaRecorder mediaRecorder;
    public Surface encoderSurface;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public long startNanos;
    private volatile boolean recording;

    public VideoRecorder(String outputPath, boolean recordVideo, boolean recordAudio) {
        this.outputPath = outputPath;
        this.recordVideo = recordVideo;
        this.recordAudio = recordAudio;
    }

    public final boolean isRecording() {
        return recording;
    }

    /**
     * Starts recording to outputPath at this recorder's size. Returns false, recording nothing,
     * when it is already recording or the encoder cannot be set up.
     */
    public synchronized boolean startRecording() {
        if (recording) return false;
        MediaRecorder recorder = new MediaRecorder();
        try {
            if (recordAudio) recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordVideo) recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(outputPath);
            if (recordVideo) {
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setVideoSize(width, height);
                recorder.setVideoFrameRate(30);
                recorder.setVideoEncodingBitRate(width * height * 6);
            }
            if (recordAudio) recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            encoderSurface = recordVideo ? recorder.getSurface() : null;
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("VideoRecorder", "startRecording failed", e);
            recorder.release();
            encoderSurface = null;
            return false;
        }
        mediaRecorder = recorder;
        startNanos = System.nanoTime();
        recording = true;
        if (recordingListener != null) recordingListener.onRecordingStarted();
        return true;
    }

    /** Stops and finishes the file; does nothing when not recording. */
    public synchronized void stopRecording() {
        if (!recording) return;
        recording = false;
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        if (recordingListener != null) recordingListener.onRecordingStopped();
        boolean complete = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping before any frame was encoded leaves no valid file.
            complete = false;
        }
        recorder.release();
        encoderSurface = null;
        if (complete && recordingListener != null) recordingListener.onRecordingFinished(outputPath);
    }

    @Override
    public void drawContent() {
        super.drawContent();
        Surface surface = encoderSurface;
        if (!recording || surface == null) {
            releaseEglSurface();
            return;
        }
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        if (display == EGL14.EGL_NO_DISPLAY || context == EGL14.EGL_NO_CONTEXT) return;
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            int[] id = new int[1];
            EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, id, 0);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_CONFIG_ID, id[0], EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
            if (count[0] == 0) return;
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
            if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
                eglSurface = EGL14.EGL_NO_SURFACE;
                return;
            }
        }
        // The frame just drawn is drawn again onto the encoder's surface.
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        super.drawContent();
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, System.nanoTime() - startNanos);
        EGL14.eglSwapBuffers(display, eglSurface);
        EGL14.eglMakeCurrent(display, drawSurface, readSurface, context);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
    }

    private void releaseEglSurface() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    @Override
    public void onDestroy() {
        releaseEglSurface();
        super.onDestroy();
    }
}
