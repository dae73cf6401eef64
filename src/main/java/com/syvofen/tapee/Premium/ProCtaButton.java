/*
 * Draws a rounded premium call-to-action button with a layered gradient background, a blurred
 * shadow bitmap drawn beneath the view, a diagonal shine band that sweeps across it, and small
 * star sparkles drawn over the children. onAttachedToWindow creates the twelve particles and seeds
 * the first three as looping border sparkles. onSizeChanged builds the clip path, the shine
 * gradient and the shadow, and dispatchDraw paints the shine and every active particle on each
 * frame. startShimmer and stopShimmer start and cancel a repeating one-second animator in response
 * to attach, visibility and setAnimated, and dispatchDraw adds nothing while that animator is
 * null. applyScale swaps the centered default title for a slanted "PRO" label next to a column of
 * text lines built by populateLines.
 */
package com.syvofen.tapee.Premium;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewOutlineProvider;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvofen.tapee.Controls.CamKey;
import com.syvofen.tapee.R;

import java.util.Random;

import unnamed.DeferredLayoutListener;
import unnamed.FontLoader;
import unnamed.GradientShaderFactory;
import unnamed.MotionPreference;
import unnamed.Particle;
import unnamed.PlatformCompat;
import unnamed.RotationCommand;
import unnamed.RoundedBackgroundDrawable;
import unnamed.ScaleMath;
import unnamed.ShimmerUpdateListener;

/**
 * Button giao diện "Unlock all features" với hiệu ứng ngôi sao
 * và vệt sáng trắng loang chéo. Có thể bật/tắt hiệu ứng qua {@link #setAnimated(boolean)}.
 */
public class ProCtaButton extends FrameLayout {
    public static final int DEFAULT_STATE;

    /**
     * Semi-transparent white for the shine band; onSizeChanged masks off its alpha so both ends of
     * the gradient keep the same RGB and fade out without darkening.
     */
    private static final int SHINE_COLOR = 0x66FFFFFF;
    /**
     * Slots 0 to 2 hold the looping border sparkles and slots 3 to 11 hold the one-shot sparkles
     * claimed by spawnSparkle.
     */
    private static final int MAX_PARTICLES = 12;
    /**
     * The shine is drawn only while frameTime lies in [1420, 2420) ms, which is this start plus
     * SHINE_DURATION_MS.
     */
    private static final long SHINE_START_MS = 1420L;
    private static final long SHINE_DURATION_MS = 1000L;
    /**
     * Shadow blur radius, multiplied by scale. With the 0.25 bitmap scale below, a 100x50 px view
     * at density 2 gives an 8 px blur and a bitmap of round(116*0.25)=29 by round(66*0.25)=17 px,
     * which is stretched back over blurBounds.
     */
    private static final float SHADOW_BLUR_DP = 4f;
    private static final float SHADOW_BLUR_SCALE = 0.25f;
    /**
     * spawnSparkle truncates this to whole dp and keeps sweep sparkles at least that far from the
     * left and right edges.
     */
    private static final float VIEWPORT_INSET_DP = 4f;
    private static final long SPARKLE_DURATION_MS = 650L;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Visible only until applyScale hides it; after that its text is still the source that
     * populateLines splits.
     */
    public final TextView titleView;
    /**
     * Null until applyScale creates it, which is why setText checks it before repopulating.
     */
    public LinearLayout linesContainer;
    public TextView proLabel;
    public final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();
    public final Matrix shineMatrix = new Matrix();
    public final Random random = new Random();
    /**
     * Entries stay null until onAttachedToWindow; startShimmer and onSizeChanged read a null
     * particles[0] as "not attached yet".
     */
    public final Particle[] particles = new Particle[MAX_PARTICLES];
    public final float[] spawnPoint = new float[2]; // [x, y] reused in resetParticle

    public LinearGradient shineGradient;
    public ValueAnimator shineAnimator;
    public RoundedBackgroundDrawable roundedBackground;
    public final Path starPath = new Path();
    public final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF blurBounds = new RectF();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set by applyScale and multiplied into the shadow blur radius in updateShadow.
     */
    public float scale = 1f;
    /**
     * Stays null unless applyScale has installed roundedBackground, and draw skips it while null.
     */
    public Bitmap shadowBitmap;
    public boolean shadowEnabled = true;
    public long startTime;
    /**
     * A value of -1 marks no pulse; isPulseActive returns false for any time while pulseStart is
     * negative.
     */
    public long pulseStart = -1;
    public long pulseEnd = -1;
    public long lastPulseStart;
    /**
     * Time in ms that the shine window in dispatchDraw is measured against, so the band only
     * sweeps while this value is inside that window.
     */
    public long frameTime;
    public boolean animated = true;
    public boolean enabledFlag = true;
    public boolean shineEnabled = true;
    public boolean sparkleEnabled = true;
    public boolean needsRedraw;

    public ProCtaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layered border below is only built when no background came from attributes, so an
        // XML background is kept until applyScale replaces it.
        if (getBackground() == null) {
            // Viền sáng: lớp overlay dùng chung gradient, chế độ ADD tạo viền phát sáng.
            float radiusPx = 12f * context.getResources().getDisplayMetrics().density;
            int[] gradientColors = RoundedBackgroundDrawable.GRADIENT_COLORS;
            float[] stops = {0.0f, 0.5f, 0.5f, 1.0f};
            // RoundRectShape takes an x and a y radius for each of the four corners, so there are
            // eight values.
            float[] radii = {radiusPx, radiusPx, radiusPx, radiusPx,
                    radiusPx, radiusPx, radiusPx, radiusPx};
            RoundRectShape base = new RoundRectShape(radii, null, null);
            final ShapeDrawable gradientShapeDrawable = new ShapeDrawable(base);
            gradientShapeDrawable.setShaderFactory(new GradientShaderFactory(gradientColors, stops, 1));
            // The stroke is 2.5 dp and is inset by half its width so it stays inside the bounds;
            // the corner radius shrinks by the same inset so the curve follows the outer edge. At
            // density 2 the stroke is 5 px, the inset is 2 px, and the radius goes from 24 to 22
            // px.
            final float stroke = context.getResources().getDisplayMetrics().density * 2.5f;
            int strokeInset = (int) (stroke / 2f);
            float bezelRadius = radiusPx - strokeInset;
            float[] bezelRadii = {bezelRadius, bezelRadius, bezelRadius, bezelRadius,
                    bezelRadius, bezelRadius, bezelRadius, bezelRadius};
            final ShapeDrawable bezelFillShapeDrawable = new ShapeDrawable(
                    new RoundRectShape(bezelRadii, null, null));
            bezelFillShapeDrawable.setShaderFactory(new GradientShaderFactory(gradientColors, stops, 1));
            final Paint paint = bezelFillShapeDrawable.getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // ADD blending brightens the gradient layer underneath, and alpha 51 keeps that glow
            // faint.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            paint.setAlpha(51);
            // Rounds the 0.75 px hairline inset up to a whole pixel, as setLayerInset requires.
            int insetPx = (int) Math.ceil(0.75);
            float hairlineRadius = radiusPx - insetPx;
            float[] hairlineRadii = {hairlineRadius, hairlineRadius, hairlineRadius, hairlineRadius,
                    hairlineRadius, hairlineRadius, hairlineRadius, hairlineRadius};
            final ShapeDrawable shadowStrokeShapeDrawable = new ShapeDrawable(
                    new RoundRectShape(hairlineRadii, null, null));
            final Paint shadowPaint = shadowStrokeShapeDrawable.getPaint();
            shadowPaint.setStyle(Paint.Style.STROKE);
            shadowPaint.setStrokeWidth(1.5f);
            shadowPaint.setColor(0x4DFFFFFF);
            final Drawable[] layers2 = {bezelFillShapeDrawable, shadowStrokeShapeDrawable};
            final LayerDrawable fillOverlayDrawable = new LayerDrawable(layers2);
            fillOverlayDrawable.setLayerInset(0, strokeInset, strokeInset, strokeInset, strokeInset);
            fillOverlayDrawable.setLayerInset(1, insetPx, insetPx, insetPx, insetPx);

            final Drawable[] layers = {gradientShapeDrawable, fillOverlayDrawable};
            final LayerDrawable composedDrawable = new LayerDrawable(layers);
            setBackground(composedDrawable);
        }

        setClickable(true);
        setFocusable(true);
        TypedValue typedValue = new TypedValue();
        // The theme's selectable background becomes a touch-feedback foreground only when the
        // attribute resolves to a resource; applyScale later removes it.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        if (typedValue.resourceId != 0) {
            this.setForeground(context.getDrawable(typedValue.resourceId));
        }
        // Without this the view's own drawing pass could be skipped for a FrameLayout with no
        // content of its own.
        setWillNotDraw(false);

        titleView = new TextView(context);
        // Colors and typeface are replaced in applyScale.
        titleView.setTextColor((context.getColor(R.color.proInk)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTypeface((FontLoader.getFont(context, R.font.montserrat)), Typeface.BOLD);
        titleView.setAllCaps(true);
        titleView.setLetterSpacing(0.05f);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER;
        this.addView(titleView, titleLayoutParams);
        starPaint.setStyle(Paint.Style.FILL);

        // Uses the same unit-radius star as TwinkleStar; dispatchDraw scales it to each particle's
        // size.
        TwinkleStar.buildStarPath(starPath);
        final int tintHaloAlpha = 1728053247;
        int[] haloColors = {tintHaloAlpha, 0x00FFFFFF};
        // The halo is a unit-radius radial gradient that fades to transparent white, scaled per
        // particle in dispatchDraw so no shader is rebuilt per frame.
        final RadialGradient haloShader = new RadialGradient(0f, 0f, 1f, haloColors, null, Shader.TileMode.CLAMP);
        haloPaint.setShader(haloShader);
    }

    /**
     * Cosine ease, so t=0 gives 0, t=0.5 gives 0.5 and t=1 gives 1. Input outside [0,1] is not
     * clamped.
     */
    public static float easeInOut(float t) {
        return (float)((1f - Math.cos(t * Math.PI)) / 2.0);
    }

    /** Target width × height (px) for the button at the given scale multiplier. */
    public static int[] targetSize(Activity activity, float scale) {
        float density = activity.getResources().getDisplayMetrics().density;
        return new int[]{
                Math.round(240 * scale * density),
                Math.round(58 * scale * density),
        };
    }

    /** Tap bounce: scale 1 → 0.94 over the first 40%, then eases back to 1. */
    public static float bounceScale(float progress, float maxScale) {
        float base;
        if (progress < 0.4f) {
            // The first phase is a quadratic ease-out dip: progress 0.2 gives t=0.5 and base
            // 1-0.06*0.75=0.955.
            float t = progress / 0.4f;
            base = 1f - 0.06f * (1f - (1f - t) * (1f - t));
        } else {
            float t = (progress - 0.4f) / 0.6f;
            base = 0.94f + 0.06f * easeInOut(t);
        }
        return ScaleMath.lerpScaled(base, 1f, maxScale, 1f);
    }

    /** Rebuilds the blurred rounded-rect shadow bitmap for the given sizes. */
    public final void updateShadow(int w, int h) {
        // A shadow needs roundedBackground, which only applyScale sets, plus shadowEnabled and a
        // positive size; in every other case the bitmap is cleared.
        if (roundedBackground != null && shadowEnabled && w > 0 && h > 0) {
            float blurPx = dpToPxFloat(SHADOW_BLUR_DP) * scale;
            float twiceBlur = 2f * blurPx;

            // The bitmap covers the view plus one blur radius on each side, at a quarter of the
            // resolution, and is never smaller than 1 px.
            int srcWidth = Math.max(1, Math.round((w + twiceBlur) * SHADOW_BLUR_SCALE));
            int srcHeight = Math.max(1, Math.round((twiceBlur + h) * SHADOW_BLUR_SCALE));

            // ALPHA_8 stores only coverage, so the paint color set on bitmapPaint below provides
            // the shadow's tint when it is drawn.
            Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ALPHA_8);

            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float scaledBlur = blurPx * SHADOW_BLUR_SCALE;
            // The blur is 70% of the downscaled blur, with a floor of 0.5 because BlurMaskFilter
            // needs a positive radius.
            maskPaint.setMaskFilter(new BlurMaskFilter(Math.max(0.5f, 0.7f * scaledBlur), BlurMaskFilter.Blur.NORMAL));

            RoundedBackgroundDrawable rb = roundedBackground;
            // Uses the same corner rule as the clip path in onSizeChanged (edgeSize minus four
            // times radius, clamped at 0), widened by the blur and scaled down to bitmap space.
            float cornerRadiusPx = (Math.max(0f, rb.edgeSize - rb.radius * 4f) + scaledBlur) * SHADOW_BLUR_SCALE;
            // With an 8 px blur the scaled blur is 2, the inset is 1.5, and a 100 px wide view
            // gives a right edge of (108+2)*0.25=27.5 inside the 29 px bitmap.
            float viewportInset = (blurPx - scaledBlur) * SHADOW_BLUR_SCALE;
            float right = w + blurPx;
            float bottom = h + blurPx;
            RectF rect = new RectF(viewportInset, viewportInset,
                    (right + scaledBlur) * SHADOW_BLUR_SCALE, (scaledBlur + bottom) * SHADOW_BLUR_SCALE);
            new Canvas(bitmap).drawRoundRect(rect, cornerRadiusPx, cornerRadiusPx, maskPaint);

            shadowBitmap = bitmap;
            float topLeft = -blurPx;
            // Expressed in view coordinates and extending blurPx past each edge, which matches the
            // bitmap's unscaled extent.
            blurBounds.set(topLeft, topLeft, right, bottom);
            bitmapPaint.setColor(0xFF2F6BFF);
            invalidate();
            return;
        }
        shadowBitmap = null;
    }

    /** Whether time t falls inside the current pulse window. */
    public final boolean isPulseActive(long t) {
        long start = pulseStart;
        if (start < 0) return false;
        // When the last recorded pulse is the current one, t must fall strictly after pulseEnd and
        // at or before frameTime; otherwise only t <= frameTime is checked.
        if (lastPulseStart == start) return pulseEnd < t && frameTime >= t;
        return frameTime >= t;
    }

    /** dp → px theo mật độ màn hình của view. */
    public final float dpToPxFloat(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** dp → px theo mật độ màn hình của view (làm tròn xuống). */
    public final int dpToPx(int v) {
        // Truncates, so 1 dp at density 1.5 gives 1 px.
        return (int)(v * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the shine and sparkles land on top of the text.
        super.dispatchDraw(canvas);
        // While the shimmer animator is null nothing extra is painted, so stopShimmer clears the
        // effects at the next redraw.
        if (getWidth() == 0 || getHeight() == 0 || shineAnimator == null) return;

        // Sparkle lifetimes run on wall-clock time, while the shine uses frameTime.
        long now = System.currentTimeMillis();

        if (shineEnabled && shineGradient != null && frameTime >= SHINE_START_MS && frameTime < (SHINE_START_MS + SHINE_DURATION_MS)) {
            float progress = easeInOut(((float)(frameTime - SHINE_START_MS)) / (float)SHINE_DURATION_MS);
            float width = getWidth();
            float bandWidth = (0.28f * width);
            // The band's left edge moves from -2 bands to width+2 bands. For a width of 200 the
            // band is 56 px and travel runs from -112 to 312, so the band starts and ends fully
            // off the view.
            float travel = ((width + bandWidth * 4f) * progress) + -bandWidth * 2f;

            Matrix local = shineMatrix;
            // The horizontal gradient is tilted 20 degrees and then shifted along x, which
            // produces the diagonal streak.
            local.setRotate(20f);
            local.postTranslate(travel, 0f);
            shineGradient.setLocalMatrix(local);

            int saved = canvas.save();
            // Clipping to the rounded rect keeps the band from spilling past the corners.
            canvas.clipPath(clipPath);
            canvas.drawRect(bounds, shinePaint);
            canvas.restoreToCount(saved);
        }

        if (sparkleEnabled) {
            for (Particle particle : particles) {
                if (particle == null || !particle.active) continue;
                long elapsed = now - particle.startTime;
                // An expired looping sparkle respawns at a new border point; a one-shot sparkle is
                // freed so spawnSparkle can reuse its slot.
                if (elapsed >= particle.duration) {
                    if (particle.looping) resetParticle(particle, now);
                    else particle.active = false;
                    continue;
                }
                // Skips particles whose start lies in the future; resetParticle delays starts by
                // up to 399 ms.
                if (elapsed < 0) continue;
                float lifeT = (float)elapsed / (float)particle.duration;
                // Quick ease-in over the first 18% of life, then a slow fade-out.
                float fadeIn;
                if (lifeT < 0.18f) {
                    float remaining = 1f - lifeT / 0.18f;
                    fadeIn = 1f - remaining * remaining;
                } else {
                    fadeIn = 1f;
                }
                float fadeOut;
                if (lifeT < 0.18f) {
                    fadeOut = 1f;
                } else {
                    // Example: lifeT 0.59 gives (0.41/0.82)=0.5, 0.5^1.6 is about 0.33, and
                    // fadeOut is about 0.67.
                    fadeOut = 1f - (float)Math.pow((lifeT - 0.18f) / 0.82f, 1.6);
                }
                float alpha = particle.alpha / 255f * fadeIn * fadeOut;
                // Size grows from 35% to 100% during the fade-in and then shrinks to 75% over the
                // second half of the life; at lifeT 1 the factor is 0.75.
                float size = (1f - Math.max(0f, (lifeT - 0.5f) / 0.5f) * 0.25f)
                        * ((fadeIn * 0.65f + 0.35f) * particle.size);
                float x = 0f * (float)elapsed + particle.x;
                // x never moves. y drifts by drift px per ms, which is 0 for border sparkles and
                // -0.01 dp/ms for sweep sparkles: over 650 ms at density 2 that is 13 px upward.
                float y = particle.drift * (float)elapsed + particle.y;

                canvas.save();
                canvas.translate(x, y);
                // Rotates spin degrees over the whole life, added to a random starting angle of 0
                // to 45 degrees.
                canvas.rotate(particle.spin * lifeT + particle.angleOffset);

                // Pass 1 — wide soft halo (cheap unit-radius circle, scaled per frame).
                canvas.save();
                canvas.scale(1.9f * size, 1.9f * size);
                // Both passes share one integer alpha so the halo and the core fade together.
                int alphaInt = (int)(alpha * 255f);
                haloPaint.setAlpha(alphaInt);
                canvas.drawCircle(0f, 0f, 1f, haloPaint);
                canvas.restore();

                // Pass 2 — bright 4-point core, cached unit path scaled per frame.
                canvas.scale(size, size);
                starPaint.setColor(particle.color);
                starPaint.setAlpha(alphaInt);
                canvas.drawPath(starPath, starPaint);

                // Pairs with the save before the translate, undoing the translate, rotate and core
                // scale for the next particle.
                canvas.restore();
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The shadow is painted before super.draw so it sits under the background and children.
        if (shadowBitmap != null) canvas.drawBitmap(shadowBitmap, null, blurBounds, bitmapPaint);
        super.draw(canvas);
    }

    public final void populateLines(CharSequence text) {
        // Each "\n"-separated piece becomes its own TextView copying titleView's size, typeface
        // and spacing, so "Unlock all\nfeatures" gives two rows. Old rows are removed first so
        // repeated calls do not stack.
        linesContainer.removeAllViews();
        for (String line : String.valueOf(text).split("\n")) {
            TextView tv = new TextView((getContext()));
            tv.setText(line);
            tv.setAllCaps(false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
            tv.setTypeface(titleView.getTypeface());
            tv.setLetterSpacing(titleView.getLetterSpacing());
            tv.setIncludeFontPadding(false);
            tv.setTextColor(-1972758);
            tv.setPadding(0, dpToPx(1), 0, dpToPx(1));
            tv.addOnLayoutChangeListener(new DeferredLayoutListener(tv, 3));
            linesContainer.addView(tv);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the view to accessibility services as a Button even though it is a FrameLayout.
        return Button.class.getName();
    }

    /** Respawns a looping sparkle at a random point on the border, inset by 1dp. */
    public final void resetParticle(final Particle particle, final long time) {
        // Picks a uniform point on the border rectangle inset by 1 dp, walking clockwise: top edge
        // left to right, right edge down, bottom edge right to left, left edge up. Despite their
        // names, halfW and halfH hold the full inset width and height. For a 200x100 view at
        // density 1, the perimeter is 2*(198+98)=592; pick 0.5 gives d=296, which lands on the
        // bottom edge at x=199, y=99.
        Random rng = random;
        float pick = rng.nextFloat();
        float viewportPx = dpToPx(1);
        float halfW = getWidth() - 2f * viewportPx;
        float halfH = getHeight() - 2f * viewportPx;
        float perim = 2f * (halfW + halfH);
        float d = pick * perim;
        float[] p = spawnPoint;
        if (d < halfW) {
            p[0] = viewportPx + d;
            p[1] = viewportPx;
        } else if (d < halfW + halfH) {
            p[0] = viewportPx + halfW;
            p[1] = viewportPx + (d - halfW);
        } else if (d < 2f * halfW + halfH) {
            p[0] = viewportPx + halfW - (d - halfW - halfH);
            p[1] = viewportPx + halfH;
        } else {
            p[0] = viewportPx;
            p[1] = viewportPx + halfH - (d - 2f * halfW - halfH);
        }

        particle.active = true;
        particle.looping = true;
        particle.x = p[0];
        particle.y = p[1];
        particle.drift = 0f;
        // The start is delayed by 0 to 399 ms and the lifetime is 1400 to 2199 ms.
        particle.startTime = time + rng.nextInt(400);
        particle.duration = 1400 + rng.nextInt(800);
        // Size is 2.5 to 4 dp.
        particle.size = dpToPxFloat(1.5f) * rng.nextFloat() + dpToPxFloat(2.5f);
        particle.angleOffset = rng.nextFloat() * 45f;
        particle.spin = 20f;
        particle.color = 0xFFFFFFFF;
        particle.alpha = 150;
    }

    public final void startShimmer() {
        // Returns early when already running, when not yet attached (particles[0] is null), when
        // animation is turned off, or when MotionPreference disallows animation.
        if (shineAnimator != null || particles[0] == null || !animated || !MotionPreference.animationsEnabled()) return;
        startTime = System.currentTimeMillis();
        pulseStart = -1;
        pulseEnd = -1;
        shineAnimator = ValueAnimator.ofFloat(0f, 1f);
        shineAnimator.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE, so the 1 s linear cycle repeats until stopShimmer cancels
        // it.
        shineAnimator.setRepeatCount(-1);
        shineAnimator.setInterpolator(new LinearInterpolator());
        shineAnimator.addUpdateListener(
                new ShimmerUpdateListener(this, 3));
        shineAnimator.start();
    }

    public final void stopShimmer() {
        if (shineAnimator != null) {
            shineAnimator.cancel();
            shineAnimator = null;
        }
        // The scale is reset to 1 even when no animator was running.
        setScaleX(1f);
        setScaleY(1f);
    }

    public final void spawnSparkle(final long now, final float sweepT) {
        Particle slot = null;
        // The search starts at index 3 so the looping border sparkles are never taken; when all
        // nine one-shot slots are busy, no sparkle is spawned.
        for (int i = 3; i < particles.length; i++) {
            Particle particle = particles[i];
            if (particle != null && !particle.active) {
                slot = particle;
                break;
            }
        }
        if (slot == null) return;

        float width = getWidth();
        float bandWidth = 0.28f * width;
        float travel = easeInOut(sweepT) * (width + bandWidth * 4f) + -bandWidth * 2f;
        // Follows the shine's travel formula and adds half a band. With width 200 and sweepT 0.5
        // the travel is 0.5*424-112=100, so the center is 128.
        float bandCenter = bandWidth * 0.5f + travel;

        slot.active = true;
        slot.looping = false;
        slot.x = Math.max(dpToPx((int)VIEWPORT_INSET_DP), Math.min(getWidth() - dpToPx((int)VIEWPORT_INSET_DP), bandCenter));
        // Vertical position is random within the middle half of the height.
        slot.y = (0.25f + random.nextFloat() * 0.5f) * getHeight();
        slot.drift = -dpToPxFloat(0.01f);
        slot.startTime = now;
        slot.duration = SPARKLE_DURATION_MS;
        slot.size = dpToPxFloat(2f) * random.nextFloat() + dpToPxFloat(3.5f);
        slot.angleOffset = random.nextFloat() * 45f;
        slot.spin = 25f;
        slot.color = 0xFFFFFFFF;
        slot.alpha = 235;
    }

    public final void applyScale(float scale) {
        // The order matters here: roundedBackground and this.scale must be set before updateShadow
        // runs; setText runs before linesContainer exists, so it only stores the text, and
        // populateLines later builds the rows from it.
        float titleSp = 13f * scale;

        int bg = 0xFF3C4149;
        RoundedBackgroundDrawable rounded = new RoundedBackgroundDrawable(
                getContext(),
                RoundedBackgroundDrawable.GRADIENT_START,
                RoundedBackgroundDrawable.GRADIENT_END,
                bg);
        roundedBackground = rounded;
        setBackground(rounded);

        // Removes the touch-feedback foreground added in the constructor.
        setForeground(null);

        setElevation(dpToPx(8));
        // Elevation shadows follow the new rounded background's outline.
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        if (Build.VERSION.SDK_INT >= 28) {
            PlatformCompat.setOutlineSpotShadowColorBlack(this);
            PlatformCompat.setOutlineAmbientShadowColorLight(this);
        }

        TextView titleTextView = titleView;
        titleTextView.setTextColor(-1972758);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CamKey.d(getContext(), titleSp));
        titleTextView.setTypeface(FontLoader.getFont(getContext(), R.font.montserrat_black));
        titleTextView.setLetterSpacing(0.02f);
        titleTextView.setLineSpacing(0f, 0.9f);
        titleTextView.setShadowLayer(0f, 0f, 0f, 0);
        titleTextView.setSingleLine(false);
        titleTextView.addOnLayoutChangeListener(new DeferredLayoutListener(titleTextView, 3));

        requestLayout();
        setText("Unlock all\nfeatures");
        float proSp = 22f * scale;
        RoundedBackgroundDrawable current = roundedBackground;
        if (current != null) {
            // Corner radius is rescaled from baseRadius, and onBoundsChange is called on the
            // current bounds so the drawable recomputes its geometry right away.
            current.radius = current.baseRadius * scale;
            current.onBoundsChange(current.getBounds());
            current.invalidateSelf();
        }
        this.scale = scale;
        updateShadow(getWidth(), getHeight());
        LinearLayout inner = new LinearLayout(getContext());
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER_VERTICAL);

        proLabel = new TextView(getContext());
        proLabel.setText("PRO");
        proLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CamKey.d(getContext(), proSp));
        proLabel.setTypeface(FontLoader.getFont(getContext(), R.font.montserrat_black));
        proLabel.setLetterSpacing(0.02f);
        proLabel.setIncludeFontPadding(false);
        proLabel.setTextColor(-1972758);
        float aheadRatio = 0.22f;
        // Negative skew leans the glyphs to the right; the right padding of 22% of the text size
        // keeps the slanted last letter from being clipped.
        proLabel.getPaint().setTextSkewX(-aheadRatio);
        proLabel.setPadding(0, 0, Math.round(proLabel.getTextSize() * aheadRatio), 0);
        proLabel.addOnLayoutChangeListener(new DeferredLayoutListener(proLabel, 3));
        inner.addView(proLabel);

        linesContainer = new LinearLayout(getContext());
        linesContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linesLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linesLp.setMarginStart(Math.round(dpToPx(6) * scale));
        inner.addView(linesContainer, linesLp);

        LayoutParams innerLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        innerLp.setMarginStart(Math.round(dpToPx(18) * scale));
        this.addView(inner, innerLp);

        // The title stays hidden, but its text still feeds the rows below it.
        titleTextView.setVisibility(GONE);
        populateLines(titleTextView.getText());

        setContentDescription("Unlock all features with Tapee Pro");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTime = System.currentTimeMillis();
        pulseStart = -1;
        pulseEnd = -1;
        // Particles are created once and every one is deactivated on each attach, so sweep
        // sparkles from an earlier attach do not carry over.
        for (int i = 0; i < particles.length; i++) {
            if (particles[i] == null) particles[i] = new Particle();
            particles[i].active = false;
        }
        long now = startTime;
        for (int i = 0; i < 3; i++) {
            Particle particle = particles[i];
            resetParticle(particle, now);
            // Backdating each start by a random fraction of its duration staggers the three border
            // sparkles across different life phases. If the size is still zero here, onSizeChanged
            // reseeds them.
            particle.startTime = now - (long)(random.nextFloat() * particle.duration);
        }
        if (isShown()) startShimmer();
    }

    @Override
    public final void onDetachedFromWindow() {
        // The animator is cancelled before the superclass detaches.
        stopShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds and clipPath are rebuilt on every size change for the shine's rect and clip.
        bounds.set(0f, 0f, w, h);
        clipPath.reset();
        // The first layout after attach gives the border sparkles real positions.
        if ((oldw == 0 || oldh == 0) && particles[0] != null) {
            long now = System.currentTimeMillis();
            for (int i = 0; i < 3; i++) {
                Particle particle = particles[i];
                resetParticle(particle, now);
                particle.startTime = now - (long)(random.nextFloat() * particle.duration);
            }
        }

        float cornerRadius;
        if (roundedBackground != null) {
            roundedBackground.setBounds(0, 0, w, h);
            // Corner radius uses the same rule as updateShadow; without the rounded background it
            // falls back to the constructor's 12 dp.
            float edge = Math.max(0f, roundedBackground.edgeSize - roundedBackground.radius * 4f);
            cornerRadius = edge;
            updateShadow(w, h);

            // The width is 20 dp plus 18% of the height: h=116 at density 2 gives 40+20.88, which
            // rounds to 61. A change against titleView's left padding is posted for the next loop
            // pass instead of being applied during layout.
            int newGrabWidth = Math.round(getResources().getDisplayMetrics().density * 20f + h * 0.3f * 0.6f);
            final int grabWidthPrev = titleView.getPaddingLeft();
            if (grabWidthPrev != newGrabWidth) {
                post(new RotationCommand(newGrabWidth, 2,
                        this));
            }
        } else {
            cornerRadius = dpToPx(12);
        }
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // Gradient length equals the 28% band width used in dispatchDraw, with a floor of 1 px so
        // the shader never has zero length.
        float length = Math.max(1f, w * 0.28f);
        int transparent = SHINE_COLOR & 0xFFFFFF;
        shineGradient = new LinearGradient(0f, 0f, length, 0f,
                new int[]{transparent, SHINE_COLOR, transparent}, null, Shader.TileMode.CLAMP);
        shinePaint.setShader(shineGradient);
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Aggregated visibility also reflects hidden ancestors, so the shimmer stops whenever the
        // button cannot be seen.
        if (isVisible) startShimmer();
        else stopShimmer();
    }

    public void setAnimated(boolean animated) {
        // A repeated value is ignored. Enabling starts the shimmer only when the view is shown;
        // disabling stops it and invalidates so the shine and sparkles disappear.
        if (this.animated == animated) return;
        this.animated = animated;
        if (animated) {
            if (isShown()) startShimmer();
        } else {
            stopShimmer();
            invalidate();
        }
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
        // Before applyScale only the title changes; afterwards the row views are rebuilt as well.
        if (linesContainer != null) populateLines(text);
    }
}
