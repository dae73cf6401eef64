package filters;

import android.content.Context;
import android.util.SizeF;

/**
 * The last filter of a look: camera shake and wobble move the picture (before addBase samples
 * it), then colour and detail work on the sampled color.
 */
public class EffectFilter extends ShaderFilter {

    public EffectFilter(Context context) {
        super(context);
    }

    /** The picture jumps by up to shakeAmount pixels, twelve times a second. */
    public void addShake(float amount) {
        addUniform("shakeAmount", amount);
        shaderCode.append("uv += (vec2(noise2(vec2(floor(iTime * 12.0), 1.0)), noise2(vec2(floor(iTime * 12.0), 2.0))) - 0.5) * shakeAmount / iResolution;\n");
    }

    /** A slow sideways wave through the lines. */
    public void addDistortion(float amount) {
        addUniform("distortionAmount", amount);
        shaderCode.append("uv.x += sin(uv.y * 20.0 + iTime * 2.0) * distortionAmount * 0.1;\n");
    }

    /** Samples the moved picture and applies saturationAmount and contrastAmount (both 1). */
    public void addBase() {
        addUniform("saturationAmount", 1f);
        addUniform("contrastAmount", 1f);
        shaderCode.append("color = texture2D(inputImageTexture, uv).rgb;\n"
                + "color = mix(vec3(dot(color, vec3(0.299, 0.587, 0.114))), color, saturationAmount);\n"
                + "color = (color - 0.5) * contrastAmount + 0.5;\n");
    }

    /**
     * Sharpens by sharpnessAmount, with a ringing echo RING_DISTANCE pixels to the left
     * (RING_INTENSITY, RING_QUANTITY).
     */
    public void addSharpness(float amount) {
        addUniform("sharpnessAmount", amount);
        addUniform("RING_INTENSITY", 10f);
        addUniform("RING_QUANTITY", 1f);
        addUniform("RING_DISTANCE", 15f);
        shaderCode.append("{\nvec2 px = 1.0 / iResolution;\n"
                + "vec3 blur = (texture2D(inputImageTexture, uv + vec2(px.x, 0.0)).rgb + texture2D(inputImageTexture, uv - vec2(px.x, 0.0)).rgb"
                + " + texture2D(inputImageTexture, uv + vec2(0.0, px.y)).rgb + texture2D(inputImageTexture, uv - vec2(0.0, px.y)).rgb) * 0.25;\n"
                + "vec3 ring = texture2D(inputImageTexture, uv - vec2(px.x * RING_DISTANCE, 0.0)).rgb;\n"
                + "color += (texture2D(inputImageTexture, uv).rgb - blur) * sharpnessAmount * 0.1"
                + " + (blur - ring) * RING_INTENSITY * RING_QUANTITY * 0.002;\n}\n");
    }

    /** Sets the saturation that addBase applies. */
    public void addSaturation(float amount) {
        addUniform("saturationAmount", amount);
    }

    /** Sets the contrast that addBase applies. */
    public void addContrast(float amount) {
        addUniform("contrastAmount", amount);
    }

    /** Saturation from saturationMin (the range's width) in the shadows to saturationMax in the highlights. */
    public void addSaturationRange(SizeF range) {
        addUniform("saturationMin", range.getWidth());
        addUniform("saturationMax", range.getHeight());
        shaderCode.append("{\nfloat satLuma = dot(color, vec3(0.299, 0.587, 0.114));\n"
                + "color = mix(vec3(satLuma), color, mix(saturationMin, saturationMax, clamp(satLuma, 0.0, 1.0)));\n}\n");
    }

    /** Contrast swinging between contrastMin and contrastMax, speed times a second (0 holds it halfway). */
    public void addContrastRange(SizeF range, float speed) {
        addUniform("contrastMin", range.getWidth());
        addUniform("contrastMax", range.getHeight());
        shaderCode.append("color = (color - 0.5) * mix(contrastMin, contrastMax, 0.5 + 0.5 * sin(iTime * 6.2832 * ")
                .append(glsl(speed)).append(")) + 0.5;\n");
    }

    /** Red and blue shifted apart sideways by chromaticOffset. */
    public void addChromaticOffset(float offset) {
        addUniform("chromaticOffset", offset);
        shaderCode.append("{\nvec3 chroma = texture2D(inputImageTexture, uv).rgb;\n"
                + "color.r += texture2D(inputImageTexture, uv + vec2(chromaticOffset, 0.0)).r - chroma.r;\n"
                + "color.b += texture2D(inputImageTexture, uv - vec2(chromaticOffset, 0.0)).b - chroma.b;\n}\n");
    }
}
