package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * The first filter of a look: tape effects (jitter, grain, noise lines), a colour lookup table and
 * the look's own snippets, in the order MainActivity adds them.
 */
public class ShaderChain extends ShaderFilter {
    /** The lookup table read by loadLut: a 64x64 image of 4x4 tiles, 16 levels per channel. */
    public Bitmap lut;
    public int lutTexture;
    public int lutLocation;

    public ShaderChain(Context context) {
        super(context);
    }

    /** Red stripes across the frame, the look's base tape damage (redStripesAmount). */
    public void addBaseUniforms() {
        addUniform("redStripesAmount", 0.03f);
        shaderCode.append("color.r += redStripesAmount * step(0.97, noise2(vec2(floor(uv.y * 120.0), floor(iTime * 12.0))));\n");
    }

    public void addFunction(String name, String code) {
        if (!functions.containsKey(name)) functions.put(name, code);
    }

    /** Lines shifted sideways, changing jitterSpeed times a second. */
    public void addJitter() {
        addUniform("jitterSpeed", 10f);
        shaderCode.append("uv.x += (noise2(vec2(floor(uv.y * 240.0), floor(iTime * jitterSpeed))) - 0.5) * 0.004 * min(jitterSpeed, 1.0);\n"
                + "color = texture2D(inputImageTexture, uv).rgb;\n");
    }

    /** Reads the lookup table from the app's assets, e.g. "luts/vhs_a.png". */
    public void loadLut(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            lut = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("ShaderChain", "LUT not found: " + path, e);
        }
    }

    /** Maps color through the lookup table, mixed in by lutIntensity (0 to 100). */
    public void applyLut() {
        addUniform("lutIntensity", 100f);
        if (declarations.indexOf("lutTexture") < 0) declarations.append("uniform sampler2D lutTexture;\n");
        shaderCode.append("{\nvec3 lutIn = clamp(color, 0.0, 1.0) * 15.0;\nfloat lutB = floor(lutIn.b + 0.5);\n"
                + "vec2 lutTile = vec2(mod(lutB, 4.0), floor(lutB / 4.0)) * 16.0;\n"
                + "vec3 lutOut = texture2D(lutTexture, (lutTile + lutIn.rg + 0.5) / 64.0).rgb;\n"
                + "color = mix(color, lutOut, lutIntensity / 100.0);\n}\n");
    }

    /** The camcorder viewfinder: darker corners and lifted mid-tones. */
    public void addVision() {
        shaderCode.append("color = pow(max(color, 0.0), vec3(0.85)) * (1.0 - dot(uv - 0.5, uv - 0.5) * 0.8);\n");
    }

    public void addGrain(float amount) {
        shaderCode.append("color += (noise2(uv * iResolution + fract(iTime) * 100.0) - 0.5) * ")
                .append(glsl(amount)).append(";\n");
    }

    /**
     * White tape noise in the lower LINE_ZONE of the frame: PARTICLE_COUNT specks,
     * HORIZONTAL_LINES streaks and DOTS_COUNT dots, the streaks broken up less the lower
     * BOTTOM_FOCUS is.
     */
    public void addNoiseLines(float particles, float lines, float dots, float lineZone, float bottomFocus) {
        addUniform("PARTICLE_COUNT", particles);
        addUniform("HORIZONTAL_LINES", lines);
        addUniform("DOTS_COUNT", dots);
        addUniform("LINE_ZONE", lineZone);
        addUniform("BOTTOM_FOCUS", bottomFocus);
        shaderCode.append("{\nfloat nl = 0.0;\nfloat nt = floor(iTime * 30.0);\n"
                + "for (float i = 0.0; i < 60.0; i++) {\nif (i >= HORIZONTAL_LINES) break;\n"
                + "nl += step(abs(uv.y - noise2(vec2(i, nt)) * LINE_ZONE), 0.002) * step(BOTTOM_FOCUS * 0.5, noise2(vec2(floor(uv.x * 40.0), i + nt)));\n}\n"
                + "for (float i = 0.0; i < 60.0; i++) {\nif (i >= PARTICLE_COUNT) break;\n"
                + "nl += step(distance(uv, vec2(noise2(vec2(i, nt + 1.0)), noise2(vec2(nt, i)) * LINE_ZONE)), 0.003);\n}\n"
                + "for (float i = 0.0; i < 60.0; i++) {\nif (i >= DOTS_COUNT) break;\n"
                + "nl += 0.5 * step(distance(uv, vec2(noise2(vec2(i + 7.0, nt)), noise2(vec2(nt + 3.0, i)) * LINE_ZONE)), 0.006);\n}\n"
                + "color = mix(color, vec3(1.0), clamp(nl, 0.0, 1.0));\n}\n");
    }

    public void finishColor() {
        shaderCode.append("color = clamp(color, 0.0, 1.0);\n");
    }

    @Override
    public void fetchUniformLocations() {
        super.fetchUniformLocations();
        lutLocation = GLES20.glGetUniformLocation(program, "lutTexture");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        if (lut == null || lutLocation < 0) return;
        if (lutTexture == 0) lutTexture = loadTexture(lut, false);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture);
        GLES20.glUniform1i(lutLocation, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        if (lutTexture != 0) GLES20.glDeleteTextures(1, new int[]{lutTexture}, 0);
        lutTexture = 0;
        super.onDestroy();
    }
}
