package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL program that draws its input texture over the whole viewport of the framebuffer bound at
 * draw time. On its own it is an end point of a pipeline (the screen); RenderNode adds an
 * offscreen framebuffer and targets. Subclasses set fragmentShader before the first draw, find
 * their uniforms in fetchUniformLocations and set them in applyUniforms. Every GL call runs on
 * the thread that owns the GL context.
 */
public class RenderTarget {
    public static final String VERTEX_SHADER = "attribute vec4 a_Position;\n"
            + "attribute vec2 a_TexCoord;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n  gl_Position = a_Position;\n  v_TexCoord = a_TexCoord;\n}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 v_TexCoord;\n"
            + "uniform sampler2D u_Texture;\n"
            + "void main() {\n  gl_FragColor = texture2D(u_Texture, v_TexCoord);\n}\n";

    public String vertexShader = VERTEX_SHADER;
    public String fragmentShader = FRAGMENT_SHADER;
    public int width;
    public int height;
    /** The texture drawn: the input handed on by the node before this one. */
    public int textureId;
    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int samplerLocation;
    public FloatBuffer vertexBuffer;
    /** Texture coordinates for rotations of 0, 90, 180 and 270 degrees. */
    public FloatBuffer[] texCoordBuffers;
    public int rotation;
    public boolean initialized;

    /** Sets the size this target draws at; a change calls onResize. */
    public final void setRenderSize(int width, int height) {
        if (width == this.width && height == this.height) return;
        this.width = width;
        this.height = height;
        if (initialized) onResize();
    }

    /** Called by the node before this one each frame with the texture it has just drawn. */
    public void setInputTexture(int texture, RenderTarget source) {
        textureId = texture;
        draw();
    }

    public void draw() {
        if (!initialized) initialize();
        if (program == 0 || width <= 0 || height <= 0) return;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        applyUniforms();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public final void initialize() {
        initialized = true;
        vertexBuffer = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
        initTexCoordBuffers();
        program = linkProgram(vertexShader, fragmentShader);
        fetchUniformLocations();
        onInitialize();
    }

    public void onInitialize() {}

    public void onResize() {}

    public void initTexCoordBuffers() {
        texCoordBuffers = new FloatBuffer[]{
                floatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f}),
                floatBuffer(new float[]{1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f}),
                floatBuffer(new float[]{1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f}),
                floatBuffer(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f}),
        };
    }

    public void fetchUniformLocations() {
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoord");
        samplerLocation = GLES20.glGetUniformLocation(program, "u_Texture");
    }

    public void applyUniforms() {
        bindVertices();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(samplerLocation, 0);
    }

    public final void bindVertices() {
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
                texCoordBuffers[(rotation / 90) & 3]);
    }

    /** Frees the program; the next draw builds it again. */
    public void onDestroy() {
        if (program != 0) GLES20.glDeleteProgram(program);
        program = 0;
        initialized = false;
    }

    public static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Returns 0 when the shaders do not compile or link; the target then draws nothing. */
    public static int linkProgram(String vertexSource, String fragmentSource) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Uploads a bitmap into a new 2D texture; recycles the bitmap when asked. */
    public static int loadTexture(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) return 0;
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (recycle) bitmap.recycle();
        return texture[0];
    }
}
