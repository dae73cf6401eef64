/*
 * Draws a bitmap as a GL texture through the inherited render node. It adds a u_CropScale uniform
 * and four texture-coordinate layouts. draw uploads the bitmap lazily whenever bitmapDirty is set.
 * onDestroy frees the texture and sets the flag again, so the next draw re-creates the texture.
 * Uniform locations must be fetched before applyUniforms uses cropScaleLocation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import render.RenderNode;
import render.RenderTarget;

public final class CropScaleTexture extends RenderNode {
    public float cropScaleX;
    public float cropScaleY;
    public int cropScaleLocation;
    public Bitmap bitmap;
    /**
     * Must be set to true after the bitmap changes. Otherwise draw keeps showing the old texture.
     */
    public boolean bitmapDirty;
    public int viewWidth;
    public int viewHeight;

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform2f(this.cropScaleLocation, this.cropScaleX, this.cropScaleY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int texture = this.textureId;
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            this.textureId = 0;
        }
        // Marks the bitmap for re-upload, because the texture it came from was just deleted.
        this.bitmapDirty = true;
    }

    @Override
    public void draw() {
        // Re-upload the bitmap as a texture when it has changed.
        if (this.bitmapDirty) {
            // Deletes the old texture first, so replacing the bitmap does not leave an unused GL
            // texture behind.
            int texture = this.textureId;
            if (texture != 0) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
                this.textureId = 0;
            }
            this.textureId = RenderTarget.loadTexture(this.bitmap, false);
            this.bitmapDirty = false;
        }
        super.draw();
    }

    @Override
    public void fetchUniformLocations() {
        super.fetchUniformLocations();
        this.cropScaleLocation = GLES20.glGetUniformLocation(this.program, "u_CropScale");
    }

    @Override
    public void initTexCoordBuffers() {
        // Each layout holds four (u, v) pairs, which is 8 floats or 32 bytes. The four layouts map
        // the quad's corners in different orientations.
        this.texCoordBuffers = new FloatBuffer[4];
        this.texCoordBuffers[0] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.texCoordBuffers[0].put(new float[]{0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f})).position(0);
        this.texCoordBuffers[1] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.texCoordBuffers[1].put(new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f})).position(0);
        this.texCoordBuffers[2] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.texCoordBuffers[2].put(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f})).position(0);
        this.texCoordBuffers[3] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.texCoordBuffers[3].put(new float[]{1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f})).position(0);
    }
}
