package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;

/**
 * Tutorial overlay: a bubble (title, text, counter and skip button) or a caption card placed next to
 * a highlighted view, with an animated tap hand drawn over the highlight.
 */
public final class TutorialBubbleView extends FrameLayout {
    /**
     * Pixels per dp, used to scale every dp size below.
     */
    public final float density;
    public final ViewGroup parentLayout;

    public final RectF bounds = new RectF();
    public final BubbleDrawable bubbleDrawable;

    public final View bubbleView;
    public final TextView titleView;
    public final TextView textView;
    public final TextView counterView;

    public final View captionView;
    public final TextView captionTextView;

    public View anchorView;
    public float savedTranslationZ;
    public ViewOutlineProvider savedOutlineProvider;

    public final BubblePreDrawListener preDrawListener = new BubblePreDrawListener(this);

    public final RectF targetRect = new RectF();

    public TutorialListener listener;

    // Requested side: 1 above, 2 left of, 3 right of, 4 over the target.
    public int placement = 1;

    /**
     * View whose highlight lets presses through; preferred over the anchor for the highlight rect.
     */
    public View touchTarget;

    public final RectF bitmapRect = new RectF();
    public final Bitmap handBitmap;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Stroked ring that expands around the target during the tap.
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // False when system animations are disabled (animator duration scale = 0): the guide then shows
    // as a single settled frame with no phase loop.
    public final boolean animatorsEnabled;

    public long animationStartTime;
    // Whether the tap hand is drawn.
    public boolean animating;
    // Set on a press; a release while it is set counts as a tap.
    public boolean touchDown;

    public final DeferredLayoutListener layoutChangeListener = new DeferredLayoutListener(this, 4);

    // Side actually used after fitting the bubble on screen; same values as placement.
    public int arrowSide = 1;
    public boolean showingCaption;

    /**
     * Adds the dim overlay to parentLayout straight away, so building this view dims the screen
     * even before it is attached.
     */
    public TutorialBubbleView(MainActivity activity, ViewGroup parentLayout) {
        super(activity);
        this.density = activity.getResources().getDisplayMetrics().density;
        this.parentLayout = parentLayout;
        // Clickable so that taps on the overlay reach onTouchEvent; dispatchTouchEvent lets presses on
        // the highlight through to the views underneath.
        setClickable(true);
        setClipChildren(false);

        bubbleView = LayoutInflater.from(activity).inflate(R.layout.view_tutorial_bubble, this, false);

        bubbleDrawable = new BubbleDrawable(14f * density, 9f * density, 16f * density, 10f * density);
        bubbleView.setBackground(bubbleDrawable);

        titleView = bubbleView.findViewById(R.id.tutorial_title);
        textView = bubbleView.findViewById(R.id.tutorial_text);
        counterView = bubbleView.findViewById(R.id.tutorial_counter);

        View skipView = bubbleView.findViewById(R.id.tutorial_skip);
        skipView.setOnClickListener(new DismissClickListener(this, 0));

        bubbleView.setAlpha(0f);
        addView(bubbleView);

        // Caption card, hidden until needed.
        captionView = LayoutInflater.from(activity).inflate(R.layout.view_tutorial_caption, this, false);
        GradientDrawable captionBg = new GradientDrawable();
        captionBg.setColor(0xE0101012);
        captionBg.setCornerRadius(18f * density);
        // At least 1px, so the border never rounds away on low densities.
        captionBg.setStroke(Math.max(1, Math.round(density)), 0x29FFFFFF);
        captionView.setBackground(captionBg);
        captionTextView = captionView.findViewById(R.id.tutorial_caption_text);
        View captionSkip = captionView.findViewById(R.id.tutorial_caption_skip);
        captionSkip.setOnClickListener(new DismissClickListener(this, 1));
        captionView.setAlpha(0f);
        captionView.setVisibility(GONE);
        addView(captionView);

        // Hand image drawn over the target by dispatchDraw.
        handBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.amount_hand);

        circlePaint.setColor(0xFF2F6BFF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setStrokeWidth(1.5f * density);

        setWillNotDraw(false);

        // System animator duration scale; zero means animations are turned off.
        animatorsEnabled = Settings.Global.getFloat(
                activity.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f;

        // Full-screen dimmer added to the parent layout and faded in.
        overlayView = new View(activity);
        overlayView.setBackgroundColor(activity.getColor(R.color.tutorial_overlay));
        // Below the 50dp total lift that setAnchor gives the anchor, so the anchor draws above the
        // dim.
        overlayView.setElevation(45f * density);
        overlayView.setOutlineProvider(null); // no shadow
        overlayView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO); // decorative
        overlayView.setAlpha(0f);
        ViewGroup.LayoutParams overlayLp;
        if (parentLayout instanceof ConstraintLayout) {
            // Zero size with every edge constrained to the parent (id 0) fills the parent.
            ConstraintLayoutParams cl = new ConstraintLayoutParams(0, 0);
            cl.bottomToBottom = 0;
            cl.endToEnd = 0;
            cl.topToTop = 0;
            cl.startToStart = 0;
            overlayLp = cl;
        } else {
            overlayLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        parentLayout.addView(overlayView, overlayLp);
        if (animatorsEnabled) {
            overlayView.animate().alpha(1f).setDuration(200).start();
        } else {
            overlayView.setAlpha(1f);
        }
    }

    /**
     * When the range is inverted (the card is larger than the room), min wins. For example, a
     * bubble wider than the screen is pinned at the left margin.
     */
    public static float clamp(float value, float min, float max) {
        return max < min ? min : Math.max(min, Math.min(max, value));
    }

    /**
     * Cubic ease. 0.25 gives 0.0625, 0.5 gives 0.5 from both branches, and 0.75 gives 0.9375.
     */
    public static float easeInOutCubic(float progress) {
        if (progress < 0.5f) {
            return 4f * progress * progress * progress;
        }
        return 1f - (float) Math.pow(progress * -2f + 2f, 3.0) / 2f;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener never outlives
        // attachment.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        // Stops pending fades and scales so they do not keep running on a detached view.
        bubbleView.animate().cancel();
        captionView.animate().cancel();
        super.onDetachedFromWindow();
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }

    // Maps the view's bounds, including its transform, into this view's coordinates, padded by 2dp.
    public final void computeHighlightRect(View v, RectF out) {
        int[] ownL = new int[2];
        getLocationInWindow(ownL);
        int[] tL = new int[2];
        ViewParent p = v.getParent();
        // A parent that is not a View (the root) leaves the offset at 0,0.
        if (p instanceof View) {
            ((View) p).getLocationInWindow(tL);
        }
        RectF r = new RectF(0f, 0f, v.getWidth(), v.getHeight());
        // The matrix carries translation, scale and rotation, so the highlight follows a moved or
        // animated view.
        v.getMatrix().mapRect(r);
        r.offset(v.getLeft() + tL[0] - ownL[0], v.getTop() + tL[1] - ownL[1]);
        float pad = 2f * density;
        out.set(r.left - pad, r.top - pad, r.right + pad, r.bottom + pad);
    }

    /** Full-size dim layer added to the parent layout. */
    public final View overlayView;

    public final void clearAnchor() {
        if (anchorView == null) {
            return;
        }
        anchorView.removeOnLayoutChangeListener(layoutChangeListener);
        anchorView.setTranslationZ(savedTranslationZ);
        anchorView.setOutlineProvider(savedOutlineProvider);
        anchorView = null;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing extra is drawn until the hand is enabled and a highlight has been computed.
        if (!animating || handBitmap == null || targetRect.isEmpty()) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        // The hand loops every 1.5s; with system animations disabled one settled frame is drawn.
        long elapsed = animatorsEnabled ? (now - animationStartTime) % 1500L : 520L;
        // Uses unwrapped time, so the fade-in runs only in the first 220ms and not on every loop.
        float introProgress = animatorsEnabled ? clamp((now - animationStartTime) / 220f, 0f, 1f) : 1f;

        // Loop timeline in ms: press-in 250–470, ring 430–900, fade-out 650–900, then idle until
        // 1500. The settled frame at 520 gives phase 1, fadeOut 1 and ring progress about 0.19.
        float phase = clamp((elapsed - 250) / 220f, 0f, 1f); // 0-1 press-in
        phase = easeInOutCubic(phase);
        float fadeOut = 1f - easeInOutCubic(clamp((elapsed - 650) / 250f, 0f, 1f));
        float alpha = fadeOut * phase;

        float cx = targetRect.centerX();
        float cy = targetRect.centerY();
        // The hand stays on the side facing the screen's vertical middle. Drift points up for
        // targets in the lower half and down for the upper half.
        boolean isBottomArc = cy > getHeight() / 2f;
        boolean isRightCap = cx > getWidth() / 2f;
        float rotationDeg = isBottomArc ? -90f + (isRightCap ? -5f : 5f)
                : 90f + (isRightCap ? 5f : -5f);
        double rad = Math.toRadians(rotationDeg);
        float shrinkFactor = 1f - alpha;
        // When released (alpha 0) the hand sits 14dp off the target. When fully pressed the drift
        // is 0.
        float driftX = (float) Math.cos(rad) * 14f * density * shrinkFactor;
        float driftY = (float) Math.sin(rad) * 14f * density * shrinkFactor;

        // Soft pulse circle follows the press; the ring expands and fades after it.
        if (alpha > 0.01f) {
            // Radius goes from 6.6dp at alpha 0 to 11dp at full press.
            float pulseScale = alpha * 0.4f + 0.6f;
            circlePaint.setAlpha(Math.round(alpha * 255f * introProgress));
            canvas.drawCircle(cx, cy, pulseScale * (density * 11f), circlePaint);
        }
        float ringT = clamp((elapsed - 430) / 470f, 0f, 1f);
        if (ringT > 0f && ringT < 1f) {
            float remaining = 1f - ringT;
            // 114.75 is 45% of 255. Ring alpha falls with the square of the remaining time while
            // the radius grows from 11dp to 28.6dp.
            ringPaint.setAlpha(Math.round(114.75f * remaining * remaining * introProgress));
            float ringScaleFactor = (1f - remaining * remaining * remaining) * 1.6f + 1f;
            canvas.drawCircle(cx, cy, ringScaleFactor * (11f * density), ringPaint);
        }

        // Hand bitmap, 84dp tall, rotated towards the target and scaled with the press.
        float handScale = shrinkFactor * 0.12f + 0.95f;
        float baseSize = density * 84f;
        int intrinsicW = handBitmap.getWidth();
        float intrinsicH = handBitmap.getHeight();
        // Keeps the bitmap's aspect ratio at a fixed 84dp height.
        float baseW = intrinsicW * baseSize / intrinsicH;
        float baseH = baseSize;
        canvas.save();
        canvas.translate(cx + driftX, cy + driftY);
        canvas.rotate(rotationDeg - 56f);
        canvas.scale(handScale, handScale);
        // Bitmap bounds around the rotation origin, as fractions of the scaled size.
        bitmapRect.set(-0.20f * baseW, -0.18f * baseH, baseW * 0.80f, baseH * 0.82f);
        bitmapPaint.setAlpha(Math.round(introProgress * 255f));
        canvas.drawBitmap(handBitmap, null, bitmapRect, bitmapPaint);
        canvas.restore();

        if (animatorsEnabled) {
            // Redraws every frame while animating. With animations off, the single frame stays.
            postInvalidateOnAnimation();
        }
    }

    // While a touch target is set, a press on the highlight that is not on the card is not taken
    // here, so it reaches the views underneath.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press is checked. Returning false on ACTION_DOWN means this view receives none
        // of the rest of that gesture.
        if (touchTarget != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            View card = showingCaption ? captionView : bubbleView;
            // Uses layout bounds, so any scale left on the card is ignored.
            boolean onCard = x >= card.getLeft() && x < card.getRight() && y >= card.getTop() && y < card.getBottom();
            if (!onCard && targetRect.contains(x, y)) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // A tap on the overlay (press then release) advances the tour when no touch target is set and
    // the controller is running and idle.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Checked before the switch below clears touchDown on the same release.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && touchDown
                && listener != null && touchTarget == null) {
            // The listener must be a ListenerAdapter whose target is a TutorialController, or this
            // cast throws.
            TutorialController controller = (TutorialController) ((ListenerAdapter) listener).target;
            Activity activity = controller.activity;
            if (controller.active && !controller.transitioning && !controller.finished && !controller.paused
                    && !activity.isFinishing() && !activity.isDestroyed()) {
                controller.goToStep(controller.stepIndex + 1);
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                break;
            default:
                break;
        }
        // Consumes every touch that reaches here, so the overlay blocks the views underneath.
        return true;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = touchTarget != null ? touchTarget : anchorView;
        // If neither view is attached, the previous highlight rect is kept.
        if (target != null && target.isAttachedToWindow()) {
            computeHighlightRect(target, targetRect);
        }

        int w = r - l;
        int h = b - t;

        if (showingCaption) {
            // Caption: small card at the highlight's top-left corner, kept on screen.
            int cw = captionView.getMeasuredWidth();
            int ch = captionView.getMeasuredHeight();
            float margin = 12f * density;

            float left = targetRect.left + margin;
            float top = targetRect.top + margin;
            // Both axes are clamped to a 12dp margin. A card larger than the room is pinned at the
            // margin.
            left = clamp(left, margin, w - margin - cw);
            top = clamp(top, margin, h - margin - ch);

            int cl = Math.round(left);
            int ct = Math.round(top);
            captionView.layout(cl, ct, cl + cw, ct + ch);
            // Scale from the top-left corner.
            captionView.setPivotX(0f);
            captionView.setPivotY(0f);
            return;
        }

        int bw = bubbleView.getMeasuredWidth();
        int bh = bubbleView.getMeasuredHeight();
        float gap = 9f * density + 10f * density; // space between the highlight and the bubble
        float margin = 12f * density;

        float cx;
        float cy;
        if (placement == 4) {
            // Over the target: sit inside its top-left corner.
            arrowSide = 4;
            float cleft = targetRect.left + margin;
            float ctop = targetRect.top + margin;
            cleft = clamp(cleft, margin, w - margin - bw);
            ctop = clamp(ctop, margin, h - margin - bh);
            cx = cleft;
            cy = ctop;
        } else {
            // Fall back to another side when the requested one has no room.
            int mode = placement;
            // Fallback order: above goes to left, or right if left has no room; left goes to
            // right; right goes to left, or above. The last choice is not rechecked and relies on
            // the clamps below.
            if (mode == 1 && targetRect.top - gap - bh < margin) {
                mode = targetRect.left - gap - bw >= margin ? 2 : 3;
            }
            if (mode == 2 && targetRect.left - gap - bw < margin) {
                mode = 3;
            }
            if (mode == 3 && targetRect.right + gap + bw > w - margin) {
                mode = targetRect.left - gap - bw >= margin ? 2 : 1;
            }
            arrowSide = mode;

            float left;
            float top;
            int side = EnumOrdinals.ordinal(mode);
            // Side 1 puts the bubble left of the highlight and 2 right of it, both centered
            // vertically. Anything else puts it above, centered horizontally.
            if (side == 1) {
                left = targetRect.left - gap - bw;
                top = targetRect.centerY() - bh / 2f;
            } else if (side == 2) {
                left = targetRect.right + gap;
                top = targetRect.centerY() - bh / 2f;
            } else {
                left = targetRect.centerX() - bw / 2f;
                top = targetRect.top - gap - bh;
            }
            cx = clamp(left, margin, w - margin - bw);
            cy = clamp(top, margin, h - margin - bh);
        }

        int cl = Math.round(cx);
        int ct = Math.round(cy);
        bubbleView.layout(cl, ct, cl + bw, ct + bh);

        // Tail points at the highlight center in the bubble's local coordinates.
        float tailPos = arrowSide == 1 ? targetRect.centerX() - cl : targetRect.centerY() - ct;

        bubbleDrawable.arrowSide = arrowSide;
        bubbleDrawable.offset = tailPos;
        bubbleDrawable.invalidateSelf();

        // Scale pivot sits on the edge that faces the highlight.
        if (arrowSide == 4) {
            bubbleView.setPivotX(0f);
            bubbleView.setPivotY(0f);
            return;
        }
        // A bubble on the left pivots on its right edge, one on the right on its left edge. The
        // tail coordinate is clamped inside the bubble.
        bubbleView.setPivotX(arrowSide == 1 ? clamp(tailPos, 0f, bw) : arrowSide != 2 ? 0 : bw);
        bubbleView.setPivotY(arrowSide == 1 ? bh : clamp(tailPos, 0f, bh));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        int parentH = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(parentW, parentH);

        // Caps width at 300dp while leaving 12dp each side. For example, a 360dp screen gives
        // 300dp and a 280dp screen gives 256dp. Negative values become 0 below.
        int maxBubbleW = (int) Math.min(300f * density, parentW - 24f * density);

        int bubbleWSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxBubbleW), MeasureSpec.AT_MOST);
        int bubbleHSpec = MeasureSpec.makeMeasureSpec(parentH, MeasureSpec.AT_MOST);
        bubbleView.measure(bubbleWSpec, bubbleHSpec);

        // The caption is limited to half the width of the touch target's highlight.
        int capCap = maxBubbleW;
        if (showingCaption && touchTarget != null && touchTarget.isAttachedToWindow()) {
            // This also refreshes targetRect for the following onLayout.
            computeHighlightRect(touchTarget, targetRect);
            // Example: a 200dp-wide highlight (2dp padding included) caps the caption at 88dp.
            capCap = (int) Math.min(maxBubbleW, targetRect.width() / 2f - 12f * density);
        }
        int capWSpec = MeasureSpec.makeMeasureSpec(Math.max(0, capCap), MeasureSpec.AT_MOST);
        int capHSpec = MeasureSpec.makeMeasureSpec(parentH, MeasureSpec.AT_MOST);
        captionView.measure(capWSpec, capHSpec);
    }

    public final void showStep(View target, int pos, String title, String textContent, String counterText) {
        // Must come first. setAnchor overwrites the saved z and outline, so a previous anchor
        // would otherwise keep its lift.
        clearAnchor();
        setAnchor(target);

        placement = pos;
        showingCaption = false;

        captionView.animate().cancel();
        captionView.setAlpha(0f);
        captionView.setVisibility(GONE);
        bubbleView.setVisibility(VISIBLE);

        titleView.setText(title);
        textView.setText(textContent);
        counterView.setText(counterText);

        // Read as one phrase by accessibility services, e.g. "Title. Text. 2/5".
        bubbleView.setContentDescription(title + ". " + textContent + ". " + counterText);

        animateIn(bubbleView);
    }

    // Resets the view to hidden and slightly shrunk, then starts the reveal after the next layout.
    public final void animateIn(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setScaleX(0.92f);
        view.setScaleY(0.92f);
        requestLayout();
        // Posted rather than run now, so the pending layout has placed the view and set its pivot
        // first.
        post(new RevealAction(0, this, view));
        invalidate();
    }

    // Lifts the anchor above the overlay, remembering its z and outline for clearAnchor.
    public final void setAnchor(View target) {
        anchorView = target;
        savedTranslationZ = target.getTranslationZ();
        savedOutlineProvider = target.getOutlineProvider();
        // Without an outline there is no shadow; the lift is measured from the view's own elevation.
        target.setOutlineProvider(null);
        // Total Z becomes 50dp whatever the elevation. For example, an elevation of 4dp gets a
        // translationZ of 46dp.
        target.setTranslationZ(50f * density - target.getElevation());
        // Removed again in clearAnchor.
        target.addOnLayoutChangeListener(layoutChangeListener);
    }
}
