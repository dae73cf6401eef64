/*
 * A horizontal slider view that holds a value from 0 to 1 in steps of 0.01 and draws a rounded
 * track, tick marks at every tenth, an optional default mark and a thumb. Touches, DPAD keys and
 * accessibility actions all pass a new value through roundFraction, then redraw and notify the
 * listener. Drags report onFractionChanged on each move and onFractionCommitted on release, while
 * taps, keys and accessibility steps commit at once. A touch stays pending until it moves past the
 * touch slop: a mostly horizontal move starts scrubbing, and a vertical one is handed back to the
 * parent.
 */
package com.syvofen.tapee.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import unnamed.SliderListener;
import unnamed.SliderListenerImpl;

public class TweakSlider extends View {
    public final int activeTrackColor   = 0xFF2F6BFF;
    public final int inactiveTrackColor = 0x33FFFFFF;
    public final int activeTickColor    = 0x59000000;
    public final int inactiveTickColor  = 0x4DFFFFFF;
    public final int thumbColor         = 0xFFFFFFFF;
    public final float trackHeight;
    public final float thumbRadius;
    public final float activeThumbRadius;
    public final float horizontalPadding;
    public final float tickWidth;
    public final float tickHeight;
    public final float minTouchSize;

    /**
     * Distance in pixels a finger must travel from touchDownX/Y before the touch counts as a drag
     * or a parent scroll.
     */
    public final int touchSlop;
    /**
     * The paint and rect are reused for every shape in onDraw, with the colour and bounds reset
     * before each draw, so drawing allocates nothing.
     */
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF trackRect  = new RectF();
    // Thumb scale: 1 at rest, enlarged to activeThumbRadius / thumbRadius while scrubbing
    public float thumbScale = 1f;

    // Finger down position
    public float touchDownX, touchDownY;

    // A touch went down and has not yet been decided to be a tap, a drag or a parent scroll
    public boolean pressPending;
    // True once a horizontal drag past the touch slop has started; false while the finger rests without moving
    public boolean scrubbing;

    /**
     * Every listener call below casts to SliderListenerImpl, so a listener set here must be of
     * that type.
     */
    public SliderListener listener;
    public ValueAnimator fractionAnimator;


    /**
     * Thumb position from 0 to 1. Every setter passes it through roundFraction, so it only holds
     * whole hundredths.
     */
    public float fraction;

    public float getFraction() { return fraction; }

    /**
     * A negative value means no default mark is drawn and no haptic tick fires.
     */
    public float defaultFraction = -1f;

    public TweakSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every size below is given in dp and converted to pixels with the screen density.
        float d = getResources().getDisplayMetrics().density;
        trackHeight      = 7f * d;
        thumbRadius      = 8f * d;
        activeThumbRadius = 9.5f * d;
        horizontalPadding = 13f * d;
        tickWidth        = 2f * d;
        tickHeight       = tickWidth;
        // Minimum measured height, so the slider stays easy to hit even though the track itself is
        // only 7dp tall.
        minTouchSize     = 40 * d;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Being clickable and focusable lets the view receive touch streams and DPAD key events.
        setClickable(true);
        setFocusable(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }


    /**
     * Sets the value from code without calling the listener, and cancels any running animation so
     * it cannot overwrite the new value.
     */
    public void setFraction(float fraction) {
        cancelAnimation();
        this.fraction = roundFraction(fraction);
        invalidate();
    }

    public void setListener(SliderListener listener) {
        this.listener = listener;
    }


    public void setDefaultFraction(float fraction) {
        // Any negative input maps to -1, the "no default" marker; other values are clamped and
        // rounded like fraction.
        this.defaultFraction = fraction < 0f ? -1f : roundFraction(fraction);
        invalidate();
    }

    /**
     * Clamps to [0, 1], then rounds to hundredths: 0.456 becomes round(45.6)/100 = 0.46, -0.2
     * becomes 0, and 1.3 becomes 1.
     */
    public static float roundFraction(float f) {
        f = Math.max(0f, Math.min(1f, f));
        return Math.round(f * 100f) / 100f;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // The track is inset by horizontalPadding on each side, so a thumb at 0 or 1 still has
        // room for its halo.
        float left   = getPaddingLeft() + horizontalPadding;
        float right  = getWidth() - getPaddingRight() - horizontalPadding;

        // When the view is too narrow for any track, nothing is drawn.
        if (right <= left) return;

        // This is the vertical centre of the content area: with height 100, top padding 10 and
        // bottom padding 0, cy = 55, the midpoint of 10..100.
        float cy         = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float trackRadius = trackHeight / 2f;
        float width      = right - left;
        float thumbX     = left + fraction * width;

        // Inactive track
        trackPaint.setColor(inactiveTrackColor);
        trackRect.set(left, cy - trackRadius, right, cy + trackRadius);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);

        // Active track (from the left edge up to the thumb)
        if (thumbX > left) {
            trackPaint.setColor(activeTrackColor);
            trackRect.set(left, cy - trackRadius, thumbX, cy + trackRadius);
            canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);
        }

        // Tick marks - 11 evenly spaced
        float tickR = tickWidth / 2f;
        // The i/STEPS spacing places ticks at 0, 0.1 … 1 of the track. Ticks at or left of the
        // thumb take the darker active colour so they show on the blue fill.
        for (int i = 0; i <= STEPS; i++) {
            float tickX = left + (i / (float) STEPS) * width;
            trackPaint.setColor(tickX <= thumbX ? activeTickColor : inactiveTickColor);
            float h = tickHeight;
            trackRect.set(tickX - tickR, cy - h, tickX + tickR, cy + h);
            canvas.drawRoundRect(trackRect, tickR, tickR, trackPaint);
        }

        // Default-value mark - shown only if a default fraction is set
        if (defaultFraction >= 0f) {
            float markX = left + defaultFraction * width;
            // The default mark extends 2.5dp above and below the track so it stands out from the
            // ticks.
            float markH = trackHeight / 2f + 2.5f * getResources().getDisplayMetrics().density;
            trackPaint.setColor(0x73FFFFFF);
            trackRect.set(markX - tickR, cy - markH, markX + tickR, cy + markH);
            canvas.drawRoundRect(trackRect, tickR, tickR, trackPaint);
        }

        float tr = thumbRadius * thumbScale;
        // The halo is drawn only while the thumb is enlarged, and the 1.001 margin absorbs float
        // error around scale 1. Its radius equals horizontalPadding, so it fits inside the padded
        // ends of the track.
        if (thumbScale > 1.001f) {
            trackPaint.setColor(0x33FFFFFF);
            canvas.drawCircle(thumbX, cy, horizontalPadding, trackPaint);
        }

        trackPaint.setColor(0x59000000);
        // A ring 1.5px larger than the thumb is drawn first, and the white thumb covers all but
        // its edge, leaving a thin outline.
        canvas.drawCircle(thumbX, cy, tr + 1.5f, trackPaint);

        trackPaint.setColor(thumbColor);
        canvas.drawCircle(thumbX, cy, tr, trackPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the larger of 2 × 13dp and 40dp, so 40dp plus vertical padding; at density
        // 2 that is 80px plus padding.
        int trackSize = Math.round(Math.max(horizontalPadding * 2f, minTouchSize));
        setMeasuredDimension(
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(trackSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec)
        );
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops any animation from updating a view that is no longer attached.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    public final void cancelAnimation() {
        if (fractionAnimator != null) {
            // Listeners are removed before cancel, so the cancel and end callbacks that
            // ValueAnimator fires do not reach them.
            fractionAnimator.removeAllUpdateListeners();
            fractionAnimator.removeAllListeners();
            fractionAnimator.cancel();
            fractionAnimator = null;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled slider ignores touches entirely and lets them pass to whatever is underneath.
        if (!isEnabled()) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                pressPending = true;
                touchDownX   = event.getX();
                touchDownY   = event.getY();
                // Returning true on down is what makes the later move and up events of this
                // gesture arrive here.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (pressPending) {
                    float dx = Math.abs(event.getX() - touchDownX);
                    float dy = Math.abs(event.getY() - touchDownY);

                    // A move counts as a drag only if it is past the slop and more horizontal than
                    // vertical. Otherwise the touch stays pending until the vertical distance
                    // alone passes the slop.
                    if (dx > touchSlop && dx > dy) {
                        pressPending = false;
                        ViewParent parent = getParent();
                        // Stops a scrolling parent from taking over the gesture once scrubbing has
                        // begun.
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                        scrubbing = true;
                        setThumbScale(activeThumbRadius / (float) thumbRadius);
                    } else if (dy > touchSlop) {
                        // With both flags false, later moves do nothing and up or cancel commits
                        // nothing, so a vertical swipe never changes the value.
                        pressPending = false;
                        return false; // Let the parent scroll
                    }
                }
                if (scrubbing) {
                    setFractionFromX(event.getX());
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (pressPending) {
                    pressPending = false;
                    // A tap that never left the slop jumps the thumb to the lift point and commits
                    // in one step.
                    setFractionFromX(event.getX());
                    if (listener != null) ((SliderListenerImpl) listener).onFractionCommitted(fraction);
                    return true;
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // A scrub ending by lift or cancel shrinks the thumb back and commits the last
                // value reached. A cancelled pending touch commits nothing.
                pressPending = false;
                if (scrubbing) {
                    scrubbing = false;
                    setThumbScale(1f);
                    if (listener != null) ((SliderListenerImpl) listener).onFractionCommitted(fraction);
                }
                return true;
        }
        // Other actions, such as extra pointers, get the default View handling.
        return super.onTouchEvent(event);
    }

    private void setThumbScale(float scale) {
        this.thumbScale = scale;
        invalidate();
    }

    /**
     * Maps x linearly onto the track: with padding 0, density 1 and width 226, left = 13 and right
     * = 213, so x = 113 gives (113 − 13) / 200 = 0.5.
     */
    public final void setFractionFromX(float x) {
        float left  = getPaddingLeft() + horizontalPadding;
        float right = getWidth() - getPaddingRight() - horizontalPadding;
        float next = right > left
                ? roundFraction((x - left) / (right - left))
                : 0f;

        // An unchanged rounded value returns early, so small finger moves within one hundredth
        // cause no haptics, redraw or listener call.
        if (next == fraction) return;

        // Haptic tick when crossing or landing on the default value
        if (defaultFraction >= 0f && ((next - defaultFraction) * (fraction - defaultFraction) < 0f || next == defaultFraction))
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        // The haptic check above must run before this assignment, because it compares the old
        // fraction with next. With default 0.5, moving from 0.48 to 0.52 gives 0.02 × −0.02 < 0,
        // so it ticks.
        this.fraction = next;
        invalidate();
        // Only "changed" is sent here; onTouchEvent sends "committed" when the gesture ends.
        if (listener != null) ((SliderListenerImpl) listener).onFractionChanged(fraction);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Each key press moves the value by five hundredths. At either end the value does
                // not change, so false is returned and the key counts as unhandled.
                return updateFraction(fraction + 0.05f);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return updateFraction(fraction - 0.05f);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used for discrete steps, so changed and committed are sent together. It returns false
     * without notifying anyone when the clamped, rounded value equals the current one.
     */
    public final boolean updateFraction(float next) {
        cancelAnimation();
        next = roundFraction(next);
        if (next == fraction) return false;
        this.fraction = next;
        invalidate();
        if (listener != null) {
            ((SliderListenerImpl) listener).onFractionChanged(fraction);
            ((SliderListenerImpl) listener).onFractionCommitted(fraction);
        }
        // Announces the new value to accessibility services.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        return true;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting the SeekBar class makes accessibility services present this view as a standard
        // slider.
        return SeekBar.class.getName();
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // The value is exposed as a percentage from 0 to 100, matching the scale that
        // ACTION_SET_PROGRESS uses below.
        info.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_PERCENT, 0f, 100f, fraction * 100f));
        if (isEnabled()) {
            // Scroll actions are offered only when there is room to move, so the ends hide the
            // action that could not change the value.
            if (fraction > 0f) info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            if (fraction < 1f) info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS);
        }
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle args) {
        if (isEnabled()) {
            if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                return updateFraction(fraction + 0.05f);
            } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                return updateFraction(fraction - 0.05f);
            } else if (action == android.R.id.accessibilityActionSetProgress && args != null) {
                // The progress argument is a percentage. If it is missing, the current value is
                // used, which leaves the value unchanged and makes updateFraction return false.
                float progress = args.getFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, fraction * 100f);
                return updateFraction(progress / 100f);
            }
        }
        return super.performAccessibilityAction(action, args);
    }

    /**
     * The number of intervals between ticks; onDraw draws STEPS + 1 marks.
     */
    private static final int STEPS = 10;

    public static final int ZERO = Integer.valueOf(0);

}
