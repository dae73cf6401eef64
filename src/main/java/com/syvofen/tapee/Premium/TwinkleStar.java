package com.syvofen.tapee.Premium;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A single four-point star that twinkles: grow/fade in → shrink/fade out,
 * while sliding across its parent and rotating.
 */
public class TwinkleStar extends View {
    public static final int DEFAULT_FLAG;
    private static final float MAX_RADIUS_DP = 9f;

    static {
        DEFAULT_FLAG = 0;
    }

    public final Paint starPaint;
    public final Paint glowPaint;
    public final Path starPath;
    public final float maxRadius;

    // reused each frame
    public final float[] stateValues = new float[4];
    public ValueAnimator fadeAnimator;

    public TwinkleStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        starPaint.setStyle(Paint.Style.FILL);
        starPaint.setColor(0xFFFFFFFF);

        glowPaint = createGlowPaint();

        starPath = new Path();
        // Decorative element: hidden from accessibility services
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        float density = getResources().getDisplayMetrics().density;
        maxRadius = MAX_RADIUS_DP * density;
        buildStarPath(starPath);
        setAlpha(0f); // invisible until animated
    }

    /**
     * Builds a classic 4-point (sparkle) star with unit radius, drawn
     * vertically symmetric. Scaled per-frame when drawn. Concave inner
     * vertices placed near the center for strong star character (not a cross
     * or diamond).
     */
    public static void buildStarPath(Path path) {
        // Control points hug the center so curves pull inward → star points
        final float k = 0.13f;
        path.reset();
        path.moveTo(0f, -1f);
        path.quadTo(k, -k, 1f, 0f);
        path.quadTo(k, k, 0f, 1f);
        path.quadTo(-k, k, -1f, 0f);
        path.quadTo(-k, -k, 0f, -1f);
        path.close();
    }

    public static void drawStar(Canvas canvas, float r, Paint glowPaint, Paint starPaint, Path starPath) {
        // Soft halo (Pass 1): unit circle scaled to 1.9× the star radius
        canvas.save();
        float haloScale = 1.9f * r;
        // The 1.9× halo ratio matches ProCtaButton's halo pass.
        canvas.scale(haloScale, haloScale);
        canvas.drawCircle(0f, 0f, 1f, glowPaint);
        canvas.restore();
        // Bright core (Pass 2): same unit star path, scaled up
        canvas.save();
        canvas.scale(r, r);
        canvas.drawPath(starPath, starPaint);
        canvas.restore();
    }

    /**
     * Builds the soft white radial halo paint (semi-transparent white →
     * fully transparent at the edge) drawn around each star.
     */
    public static Paint createGlowPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int color1 = 0x99FFFFFF;
        int[] colors = {color1, 0x00FFFFFF};
        RadialGradient shader = new RadialGradient(0f, 0f, 1f, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        return paint;
    }


    /**
     * Maps elapsed twinkle time to an interpolated translation / scale / opacity / rotation:
     * a soft grow-in → fade, then settles invisible.
     *
     * @param out receives {x (fraction of the host parent width), scale, opacity, rotation in degrees}
     */
    public static void computeStarState(long elapsed, float[] out) {
        if (elapsed < 1100L) {
            float t = elapsed / 1100.0f;
            float opacity = (t < 0.5f)
                    ? (0f + (1f - 0f) * (2f * t * t))
                    : (1f - (1f - 0f) * (2f * (1f - t) * (1f - t)));
            out[0] = opacity;
            out[1] = 0f + (1f - 0f) * (1f - (1f - t) * (1f - t));
            // Alpha reaches 1 at t=0.625, about 688 ms.
            out[2] = Math.min(1f, t * 1.6f);
        } else if (elapsed < 1480L) {
            float t = (elapsed - 1100L) / 380.0f;
            out[0] = 1f;
            out[1] = 1f - t * t;
            out[2] = 1f - t;
        } else {
            out[0] = 1f;
            out[1] = 0f;
            out[2] = 0f;
        }
        out[3] = Math.min(1f, elapsed / 1480.0f) * 140f;
    }

    public final void applyTime(long elapsed) {
        View parent = (View) getParent();
        // With no parent, the translation stays 0.
        float parentWidth = (parent != null) ? parent.getWidth() : 0f;
        float[] state = stateValues;
        computeStarState(elapsed, state);

        setTranslationX(parentWidth * state[0]);
        setScaleX(state[1]);
        setScaleY(state[1]);
        setAlpha(state[2]);
        setRotation(state[3]);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        // Resets to invisible so the star stays hidden until applyTime runs again.
        setAlpha(0f);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible) {
            // Hidden: no need for the fade animator
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
            setAlpha(0f);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Scale only down to fit when the view is smaller than the ideal size;
        // never grow beyond maxRadius
        float radius = Math.min(maxRadius, Math.min(cx, cy) / 1.9f);

        canvas.save();
        canvas.translate(cx, cy);
        drawStar(canvas, radius, glowPaint, starPaint, starPath);
        canvas.restore();
    }
}
