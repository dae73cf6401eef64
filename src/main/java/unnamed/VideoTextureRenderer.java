/*
 * Renders a video through a GL external texture. A player writes frames to a Surface built on a
 * SurfaceTexture, and each new frame can request a render from the fit view. draw latches the
 * newest image and its timestamp before the parent class draws. onInitialize creates the texture,
 * SurfaceTexture and Surface and hands the surface to any existing player. prepareMediaPlayer then
 * needs a player, a context, a source uri, a surface and a set needsPrepare flag before it resets
 * and prepares the player. onDestroy releases the texture, SurfaceTexture, Surface and player.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import cn.ezandroid.lib.ezfilter.core.environment.SurfaceFitView;

public final class VideoTextureRenderer extends PingPongFramebuffer implements SurfaceTexture.OnFrameAvailableListener {
    public Context context;
    public ControllerHolder frameCallback;
    public SurfaceFitView fitView;
    public TimeSource glState;
    public float[] transformMatrix;
    public int uMatrixLocation;
    public int cropScaleLocation;
    public float cropScaleX;
    public float cropScaleY;
    public Uri sourceUri;
    /**
     * Written in draw and declared volatile so other threads read the latest frame timestamp.
     */
    public volatile long timestamp;
    public int videoWidth;
    public int videoHeight;
    public float volumeLeft;
    public float volumeRight;
    public boolean looping;
    public VideoPlayer player;
    /**
     * prepareMediaPlayer proceeds only while this is true and clears it before preparing, so one
     * request leads to at most one prepare; onInitialize and onDestroy also clear it.
     */
    public boolean needsPrepare;
    public boolean released;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public ActionModeRequest filterChain;

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        RenderTarget view = fitView;
        // A render mode of 0 gets one explicit render request per new frame; other modes get none
        // here.
        if (view.getRenderMode() == 0) {
            view.requestRender();
        }
    }

    public final int getPosition() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null) {
            try {
                // getCurrentPosition can throw in states where the player is not ready. Both that
                // case and a missing player read as position 0.
                return mediaPlayer.getCurrentPosition();
            } catch (RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }

    public final void configurePlayer() {
        player.setLooping(looping);
        player.setVolume(volumeLeft, volumeRight);
        final VideoPlayer localPlayer = player;
        // Each listener forwards to a Clock bound to this renderer with its own code: 4 for
        // prepared, 5 for completion, 6 for error.
        Clock clock = new Clock(this, 4);
        // The getClass calls throw NullPointerException early if the player is null, before any
        // listener is built.
        localPlayer.getClass();
        localPlayer.setOnPreparedListener(new PreparedListenerAdapter(localPlayer, clock));
        VideoPlayer localPlayer2 = player;
        Clock clock2 = new Clock(this, 5);
        localPlayer2.getClass();
        localPlayer2.setOnCompletionListener(new CompletionListenerAdapter(localPlayer2, clock2));
        VideoPlayer localPlayer3 = player;
        Clock clock3 = new Clock(this, 6);
        localPlayer3.getClass();
        localPlayer3.setOnErrorListener(new ErrorListenerAdapter(localPlayer3, clock3));
    }

    public final boolean prepareMediaPlayer() {
        if (player == null || !needsPrepare || context == null || sourceUri == null || surface == null) {
            return false;
        }
        try {
            // Cleared before the calls that can throw, so a failed prepare is not retried until
            // the flag is set again.
            needsPrepare = false;
            player.reset();
            player.setDataSource(context, sourceUri);
            // Volume is forced to zero before configurePlayer applies it, so playback prepared
            // here is muted whatever volume was set earlier.
            volumeLeft = 0.0f;
            volumeRight = 0.0f;
            configurePlayer();
            player.setSurface(surface);
            // Returns at once; the prepared listener installed by configurePlayer fires once
            // preparation completes.
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void applyUniforms() {
        bindVertices();
        // SurfaceTexture frames must be sampled as an external OES texture; it is bound on unit 0
        // to match the sampler value.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(samplerLocation, 0);
        float[] matrix = transformMatrix;
        // The transform is re-read into the reused array on each call, since it can change with
        // each latched frame.
        surfaceTexture.getTransformMatrix(matrix);
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        GLES20.glUniform2f(cropScaleLocation, cropScaleX, cropScaleY);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Zero marks "no texture"; both here and in onInitialize it is reset to 0 after deletion.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        sourceUri = null;
        if (player != null) {
            player.release();
            player = null;
            needsPrepare = false;
        }
    }

    @Override
    public final void draw() {
        try {
            // Latches the newest frame; a failure is only logged and the parent draw still runs.
            surfaceTexture.updateTexImage();
            timestamp = surfaceTexture.getTimestamp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.draw();
    }

    @Override
    public final void onInitialize() {
        super.onInitialize();
        needsPrepare = false;
        // An older texture, SurfaceTexture or Surface is released before its replacement is made,
        // so initializing again does not leave the old ones allocated.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        textureId = textureIds[0];
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        surfaceTexture = new SurfaceTexture(textureId);
        // The buffer size is matched to the video only when the player already reports both
        // dimensions; otherwise the SurfaceTexture keeps its default size.
        if (player != null && player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
            surfaceTexture.setDefaultBufferSize(player.getVideoWidth(), player.getVideoHeight());
        }
        surfaceTexture.setOnFrameAvailableListener(this);
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        if (player != null) {
            // An existing player is pointed at the new surface so its frames reach the new
            // texture.
            player.setSurface(surface);
        }
        // The follow-up task runs later on the main looper, not inside this call.
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(this, 4));
    }

    @Override
    public final void onProgramLinked() {
        super.onProgramLinked();
        // Names must match the shader source; a missing name gives location -1, and GL ignores
        // uniform calls on -1.
        uMatrixLocation = GLES20.glGetUniformLocation(programId, "u_Matrix");
        cropScaleLocation = GLES20.glGetUniformLocation(programId, "u_CropScale");
    }
}
