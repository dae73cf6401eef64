package filters;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import render.RenderNode;

/**
 * The part ShaderChain and EffectFilter share: a filter node whose fragment shader is assembled
 * from uniforms, functions and the lines of shaderCode, which work on {@code vec2 uv} and
 * {@code vec3 color} (the input sampled at uv). The input is {@code inputImageTexture}; every
 * shader also has {@code iTime} (seconds) and {@code iResolution} (pixels). Snippets are taken as
 * given; build() puts them together into fragmentShader.
 */
public abstract class ShaderFilter extends RenderNode {
    public final Context context;
    public final StringBuilder shaderCode = new StringBuilder();
    /** Parallel lists: a name, its value (a Float, or an Integer for type "int") and GLSL type. */
    public final ArrayList<String> uniformNames = new ArrayList<>();
    public final ArrayList<Object> uniformValues = new ArrayList<>();
    public final ArrayList<String> uniformTypes = new ArrayList<>();
    /** Helper functions by name; a name added twice keeps its first code. */
    protected final Map<String, String> functions = new LinkedHashMap<>();
    /** Extra declarations (samplers) placed before the functions. */
    protected final StringBuilder declarations = new StringBuilder();
    protected final long startTime = SystemClock.elapsedRealtime();
    protected int[] uniformLocations;
    protected int timeLocation;
    protected int resolutionLocation;

    protected ShaderFilter(Context context) {
        this.context = context;
    }

    /** Declares a float uniform, or sets the value of one already declared. */
    public void addUniform(String name, float value) {
        int index = uniformNames.indexOf(name);
        if (index >= 0) {
            uniformValues.set(index, value);
            return;
        }
        uniformNames.add(name);
        uniformValues.add(value);
        uniformTypes.add("float");
    }

    /** Sets a declared uniform; the next frame draws with it. Unknown names change nothing. */
    public void updateUniform(String name, float value) {
        int index = uniformNames.indexOf(name);
        if (index >= 0) uniformValues.set(index, value);
    }

    /** Assembles fragmentShader from the parts added so far. */
    public void build() {
        StringBuilder shader = new StringBuilder("precision mediump float;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float iTime;\n"
                + "uniform vec2 iResolution;\n");
        for (int i = 0; i < uniformNames.size(); i++) {
            shader.append("uniform ").append(uniformTypes.get(i)).append(' ').append(uniformNames.get(i)).append(";\n");
        }
        shader.append(declarations)
                .append("float noise2(vec2 p) {\nreturn fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);\n}\n");
        for (String function : functions.values()) shader.append(function).append('\n');
        shader.append("void main() {\nvec2 uv = v_TexCoord;\nvec3 color = texture2D(inputImageTexture, uv).rgb;\n")
                .append(shaderCode)
                .append("\ngl_FragColor = vec4(color, 1.0);\n}\n");
        fragmentShader = shader.toString();
    }

    /** A float as a GLSL literal. */
    protected static String glsl(float value) {
        return String.format(Locale.US, "%.6f", value);
    }

    @Override
    public void fetchUniformLocations() {
        super.fetchUniformLocations();
        samplerLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        timeLocation = GLES20.glGetUniformLocation(program, "iTime");
        resolutionLocation = GLES20.glGetUniformLocation(program, "iResolution");
        uniformLocations = new int[uniformNames.size()];
        for (int i = 0; i < uniformLocations.length; i++) {
            uniformLocations[i] = GLES20.glGetUniformLocation(program, uniformNames.get(i));
        }
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(timeLocation, (SystemClock.elapsedRealtime() - startTime) / 1000f);
        GLES20.glUniform2f(resolutionLocation, width, height);
        for (int i = 0; i < uniformLocations.length; i++) {
            Number value = (Number) uniformValues.get(i);
            if ("int".equals(uniformTypes.get(i))) {
                GLES20.glUniform1i(uniformLocations[i], value.intValue());
            } else {
                GLES20.glUniform1f(uniformLocations[i], value.floatValue());
            }
        }
    }
}
