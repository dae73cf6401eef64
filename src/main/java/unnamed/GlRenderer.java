/*
 * Holds GL ES 2.0 program state and constant uniform values for a shader pass drawn over quads.
 * bindUniforms must run after program, buffers and all locations are set. It activates the
 * program, uploads every uniform and binds the first buffer as a four-float vertex attribute with
 * blending on. drawElements then draws the index range with reverse-subtract blending.
 * fillQuadBuffer writes vertex data in the same four-float layout.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class GlRenderer {

	public static final String[] uniformNames = {
			"PARTICLE_COUNT", "HORIZONTAL_LINES", "DOTS_COUNT",
			"LINE_ZONE", "BOTTOM_FOCUS", "dropoutColor",
	};
	// Vertici di un quad di fullscreen (triangoli)
	public static final float[] quadVertices = {
			0, 0, 1, 0, 0, 1,  // Triangle 1
			1, 0, 1, 1, 0, 1   // Triangle 2
	};
	public static final String[] attributeNames = {
			"width", "height", "fboWidth", "fboHeight", "tapeField", "tapeEpoch",
	};
	public final float[] uniformValues;
	public final int[] uniformLocations;
	public final int[] fboUniformLocations;
	public final int[] bufferIds = new int[2];
	public final long startTimeMillis = System.currentTimeMillis();
	public final int glVersion = 2;
	public int vertexBuffer;
	public int indexBuffer;
	public int program;
	public int textureId;
	public int drawCount;
	public int indexOffset;
	public int indexCount;
	public int positionHandle;
	public int alphaHandle;
	public float tapeField;
	public float tapeEpoch;
	public long lastFrameTime = -1;
	public boolean initialized;

	public GlRenderer(float particleCount, float horizontalLines, float lineZone, float bottomFocus, float dropoutColor) {
		// Values follow the uniformNames order; the third entry, DOTS_COUNT, is fixed at 6.0
		// instead of coming from a parameter.
		uniformValues = new float[]{
                particleCount, horizontalLines, 6.0f, lineZone, bottomFocus, dropoutColor
        };
		uniformLocations = new int[uniformValues.length];
		// One location per name in attributeNames; bindUniforms fills them in that order with
		// canvas size, raw size, tapeField and tapeEpoch.
		fboUniformLocations = new int[attributeNames.length];
	}

	/**
	 * Writes count quads of four vertices, each vertex four floats: index i, layer, corner x,
	 * corner y, with corners (0,0), (1,0), (0,1), (1,1). For example, count 2 writes 32 floats, so
	 * the buffer must have that much room left.
	 */
	public static void fillQuadBuffer(FloatBuffer buffer, int layer, int count) {
		for (int i = 0; i < count; i++) {
			buffer.put(i).put(layer).put(0).put(0);
			buffer.put(i).put(layer).put(1).put(0);
			buffer.put(i).put(layer).put(0).put(1);
			buffer.put(i).put(layer).put(1).put(1);
		}
	}

	public final void bindUniforms(float canvasWidth, float canvasHeight, int rawWidth, int rawHeight) {
		GLES20.glUseProgram(program);
		for (int i = 0; i < uniformLocations.length; ++i) {
			GLES20.glUniform1f(uniformLocations[i], uniformValues[i]);
		}
		GLES20.glUniform1f(fboUniformLocations[0], canvasWidth);
		GLES20.glUniform1f(fboUniformLocations[1], canvasHeight);
		GLES20.glUniform1f(fboUniformLocations[2], rawWidth);
		GLES20.glUniform1f(fboUniformLocations[3], rawHeight);
		GLES20.glUniform1f(fboUniformLocations[4], tapeField);
		GLES20.glUniform1f(fboUniformLocations[5], tapeEpoch);


		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0]);
		// A stride of 16 bytes is four floats per vertex, the layout fillQuadBuffer writes.
		GLES20.glVertexAttribPointer(positionHandle, 4, GLES20.GL_FLOAT, false, 16, 0);
		GLES20.glEnableVertexAttribArray(positionHandle);
		// Blending is left enabled for drawElements, which sets its own equation and factors.
		GLES20.glEnable(GLES20.GL_BLEND);
	}

	public final void drawElements() {
		// Blend a sottrazione inversa
		GLES20.glBlendEquation(GLES20.GL_FUNC_REVERSE_SUBTRACT);
		// With reverse subtract and factors ONE, ONE the result is destination minus source, so
		// drawn pixels darken what is already there.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		GLES20.glUniform1f(alphaHandle, 1f);
		// indexOffset counts shorts and is doubled into a byte offset, e.g. 3 starts at byte 6.
		// Afterwards only the equation is reset; blend factors stay ONE, ONE.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawCount, GLES20.GL_UNSIGNED_SHORT, indexOffset * 2);
		// Ripristina il blend predefinito
		GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
	}

}
