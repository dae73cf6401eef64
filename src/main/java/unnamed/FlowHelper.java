/*
 * Sizes and connects a group of ConstraintWidget children. computeWidth and computeHeight derive a
 * child's size from its p0 behaviour and its r or s mode, and call measureWidget again when a
 * scaled size changes. measureWidget fills the one shared Measure, runs a WidgetMeasurer (borrowed
 * from the parent container if none is set) and copies the results back onto the widget. After the
 * superclass pass, b wires children according to chainStyle: grid mode chains a first row and
 * column and ties every cell to them, while other modes hand list entries to
 * HelperListener.applyConstraints.
 */
package unnamed;

import java.util.ArrayList;

public final class FlowHelper extends jb0 {
    public int maxHeight;
    public Measure measure;
    public WidgetMeasurer measurer;
    public int firstHorizontalMargin;
    public int firstVerticalMargin;
    public int horizontalStyleMode;
    public int verticalStyleMode;
    public int firstHorizontalStyle;
    public int firstVerticalStyle;
    public float firstHorizontalBias;
    public float firstVerticalBias;
    public float horizontalBias;
    public float verticalBias;
    public float horizontalWeight;
    public float verticalWeight;
    public int horizontalGap;
    public int verticalGap;
    public int horizontalMinSize;
    public int verticalMinSize;
    public int chainStyle;
    public int wrapLimit;
    public int packOrder;
    /**
     * Entries are cast to HelperListener in b; chainStyle decides how many of them receive
     * applyConstraints.
     */
    public ArrayList horizontalPadStartValue;
    public ConstraintWidget[] verticalWidgets;
    public ConstraintWidget[] horizontalWidgets;
    /**
     * Element 0 is the count used over horizontalWidgets and element 1 the count used over
     * verticalWidgets in grid mode.
     */
    public int[] gridDimensions;
    public ConstraintWidget[] allWidgets;
    public int widgetCount;
    public int verticalPadStart;
    public int verticalPadEnd;
    public int horizontalPadLeft;
    public int horizontalPadRight;
    public int horizontalPadStart;
    public int horizontalPadEnd;
    public boolean needsRecalculation;
    public int maxWidth;

    @Override
    public final void S() {
        int length = r0;
        for (int i = 0; i < length; i++) {
            ConstraintWidget widget = q0[i];
            if (widget == null)
                continue;

            widget.F = true;

        }
    }

    /**
     * Returns 0 for a null widget. When p0[1] is 3, the result depends on s. s 0 gives 0. s 2
     * gives wrap times z, truncated: z 0.5 and wrap 301 give 150. s 1 gives k(). s 3 gives q()
     * times W, rounded: 200 and 0.75 give 150. Any other case gives k(). In the s 2 case, if the
     * size differs from k(), g is set and the widget is re-measured with the new size as the
     * fourth argument.
     */
    public final int computeHeight(ConstraintWidget lastVerticalWidget, int wrap) {
        if (lastVerticalWidget != null) {
            if (lastVerticalWidget.p0[1] == 3) {
                if (lastVerticalWidget.s == 0) {
                    return 0;
                }
                if (lastVerticalWidget.s == 2) {
                    int size = (int)(lastVerticalWidget.z * wrap);
                    if (size != lastVerticalWidget.k()) {
                        lastVerticalWidget.g = true;
                        measureWidget(lastVerticalWidget.p0[0], lastVerticalWidget.q(), 1, size, lastVerticalWidget);
                    }
                    return size;
                } else if (lastVerticalWidget.s == 1) {
                    return lastVerticalWidget.k();
                } else if (lastVerticalWidget.s == 3) {
                    return (int)(0.5f + lastVerticalWidget.q() * lastVerticalWidget.W);
                }
            }
            return lastVerticalWidget.k();
        }
        return 0;
    }
    /**
     * Mirrors computeHeight on the other axis. It uses p0[0], r and w, and compares against q().
     * Mode 3 rounds k() times W. In mode 2 the new size is passed as the second argument to
     * measureWidget, with p0[1] and k() for the other axis.
     */
    public final int computeWidth(ConstraintWidget horizontalWidget, int childAreaWidth) {
        if (horizontalWidget != null) {
            if (horizontalWidget.p0[0] == 3) {
                if (horizontalWidget.r == 0) {
                    return 0;
                }
                if (horizontalWidget.r == 2) {
                    int size = (int)(horizontalWidget.w * childAreaWidth);
                    if (size != horizontalWidget.q()) {
                        horizontalWidget.g = true;
                        measureWidget(1, size, horizontalWidget.p0[1], horizontalWidget.k(), horizontalWidget);
                    }
                    return size;
                } else if (horizontalWidget.r == 1) {
                    return horizontalWidget.q();
                } else if (horizontalWidget.r == 3) {
                    return (int)(0.5f + horizontalWidget.k() * horizontalWidget.W);
                }
            }
            return horizontalWidget.q();
        }
        return 0;
    }
    /**
     * Argument order does not follow the parameter names. The first argument fills measure.a, the
     * third b, the second c and the fourth d. The results are copied back from e, f, h and g. The
     * one Measure object is reused on every call, so its outputs are valid only until the next
     * call.
     */
    public final void measureWidget(int horizontalBehavior, int verticalDimension, int verticalBehavior, int wrap, ConstraintWidget widget) {
        Measure measure = this.measure;
        measure.a = horizontalBehavior;
        measure.b = verticalBehavior;
        measure.c = verticalDimension;
        measure.d = wrap;
        // Borrow the measurer from the parent container when none is set
        if (this.measurer == null && T != null) {
            this.measurer = ((ConstraintContainer) T).measurer;
        }
        this.measurer.measure(widget, this.measure);
        widget.O(this.measure.e);
        widget.L(this.measure.f);
        widget.E = this.measure.h;
        widget.I(this.measure.g);
    }
    @Override
    public final void b(LayoutPass layout, boolean applyPosition) {
        ArrayList padding = this.horizontalPadStartValue;
        super.b(layout, applyPosition);
        // isRtl is true only when a parent T exists and its rtl flag is set.
        boolean isRtl =
        ( (this.T != null) && (((ConstraintContainer)this.T).rtl) );
        switch (chainStyle) {
            case 0:
                // Mode 0 touches only the first listener, with index 0 and a third argument of
                // true.
                if (padding.size() > 0) {
                    ((HelperListener) padding.get(0)).applyConstraints(0, isRtl, true);
                }
                break;
            case 1:

                // Each listener gets its own index, and the third argument is true only for the
                // last entry: with three entries it is false, false, true.
                int padCapacity = padding.size();
                for (int index = 0; index < padCapacity; index++) {
                    HelperListener helperListener = (HelperListener) padding.get(index);
                    boolean isFirst = (index == padCapacity - 1);
                    helperListener.applyConstraints(index, isRtl, isFirst);
                }
                break;
            case 2:
                // Without grid arrays, grid mode does nothing, but needsRecalculation is still
                // cleared below.
                if (this.gridDimensions == null || this.horizontalWidgets == null || this.verticalWidgets == null) { break; }
                for (int i = 0; i < this.widgetCount; i++) {
                    // Each of the first widgetCount widgets gets D() before any new connections
                    // are made.
                    allWidgets[i].D();
                }
                final int rows = gridDimensions[0];
                final int cols = gridDimensions[1];
                float firstHorizontalBiasLocal = firstHorizontalBias;
                // In RTL the first bias is mirrored (0.3 becomes 0.7) and the loop walks the
                // indexes in reverse: with 3 entries, c 0 takes index 2.
                if (isRtl) {
                    firstHorizontalBiasLocal = 1f - firstHorizontalBias;
                }
                // Chain the first row and the first column, then align every cell to them
                ConstraintWidget last = null;
                for (int c = 0; c < rows; c++) {
                    int gridColIndex = c;
                    if (isRtl) {
                        gridColIndex = rows - c - 1;
                        firstHorizontalBiasLocal = 1f - firstHorizontalBias;
                    }
                    ConstraintWidget cwC = this.horizontalWidgets[gridColIndex];
                    if (cwC == null) {
                        continue;
                    }
                    ConstraintAnchor startAnchor = cwC.I;
                    // Widgets whose g0 is 8 are skipped and never become last.
                    if (cwC.g0 != 8) {
                        if (c == 0) {
                            cwC.f(startAnchor, this.I, this.horizontalPadStart);
                            cwC.i0 = this.firstHorizontalMargin;
                            cwC.d0 = firstHorizontalBiasLocal;
                        }
                        if (c == rows - 1) {
                            cwC.f(cwC.K, this.K, horizontalPadEnd);
                        }
                        if (c > 0 && last != null) {
                            ConstraintAnchor previousEndAnchor = last.K;
                            cwC.f(startAnchor, previousEndAnchor, this.horizontalGap);
                            last.f(previousEndAnchor, startAnchor, 0);
                        }
                        last = cwC;
                    }
                }
                for (int i = 0; i < cols; i++) {
                    ConstraintWidget cwR = this.verticalWidgets[i];
                    if (cwR == null) {
                        continue;
                    }
                    // The same chaining runs along J and L using the vertical pads and gap. The
                    // first vertical bias is not mirrored in RTL.
                    ConstraintAnchor startAnchor = cwR.J;
                    if (cwR.g0 != 8) {
                        if (i == 0) {
                            cwR.f(startAnchor, this.J, this.verticalPadStart);
                            cwR.j0 = this.firstVerticalMargin;
                            cwR.e0 = this.firstVerticalBias;
                        }
                        if (i == cols - 1) {
                            cwR.f(cwR.L, this.L, verticalPadEnd);
                        }
                        if (i > 0 && last != null) {
                            ConstraintAnchor previousEndAnchor = last.L;
                            cwR.f(startAnchor, previousEndAnchor, this.verticalGap);
                            last.f(previousEndAnchor, startAnchor, 0);
                        }
                        last = cwR;
                    }
                }
                for (int r = 0; r < rows; r++) {
                    for (int c = 0; c < cols; c++) {
                        // By default cells are filled column by column. packOrder 1 fills them row
                        // by row. With 2 and 3 as the counts, cell (1,1) is index 3 by default and
                        // 4 with packOrder 1. Indexes past the array end are skipped.
                        int index = c * rows + r;
                        if (this.packOrder == 1) {
                            index = r * cols + c;
                        }
                        if (index < this.allWidgets.length) {
                            ConstraintWidget cwTemp = this.allWidgets[index];
                            if (cwTemp == null) {
                                continue;
                            }
                            if (cwTemp.g0 == 8) {
                                continue;
                            }
                            ConstraintWidget cwR = this.horizontalWidgets[r];
                            ConstraintWidget cwC = this.verticalWidgets[c];
                            if (cwTemp != cwR) {
                                cwTemp.f(cwTemp.I, cwR.I, 0);
                                cwTemp.f(cwTemp.K, cwR.K, 0);
                            }
                            if (cwTemp != cwC) {
                                cwTemp.f(cwTemp.J, cwC.J, 0);
                                cwTemp.f(cwTemp.L, cwC.L, 0);
                            }
                        }
                    }
                }

                break;
            case 3:
                int size = padding.size();
                for (int i = 0; i < size; i++) {
                    HelperListener helperListener = (HelperListener) padding.get(i);
                    boolean isFirst = (i == size - 1);
                    helperListener.applyConstraints(i, isRtl, isFirst);
                }
                break;
        }
        needsRecalculation = false;
    }
}
