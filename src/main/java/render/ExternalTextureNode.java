/*
 * Owns the producer's frame stream. onInitialize creates the external texture, wraps it in a
 * SurfaceTexture and Surface, and only then calls onSurfaceReady. Each drawContent latches the
 * newest frame and its transform before drawing, and applyUniforms binds that texture and matrix.
 * onDestroy releases the surface, the SurfaceTexture and the texture.
 */
package render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * A start node fed by a producer (camera or player) through a SurfaceTexture on an external
 * texture. onSurfaceReady hands the producer its Surface on the GL thread; each new frame runs
 * frameAvailable, which asks the view to render.
 */
public abstract class ExternalTextureNode extends RenderNode implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * u_Matrix is the SurfaceTexture's transform, which maps the quad's coordinates into the
     * producer's buffer.
     */
    public static final String EXTERNAL_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 v_TexCoord;\n"
            + "uniform samplerExternalOES u_Texture;\n"
            + "uniform mat4 u_Matrix;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_Texture, (u_Matrix * vec4(v_TexCoord, 0.0, 1.0)).xy);\n"
            + "}\n";

    /**
     * Read once into a local in onFrameAvailable, so a change between the null check and the call
     * cannot reach run.
     */
    public Runnable frameAvailable;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final float[] transformMatrix = new float[16];
    public int matrixLocation;

    protected ExternalTextureNode() {
        fragmentShader = EXTERNAL_FRAGMENT_SHADER;
    }

    /** The producer's buffer size. */
    public abstract void onSurfaceReady(SurfaceTexture surfaceTexture, Surface surface);

    @Override
    public void onInitialize() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        // External textures take only NEAREST or LINEAR filtering, with no mipmaps.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        textureId = texture[0];
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        // Called last, so the producer only receives a Surface whose texture and listener already
        // exist.
        onSurfaceReady(surfaceTexture, surface);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Runnable listener = frameAvailable;
        if (listener != null) listener.run();
    }

    @Override
    public void fetchUniformLocations() {
        super.fetchUniformLocations();
        matrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
    }

    @Override
    public void applyUniforms() {
        // Replaces the inherited setup: u_Texture is a samplerExternalOES, so the texture is bound
        // to the external target on unit 0.
        bindVertices();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(samplerLocation, 0);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0);
    }

    @Override
    public void drawContent() {
        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            // The transform belongs to the frame just latched, so it must be read after
            // updateTexImage.
            texture.updateTexImage();
            texture.getTransformMatrix(transformMatrix);
        }
        super.drawContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (surface != null) surface.release();
        if (surfaceTexture != null) surfaceTexture.release();
        surface = null;
        surfaceTexture = null;
        // Zeroed after deletion, so a second onDestroy deletes nothing.
        if (textureId != 0) GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = 0;
    }
}
