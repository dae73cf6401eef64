/*
 * A per-orientation solver unit for a ConstraintWidget that owns start, end and dimension nodes.
 * applyConstraint reads the nodes that two anchors point to via getAnchorNode. When resolution is
 * 3 it sizes the dimension by matchMode and clamps it with getLimitedDimension. It then places
 * start and end at the margins or by bias. addTarget and connectNodes link a node to its targets
 * and register it as their dependent.
 */
package unnamed;

public abstract class WidgetRun implements Dependency {

    public ConstraintWidget widget;
    public WidgetRunGroup widgetGroup;

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    /**
     * Size of this run; the other orientation's run reads it for ratio sizing.
     */
    public final BaseDispatcherImpl dimensionNode = new BaseDispatcherImpl(this);
    /**
     * Chooses how applyConstraint sizes the dimension: 0 fills the distance, 1 wraps capped by the
     * distance, 2 takes a parent percentage, 3 follows the dimension ratio.
     */
    public int matchMode = 0;
    /**
     * applyConstraint computes the size only when this is 3 and dimensionNode is still unresolved.
     */
    public int resolution = 0;
    public int groupIndex = 0;

    public boolean resolved = false;
    public final DependencyNode startNode = new DependencyNode(this);
    public final DependencyNode endNode = new DependencyNode(this);

    public int priority = 1;

    public abstract void apply();

    public abstract void reset();

    public abstract void clear();

    /**
     * @return True if we want to compute the wrap size (in dimension dimensionNode)
     */
    public abstract boolean supportsWrapComputation();

    public long getResolvedValue() {

        // An unresolved dimension reads as 0, the same as a resolved zero size.
        if (dimensionNode.resolved) {
            return dimensionNode.value;
        } else {
            return 0;
        }
    }

    /**
     * Once the nodes targeted by both anchors are resolved, resolves the
     * dimension (when it is match-constraint) and then the start and end nodes.
     *
     * @param anchor1 the start anchor
     * @param anchor2 the end anchor
     * @param orientation 0 for horizontal, 1 for vertical
     */
    public final void applyConstraint(ConstraintAnchor anchor1, ConstraintAnchor anchor2, int orientation) {
        DependencyNode target1 = getAnchorNode(anchor1);
        DependencyNode target2 = getAnchorNode(anchor2);
        // Nothing is set until both target nodes hold values, so a later call after they resolve
        // does the work.
        if (target1.resolved && target2.resolved) {
            // The start is pushed in by anchor1's margin and the end pulled in by anchor2's.
            // Targets at 0 and 100 with margins 8 and 8 give startPos=8, endPos=92 and distance 84.
            int startPos = target1.value + anchor1.getMargin();
            int endPos = target2.value - anchor2.getMargin();
            int distance = endPos - startPos;
            if (!dimensionNode.resolved && resolution == 3) {
                switch (matchMode) {
                    case 0:
                        // Fills the margin-to-margin space within the limits; distance 84 with max
                        // width 50 gives 50.
                        dimensionNode.resolve(getLimitedDimension(distance, orientation));
                        break;
                    case 1:
                        // wrap content, but never more than the available distance
                        dimensionNode.resolve(Math.min(getLimitedDimension(dimensionNode.wrapValue, orientation), distance));
                        break;
                    case 2:
                        ConstraintWidget parent = widget.parent;
                        if (parent != null) {
                            // we set the dimension to be percent of the parent
                            DependencyNode parentDim = (orientation == 0) ? parent.horizontalRun.dimensionNode : parent.verticalRun.dimensionNode;
                            // If the parent's size is not yet known, this dimension stays
                            // unresolved for now.
                            if (parentDim.resolved) {
                                float percent = orientation == 0 ? widget.matchPercentWidth
                                        : widget.matchPercentHeight;
                                // Rounds to nearest: parent 302 and percent 0.25 give (int)(75.5 +
                                // 0.5) = 76.
                                int value = (int) (parentDim.value * percent + 0.5f);
                                value = getLimitedDimension(value, orientation);
                                dimensionNode.resolve(value);
                            }
                        }
                        break;
                    case 3:
                        // here the other dimension is known, so we can compute the ratio
                        ConstraintWidget widget = this.widget;
                        WidgetRun horizontalRun = widget.horizontalRun;
                        if (horizontalRun.resolution == 3 && horizontalRun.matchMode == 3) {
                            WidgetRun verticalRun = widget.verticalRun;
                            if (verticalRun.resolution == 3 && verticalRun.matchMode == 3) {
                                // both dimensions depend on the ratio: nothing to compute here
                                break;
                            }
                        }
                        // Width is derived from the height node, and height from the width node.
                        DependencyNode target = (orientation == 0)
                                ? widget.verticalRun.dimensionNode
                                : widget.horizontalRun.dimensionNode;
                        if (target.resolved) {
                            float ratio = widget.dimensionRatio;
                            int value;
                            if (orientation == 1) {
                                // Height is width divided by the ratio: width 200 and ratio 1.5
                                // give (int)(0.5 + 133.33) = 133.
                                value = (int) (0.5f + target.value / ratio);
                            } else {
                                // Width is the ratio times the height: height 100 and ratio 1.5
                                // give 150.
                                value = (int) (0.5f + ratio * target.value);
                            }
                            dimensionNode.resolve(value);
                        }
                        break;
                }
            }
            if (dimensionNode.resolved) {
                // A size that exactly fills the span puts start and end on the margins, and bias
                // plays no part.
                if (dimensionNode.value == distance) {
                    startNode.resolve(startPos);
                    endNode.resolve(endPos);
                } else {
                    float bias = orientation == 0 ? widget.horizontalBias : widget.verticalBias;
                    int rangeStart = startPos;
                    int rangeEnd = endPos;
                    // Both anchors share one node, so margins and the widget's bias are ignored
                    // and the widget is centred on it: node 100 and size 40 give start 80 and end
                    // 120.
                    if (target1 == target2) {
                        rangeStart = target1.value;
                        rangeEnd = target2.value;
                        bias = 0.5f;
                    }
                    // Bias splits the leftover space. For example, startPos=0, endPos=100, size 40 and bias
                    // 0.3 give start (int)(0.5+60*0.3) = 18 and end 58.
                    startNode.resolve((int) (rangeStart + 0.5f
                            + (rangeEnd - rangeStart - dimensionNode.value) * bias));
                    endNode.resolve(startNode.value + dimensionNode.value);
                }
            }
        }
    }


    /**
     * Returns null when the anchor has no target or the target's type index is outside 1 to 5. The
     * type, not the caller, picks the run.
     */
    public static DependencyNode getAnchorNode(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.target;
        if (target != null) {
            ConstraintWidget targetOwner = target.owner;
            WidgetRun run;
            // anchor types 1-4 map to the start or end of a run, 5 to the baseline
            switch (Util.typeIndex(target.type)) {
                case 1:
                    run = targetOwner.horizontalRun;
                    return run.startNode;
                case 2:
                    run = targetOwner.verticalRun;
                    return run.startNode;
                case 3:
                    run = targetOwner.horizontalRun;
                    return run.endNode;
                case 4:
                    run = targetOwner.verticalRun;
                    return run.endNode;
                case 5:
                    return targetOwner.verticalRun.baseline;
                default:
                    return null;
            }
        }
        return null;
    }


    /**
     * The caller's orientation picks the run, so indexes 1 and 2 give its start node and 3 and 4
     * its end node. Any other index, including 5, gives null.
     */
    public static DependencyNode getAnchorNodeFor(ConstraintAnchor anchor, int orientation) {
        ConstraintAnchor target = anchor.target;
        if (target != null) {
            ConstraintWidget targetOwner = target.owner;
            WidgetRun run = (orientation == 0) ? targetOwner.horizontalRun : targetOwner.verticalRun;
            switch (Util.typeIndex(target.type)) {
                case 1:
                case 2:
                    return run.startNode;
                case 3:
                case 4:
                    return run.endNode;
                default:
                    return null;
            }
        }
        return null;
    }


    /**
     * Makes node target both the given target and this run's dimensionNode, and registers node as
     * a dependent of target and of dimensionDependency.
     */
    public final void addTarget(DependencyNode node, DependencyNode target, int marginFactor, BaseDispatcherImpl dimensionDependency) {
        node.targets.add(target);
        node.targets.add(this.dimensionNode);
        node.marginFactor = marginFactor;
        node.dimensionDependency = dimensionDependency;
        target.dependents.add(node);
        dimensionDependency.dependents.add(node);
    }


    /**
     * Clamps to the widget's min and max for the orientation; a max of 0 or less means no upper
     * bound. Max is applied last, so it wins over min. With min 10 and max 50, 5 gives 10 and 80
     * gives 50.
     */
    public final int getLimitedDimension(int dimension, int orientation) {
        int maxDimension;
        if (orientation == 0) {
            maxDimension = widget.maxWidthLimit;
            int value = Math.max(widget.minWidthLimit, dimension);
            if (maxDimension > 0) {
                value = Math.min(maxDimension, value);
            }
            if (value != dimension) {
                return value;
            }
        } else {
            maxDimension = widget.maxHeightLimit;
            int value = Math.max(widget.minHeightLimit, dimension);
            if (maxDimension > 0) {
                value = Math.min(maxDimension, value);
            }
            if (value != dimension) {
                return value;
            }
        }
        return dimension;
    }


    /**
     * A plain margin link: unlike addTarget, it adds no dimension dependency.
     */
    public static void connectNodes(DependencyNode origin, DependencyNode target, int margin) {
        origin.targets.add(target);
        origin.margin = margin;
        target.dependents.add(origin);
    }
}
