/*
 * Measures the Android view behind a LayoutWidget for a constraint solver. First, MeasureSpecs are
 * built for each axis from the behaviour codes in the MeasureRequest. When optimization flag 256
 * is set, the real measure can be skipped using the specs cached on the widget. Otherwise the view
 * is measured, clamped to min/max bounds, fitted to the dimension ratio and re-measured exactly if
 * a side changed. Size, baseline and a solver-pass flag are written back into the request. The
 * padding and parent-spec fields feed every spec, so they must be set before measure runs.
 */
package unnamed;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WidgetMeasurer {

    public final ConstraintLayout parentLayout;
    /**
     * Its mOptimizationLevel gates both the skip check (flag 256) and the ratio step (flag 1).
     */
    public final ConstraintLayout layout;
    /**
     * The four paddings are summed per axis into the padding given to getChildMeasureSpec, and
     * they count as 0 until set.
     */
    public int startPadding;
    public int endPadding;
    public int topPadding;
    public int bottomPadding;
    /**
     * parentWidth and parentHeight are passed as the parent MeasureSpec to getChildMeasureSpec, so
     * they hold encoded specs, not plain pixel sizes.
     */
    public int parentWidth;
    public int parentHeight;

    public WidgetMeasurer(ConstraintLayout layout, ConstraintLayout parentLayout) {
        this.layout = layout;
        this.parentLayout = parentLayout;
    }

    /**
     * True when measuring with the new spec would give the same size as the old one. That holds if
     * the two specs are identical, or if the new spec is EXACTLY at the size the widget already
     * has and the old spec was AT_MOST or UNSPECIFIED. Example: old AT_MOST 500, new EXACTLY 200
     * and childDimension 200 give true, while childDimension 180 gives false.
     */
    public static boolean canSkipMeasure(int oldSize, int newSize, int childDimension) {
        if (oldSize == newSize) {
            return true;
        }
        int oldSpecMode = MeasureSpec.getMode(oldSize);
        int newSpecMode = MeasureSpec.getMode(newSize);
        int newSpecSize = MeasureSpec.getSize(newSize);
        return newSpecMode == MeasureSpec.EXACTLY
                && (oldSpecMode == MeasureSpec.AT_MOST || oldSpecMode == MeasureSpec.UNSPECIFIED)
                && childDimension == newSpecSize;
    }

    public final void measure(LayoutWidget widget, MeasureRequest measure) {
        if (widget == null) return;

        final WidgetAnchor left = widget.leftAnchor;
        final WidgetAnchor right = widget.rightAnchor;

        // GONE widgets report zero size and baseline and their view is never measured.
        if (widget.visibility == View.GONE) {
            measure.measuredWidth = 0;
            measure.measuredHeight = 0;
            measure.measuredBaseline = 0;
            return;
        }

        // With no parent the method returns and leaves the request untouched.
        if (widget.parent == null) return;

        final int horizontalBehaviour = measure.horizontalBehaviour;
        final int verticalBehaviour = measure.verticalBehaviour;

        final int width = measure.horizontalDimension;

        final int height = measure.verticalDimension;

        final int horizontalDemand = startPadding + endPadding;
        final int verticalDemand = topPadding + bottomPadding;
        final View child = widget.companionView;

        // The switch index is the ordinal of the 1-based behaviour code.
        int widthMeasureSpec;

        switch (EnumOrdinals.ordinal(horizontalBehaviour)) {
            case 0:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                break;

            case 1:
                widthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidth,
                        horizontalDemand, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            case 2: {
                widthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidth,
                        horizontalDemand, ViewGroup.LayoutParams.WRAP_CONTENT);
                final boolean isDimensionValid = widget.horizontalMatchDefault == 1;
                // measureStrategy is compared as text, so only the values 1 and 2 enter this
                // block.
                final String type = String.valueOf(measure.measureStrategy);

                if (type.equals("1") || type.equals("2")) {
                    final boolean isMeasured = (child.getMeasuredHeight() == widget.getHeight());
                    // Strategy 2 always pins the width to the widget's current width. Strategy 1
                    // pins it when horizontalMatchDefault isn't 1, when the view's measured height
                    // already equals the widget height, or when the widget is resolved
                    // horizontally.
                    if (type.equals("2") || !isDimensionValid
                            || (isMeasured && isDimensionValid)
                            || widget.isResolvedHorizontally()) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                                widget.getWidth(), MeasureSpec.EXACTLY);
                    }
                }
                break;
            }

            case 3: {
                // Anchor margins add to the padding demand. With paddings 16+16 and margins 8+8,
                // the MATCH_PARENT spec gets the parent space reduced by 48.
                int margin = right != null ? right.margin : 0;
                if (left != null) {
                    margin += left.margin;
                }
                widthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidth,
                        horizontalDemand + margin, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            }

            default:
                // Spec 0 decodes as UNSPECIFIED with size 0.
                widthMeasureSpec = 0;
                break;
        }

        int heightMeasureSpec;

        switch (EnumOrdinals.ordinal(verticalBehaviour)) {
            case 0:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                break;

            case 1:
                heightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeight,
                        verticalDemand, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            case 2: {
                heightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeight,
                        verticalDemand, ViewGroup.LayoutParams.WRAP_CONTENT);
                final boolean isDimensionValid = widget.verticalMatchDefault == 1;
                final String type = String.valueOf(measure.measureStrategy);

                if (type.equals("1") || type.equals("2")) {
                    final boolean isMeasured = (child.getMeasuredWidth() == widget.getWidth());
                    if (type.equals("2") || !isDimensionValid
                            || (isMeasured && isDimensionValid) || widget.isResolvedVertically()) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                                widget.getHeight(), MeasureSpec.EXACTLY);
                    }
                }
                break;
            }

            case 3: {
                int margin = right != null ? widget.topAnchor.margin : 0;
                if (left != null) {
                    margin += widget.bottomAnchor.margin;
                }
                heightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeight,
                        verticalDemand + margin, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            }

            default:
                heightMeasureSpec = 0;
                break;
        }

        final ConstraintContainer container = (ConstraintContainer) widget.parent;

        // With flag 256, the view is not measured again when all of these hold: its measured size
        // and baseline already match the widget, it is smaller than the container on both axes,
        // the widget has no dimension override, and both new specs pass canSkipMeasure against the
        // cached ones. In that case the widget's current size is reported as is.
        if (container != null
                && OptimizationFlags.enabled(layout.mOptimizationLevel, 256)
        ) {
            if (child.getMeasuredWidth() == widget.getWidth()
                    && child.getMeasuredWidth() < container.getWidth()
                    && child.getMeasuredHeight() == widget.getHeight()
                    && child.getMeasuredHeight() < container.getHeight()
                    && child.getBaseline() == widget.baselineDistance
                    && !widget.hasDimensionOverride()
                    && canSkipMeasure(widget.lastHorizontalSpec, widthMeasureSpec, widget.getWidth())
                    && canSkipMeasure(widget.lastVerticalSpec, heightMeasureSpec, widget.getHeight())) {
                measure.measuredWidth = widget.getWidth();
                measure.measuredHeight = widget.getHeight();
                measure.measuredBaseline = widget.baselineDistance;
                return;
            }
        }

        // These tests use the raw behaviour codes, not the ordinals used by the switches above.
        final boolean horizontalMatchConstraints =
                (horizontalBehaviour == 3);
        final boolean verticalMatchConstraints =
                (verticalBehaviour == 3);

        final boolean verticalDimensionKnown =
                (verticalBehaviour == 4 ||
                        verticalBehaviour == 1);

        final boolean horizontalDimensionKnown =
                (horizontalBehaviour == 4 ||
                        horizontalBehaviour == 1);

        // A ratio applies only on a match-constraints axis whose dimensionRatio is positive.
        final boolean horizontalRatio =
                horizontalMatchConstraints && widget.dimensionRatio > 0;

        final boolean verticalRatio =
                verticalMatchConstraints && widget.dimensionRatio > 0;

        // Without a companion view there is nothing to measure, and the request stays as it was.
        if (child == null) return;

        final ConstraintLayoutParams layoutParams = (ConstraintLayoutParams) child.getLayoutParams();

        int measuredWidth = 0;
        int measuredHeight = 0;
        int baseline = 0;

        // The view is measured unless the strategy is neither 1 nor 2 and both axes are
        // match-constraints with match default 0. In that case the sizes stay 0, and a solver pass
        // is flagged whenever the requested dimensions aren't 0.
        if (measure.measureStrategy == 1 ||
                measure.measureStrategy == 2 ||
                !horizontalMatchConstraints ||
                widget.horizontalMatchDefault != 0 ||
                !verticalMatchConstraints ||
                widget.verticalMatchDefault != 0) {
            // A MeasurableView also receives the FlowHelper widget along with the specs. Any other
            // view goes through View.measure.
            if (child instanceof MeasurableView && widget instanceof FlowHelper) {
                final MeasurableView view = (MeasurableView) child;
                final FlowHelper helperWidget = (FlowHelper) widget;
                view.onMeasure(
                        helperWidget,
                        widthMeasureSpec,
                        heightMeasureSpec
                );
            } else {
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }

            // These cached specs are what canSkipMeasure compares against on the next pass.
            widget.lastHorizontalSpec = widthMeasureSpec;
            widget.lastVerticalSpec = heightMeasureSpec;
            widget.measureRequested = false;

            measuredWidth = child.getMeasuredWidth();
            measuredHeight = child.getMeasuredHeight();
            baseline = child.getBaseline();
            int w = measuredWidth;

            // A bound applies only when it is positive, and min is applied before max, so max wins
            // on conflict: min 100, max 80 and measured 60 give 80.
            if (widget.minWidth > 0) {
                w = Math.max(widget.minWidth, measuredWidth);
            }

            if (widget.maxWidth > 0) {
                w = Math.min(widget.maxWidth, w);
            }

            int h = measuredHeight;

            if (widget.minHeight > 0) {
                h = Math.max(widget.minHeight, measuredHeight);
            }

            if (widget.maxHeight > 0) {
                h = Math.min(widget.maxHeight, h);
            }

            // Unless flag 1 is set, the ratio derives one side from the other. With h 100 and
            // ratio 1.5, w becomes (int)(150+0.5)=150. With w 100 and ratio 2.5, h becomes
            // (int)(40+0.5)=40.
            if (!OptimizationFlags.enabled(layout.mOptimizationLevel, 1)) {
                if (horizontalRatio && verticalDimensionKnown) {
                    w = (int) ((h * widget.dimensionRatio) + 0.5f);
                } else if (verticalRatio && horizontalDimensionKnown) {
                    h = (int) ((w / widget.dimensionRatio) + 0.5f);
                }
            }

            // Only a side changed by clamping or by the ratio is re-measured as EXACTLY, and the
            // other side keeps its first spec. The cached specs and the readings are then
            // refreshed from this second measure.
            if (measuredWidth != w || measuredHeight != h) {
                int childWidthSpec = widthMeasureSpec;
                int childHeightSpec = heightMeasureSpec;

                if (measuredWidth != w) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                }

                if (measuredHeight != h) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                }

                child.measure(childWidthSpec, childHeightSpec);
                widget.lastHorizontalSpec = childWidthSpec;
                widget.lastVerticalSpec = childHeightSpec;
                widget.measureRequested = false;

                measuredWidth = child.getMeasuredWidth();
                measuredHeight = child.getMeasuredHeight();
                baseline = child.getBaseline();
            }
        }

        // View.getBaseline returns -1 when the view has no baseline.
        boolean isBaselineCorrect = baseline != -1;
        // A solver pass is needed whenever the final size differs from the dimensions the request
        // asked for.
        measure.needsSolverPass = measuredWidth != measure.horizontalDimension
                || measuredHeight != measure.verticalDimension;

        // needsBaseline marks the baseline as present even when it is -1.
        if (layoutParams.needsBaseline) isBaselineCorrect = true;

        // A real baseline that differs from the widget's stored baselineDistance also forces a
        // solver pass.
        if (isBaselineCorrect && baseline != -1
                && widget.baselineDistance != baseline) {
            measure.needsSolverPass = true;
        }

        measure.measuredWidth = measuredWidth;
        measure.measuredHeight = measuredHeight;
        measure.measuredHasBaseline = isBaselineCorrect;
        measure.measuredBaseline = baseline;
    }
}
