/*
 * Holds one widget's constraint description as four mutable sub-states (layout, motion, property
 * and transform), plus a custom-attribute map and a revision counter. The constructor fills the
 * sub-states with defaults. applyTo pushes the layout sub-state onto a ConstraintLayoutParams and
 * then lets the params validate themselves. clone builds a fresh instance and copies values across
 * field by field. Only the layout sub-state reaches the params: the other sub-states and the
 * revision travel only through clone, and the custom-attribute map through neither.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class LayoutConstraints {
    /**
     * Plain counter with no logic here; clone copies it and applyTo ignores it. It starts at 0
     * because the constructor never sets it.
     */
    public int revision;
    /**
     * Raw HashMap created empty in the constructor; clone does not copy it, so a clone always
     * starts with an empty map, and applyTo never reads it.
     */
    public HashMap customAttributes;
    /**
     * The four sub-state references are final and created once in the constructor, so a constraint
     * is changed by mutating fields of these objects. clone writes into the fresh instance's own
     * objects, so two instances never share a sub-state.
     */
    public final LayoutConstraintState layoutSet;
    public final MotionConstraintState motionSet;
    public final PropertyState propertySet;
    public final TransformConstraintState transformSet;

    /**
     * Each sub-state is built, given its defaults and only then stored in its final field.
     * Defaults differ by kind of value: -1 for ids and int settings, -1.0f for some floats,
     * Float.NaN for several motion and pivot values, and Integer.MIN_VALUE for gone margins.
     */
    public LayoutConstraints() {
        PropertyState propertyState = new PropertyState();
        // Visibility and visibility mode start at 0, and alpha starts at 1.0f (fully opaque).
        propertyState.visibility = 0;
        propertyState.visibilityMode = 0;
        propertyState.alpha = 1.0f;
        // NaN never compares equal to anything, itself included, so tests for this and the other
        // NaN defaults below must use Float.isNaN rather than ==.
        propertyState.progress = Float.NaN;
        this.propertySet = propertyState;
        MotionConstraintState motionConstraintState = new MotionConstraintState();
        // Id-like motion settings default to -1, while animateCircleAngleTo defaults to 0.
        motionConstraintState.animateRelativeTo = -1;
        motionConstraintState.animateCircleAngleTo = 0;
        motionConstraintState.pathMotionArc = -1;
        motionConstraintState.motionStagger = Float.NaN;
        motionConstraintState.pathRotate = Float.NaN;
        motionConstraintState.quantizeMotionPhase = Float.NaN;
        motionConstraintState.quantizeMotionSteps = -1;
        motionConstraintState.quantizeInterpolator = null;
        motionConstraintState.quantizeInterpolatorType = -1;
        this.motionSet = motionConstraintState;
        LayoutConstraintState layoutConstraintState = new LayoutConstraintState();
        // A new state is not a guideline. guideBegin and guideEnd start at -1, guidePercent at
        // -1.0f, and guidelineUseRtl at true.
        layoutConstraintState.isGuideline = false;
        layoutConstraintState.guideBegin = -1;
        layoutConstraintState.guideEnd = -1;
        layoutConstraintState.guidePercent = -1.0f;
        layoutConstraintState.guidelineUseRtl = true;
        // All fifteen anchor fields start at -1, the same default used for other id fields such as
        // circleConstraint and pivotTarget.
        layoutConstraintState.leftToLeft = -1;
        layoutConstraintState.leftToRight = -1;
        layoutConstraintState.rightToLeft = -1;
        layoutConstraintState.rightToRight = -1;
        layoutConstraintState.topToTop = -1;
        layoutConstraintState.topToBottom = -1;
        layoutConstraintState.bottomToTop = -1;
        layoutConstraintState.bottomToBottom = -1;
        layoutConstraintState.baselineToBaseline = -1;
        layoutConstraintState.baselineToTop = -1;
        layoutConstraintState.baselineToBottom = -1;
        layoutConstraintState.startToEnd = -1;
        layoutConstraintState.startToStart = -1;
        layoutConstraintState.endToStart = -1;
        layoutConstraintState.endToEnd = -1;
        layoutConstraintState.horizontalBias = 0.5f;
        layoutConstraintState.verticalBias = 0.5f;
        // dimensionRatio is a String reference that defaults to null; clone and applyTo pass on
        // the same String object, which needs no copy because Java Strings are immutable.
        layoutConstraintState.dimensionRatio = null;
        layoutConstraintState.circleConstraint = -1;
        layoutConstraintState.circleRadius = 0;
        layoutConstraintState.circleAngle = 0.0f;
        layoutConstraintState.editorAbsoluteX = -1;
        layoutConstraintState.editorAbsoluteY = -1;
        layoutConstraintState.orientation = -1;
        layoutConstraintState.leftMargin = 0;
        layoutConstraintState.rightMargin = 0;
        layoutConstraintState.topMargin = 0;
        layoutConstraintState.bottomMargin = 0;
        layoutConstraintState.endMargin = 0;
        layoutConstraintState.startMargin = 0;
        layoutConstraintState.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE instead of 0, so an unset gone margin can be
        // told apart from an explicit zero. Arithmetic on this value wraps: Integer.MIN_VALUE +
        // (-1) becomes Integer.MAX_VALUE, so test for it before doing any arithmetic.
        layoutConstraintState.goneLeftMargin = Integer.MIN_VALUE;
        layoutConstraintState.goneTopMargin = Integer.MIN_VALUE;
        layoutConstraintState.goneRightMargin = Integer.MIN_VALUE;
        layoutConstraintState.goneBottomMargin = Integer.MIN_VALUE;
        layoutConstraintState.goneEndMargin = Integer.MIN_VALUE;
        layoutConstraintState.goneStartMargin = Integer.MIN_VALUE;
        layoutConstraintState.goneBaselineMargin = Integer.MIN_VALUE;
        layoutConstraintState.verticalWeight = -1.0f;
        layoutConstraintState.horizontalWeight = -1.0f;
        layoutConstraintState.horizontalChainStyle = 0;
        layoutConstraintState.verticalChainStyle = 0;
        // The match-constraint settings start at 0 for default, max and min, and at 1.0f for both
        // percents. applyTo hands them on under matchConstraint-prefixed names; for example,
        // widthPercent becomes matchConstraintPercentWidth.
        layoutConstraintState.widthDefault = 0;
        layoutConstraintState.heightDefault = 0;
        layoutConstraintState.widthMax = 0;
        layoutConstraintState.heightMax = 0;
        layoutConstraintState.widthMin = 0;
        layoutConstraintState.heightMin = 0;
        layoutConstraintState.widthPercent = 1.0f;
        layoutConstraintState.heightPercent = 1.0f;
        // barrierDirection and helperType default to -1. These two, barrierMargin and
        // barrierAllowsGoneWidgets (true) are copied by clone but never written by applyTo.
        layoutConstraintState.barrierDirection = -1;
        layoutConstraintState.barrierMargin = 0;
        layoutConstraintState.helperType = -1;
        layoutConstraintState.constrainedWidth = false;
        layoutConstraintState.constrainedHeight = false;
        layoutConstraintState.barrierAllowsGoneWidgets = true;
        layoutConstraintState.wrapBehavior = 0;
        this.layoutSet = layoutConstraintState;
        TransformConstraintState transformConstraintState = new TransformConstraintState();
        // The transform starts at identity values: zero rotation on every axis, scale 1.0f on both
        // axes and zero translation on all three axes.
        transformConstraintState.rotation = 0.0f;
        transformConstraintState.rotationX = 0.0f;
        transformConstraintState.rotationY = 0.0f;
        transformConstraintState.scaleX = 1.0f;
        transformConstraintState.scaleY = 1.0f;
        // Pivots default to NaN (test them with Float.isNaN), and pivotTarget defaults to -1.
        transformConstraintState.pivotX = Float.NaN;
        transformConstraintState.pivotY = Float.NaN;
        transformConstraintState.pivotTarget = -1;
        transformConstraintState.translationX = 0.0f;
        transformConstraintState.translationY = 0.0f;
        transformConstraintState.translationZ = 0.0f;
        // applyElevation starts false alongside an elevation of 0.0f, so the elevation value has
        // its own on/off flag.
        transformConstraintState.applyElevation = false;
        transformConstraintState.elevation = 0.0f;
        this.transformSet = transformConstraintState;
        this.customAttributes = new HashMap();
    }

    /**
     * Writes the layout sub-state onto the given params and finishes with validate(). Nothing is
     * written from the motion, property or transform sub-states, the custom attributes or the
     * revision. isGuideline, the barrier fields, helperType, baselineMargin and the gone left,
     * right and baseline margins are not transferred either. The params must not be null, or the
     * first assignment throws NullPointerException.
     */
    public final void applyTo(ConstraintLayoutParams constraintLayoutParams) {
        LayoutConstraintState layoutConstraintState = this.layoutSet;
        // Anchors are copied as they are, so -1 defaults pass through unchanged.
        constraintLayoutParams.leftToLeft = layoutConstraintState.leftToLeft;
        constraintLayoutParams.leftToRight = layoutConstraintState.leftToRight;
        constraintLayoutParams.rightToLeft = layoutConstraintState.rightToLeft;
        constraintLayoutParams.rightToRight = layoutConstraintState.rightToRight;
        constraintLayoutParams.topToTop = layoutConstraintState.topToTop;
        constraintLayoutParams.topToBottom = layoutConstraintState.topToBottom;
        constraintLayoutParams.bottomToTop = layoutConstraintState.bottomToTop;
        constraintLayoutParams.bottomToBottom = layoutConstraintState.bottomToBottom;
        constraintLayoutParams.baselineToBaseline = layoutConstraintState.baselineToBaseline;
        constraintLayoutParams.baselineToTop = layoutConstraintState.baselineToTop;
        constraintLayoutParams.baselineToBottom = layoutConstraintState.baselineToBottom;
        constraintLayoutParams.startToEnd = layoutConstraintState.startToEnd;
        constraintLayoutParams.startToStart = layoutConstraintState.startToStart;
        constraintLayoutParams.endToStart = layoutConstraintState.endToStart;
        constraintLayoutParams.endToEnd = layoutConstraintState.endToEnd;
        // Left and right margins are written as raw fields here, while start and end margins are
        // set through setMarginStart and setMarginEnd after every other field.
        constraintLayoutParams.leftMargin = layoutConstraintState.leftMargin;
        constraintLayoutParams.rightMargin = layoutConstraintState.rightMargin;
        constraintLayoutParams.topMargin = layoutConstraintState.topMargin;
        constraintLayoutParams.bottomMargin = layoutConstraintState.bottomMargin;
        // Of the seven gone margins, only start, end, top and bottom are written, and
        // Integer.MIN_VALUE defaults pass on unchanged.
        constraintLayoutParams.goneStartMargin = layoutConstraintState.goneStartMargin;
        constraintLayoutParams.goneEndMargin = layoutConstraintState.goneEndMargin;
        constraintLayoutParams.goneTopMargin = layoutConstraintState.goneTopMargin;
        constraintLayoutParams.goneBottomMargin = layoutConstraintState.goneBottomMargin;
        constraintLayoutParams.horizontalBias = layoutConstraintState.horizontalBias;
        constraintLayoutParams.verticalBias = layoutConstraintState.verticalBias;
        constraintLayoutParams.circleConstraint = layoutConstraintState.circleConstraint;
        constraintLayoutParams.circleRadius = layoutConstraintState.circleRadius;
        constraintLayoutParams.circleAngle = layoutConstraintState.circleAngle;
        constraintLayoutParams.dimensionRatio = layoutConstraintState.dimensionRatio;
        constraintLayoutParams.editorAbsoluteX = layoutConstraintState.editorAbsoluteX;
        constraintLayoutParams.editorAbsoluteY = layoutConstraintState.editorAbsoluteY;
        constraintLayoutParams.verticalWeight = layoutConstraintState.verticalWeight;
        constraintLayoutParams.horizontalWeight = layoutConstraintState.horizontalWeight;
        constraintLayoutParams.verticalChainStyle = layoutConstraintState.verticalChainStyle;
        constraintLayoutParams.horizontalChainStyle = layoutConstraintState.horizontalChainStyle;
        constraintLayoutParams.constrainedWidth = layoutConstraintState.constrainedWidth;
        constraintLayoutParams.constrainedHeight = layoutConstraintState.constrainedHeight;
        constraintLayoutParams.matchConstraintDefaultWidth = layoutConstraintState.widthDefault;
        constraintLayoutParams.matchConstraintDefaultHeight = layoutConstraintState.heightDefault;
        constraintLayoutParams.matchConstraintMaxWidth = layoutConstraintState.widthMax;
        constraintLayoutParams.matchConstraintMaxHeight = layoutConstraintState.heightMax;
        constraintLayoutParams.matchConstraintMinWidth = layoutConstraintState.widthMin;
        constraintLayoutParams.matchConstraintMinHeight = layoutConstraintState.heightMin;
        constraintLayoutParams.matchConstraintPercentWidth = layoutConstraintState.widthPercent;
        constraintLayoutParams.matchConstraintPercentHeight = layoutConstraintState.heightPercent;
        constraintLayoutParams.orientation = layoutConstraintState.orientation;
        constraintLayoutParams.guidePercent = layoutConstraintState.guidePercent;
        constraintLayoutParams.guideBegin = layoutConstraintState.guideBegin;
        constraintLayoutParams.guideEnd = layoutConstraintState.guideEnd;
        // The constructor never sets width or height, so they carry whatever the state was given,
        // or their Java default if nothing set them.
        constraintLayoutParams.width = layoutConstraintState.width;
        constraintLayoutParams.height = layoutConstraintState.height;
        String str = layoutConstraintState.constraintTag;
        // A null tag is skipped rather than copied, so a tag already on the params survives when
        // the state has none.
        if (str != null) {
            constraintLayoutParams.constraintTag = str;
        }
        constraintLayoutParams.wrapBehaviorInParent = layoutConstraintState.wrapBehavior;
        constraintLayoutParams.setMarginStart(layoutConstraintState.startMargin);
        constraintLayoutParams.setMarginEnd(layoutConstraintState.endMargin);
        // validate() runs last so that whatever it derives from the params sees every value
        // written above; calling it earlier would let it work on partly updated fields.
        constraintLayoutParams.validate();
    }

    /**
     * Builds a fresh LayoutConstraints instead of calling super.clone(), so the class needs no
     * Cloneable and no CloneNotSupportedException can arise. The new object starts from
     * constructor defaults, so any field not copied below keeps its default in the clone. The
     * return type is Object, so callers cast the result.
     */
    @Override
    public final Object clone() {
        LayoutConstraints layoutConstraints = new LayoutConstraints();
        LayoutConstraintState layoutConstraintState = layoutConstraints.layoutSet;
        LayoutConstraintState layoutConstraintState2 = this.layoutSet;
        // Values are written into the clone's own sub-state objects, so later changes to either
        // instance do not reach the other, except for the shared String values.
        layoutConstraintState.isGuideline = layoutConstraintState2.isGuideline;
        layoutConstraintState.width = layoutConstraintState2.width;
        layoutConstraintState.height = layoutConstraintState2.height;
        layoutConstraintState.guideBegin = layoutConstraintState2.guideBegin;
        layoutConstraintState.guideEnd = layoutConstraintState2.guideEnd;
        layoutConstraintState.guidePercent = layoutConstraintState2.guidePercent;
        layoutConstraintState.guidelineUseRtl = layoutConstraintState2.guidelineUseRtl;
        layoutConstraintState.leftToLeft = layoutConstraintState2.leftToLeft;
        layoutConstraintState.leftToRight = layoutConstraintState2.leftToRight;
        layoutConstraintState.rightToLeft = layoutConstraintState2.rightToLeft;
        layoutConstraintState.rightToRight = layoutConstraintState2.rightToRight;
        layoutConstraintState.topToTop = layoutConstraintState2.topToTop;
        layoutConstraintState.topToBottom = layoutConstraintState2.topToBottom;
        layoutConstraintState.bottomToTop = layoutConstraintState2.bottomToTop;
        layoutConstraintState.bottomToBottom = layoutConstraintState2.bottomToBottom;
        layoutConstraintState.baselineToBaseline = layoutConstraintState2.baselineToBaseline;
        layoutConstraintState.baselineToTop = layoutConstraintState2.baselineToTop;
        layoutConstraintState.baselineToBottom = layoutConstraintState2.baselineToBottom;
        layoutConstraintState.startToEnd = layoutConstraintState2.startToEnd;
        layoutConstraintState.startToStart = layoutConstraintState2.startToStart;
        layoutConstraintState.endToStart = layoutConstraintState2.endToStart;
        layoutConstraintState.endToEnd = layoutConstraintState2.endToEnd;
        layoutConstraintState.horizontalBias = layoutConstraintState2.horizontalBias;
        layoutConstraintState.verticalBias = layoutConstraintState2.verticalBias;
        layoutConstraintState.dimensionRatio = layoutConstraintState2.dimensionRatio;
        layoutConstraintState.circleConstraint = layoutConstraintState2.circleConstraint;
        layoutConstraintState.circleRadius = layoutConstraintState2.circleRadius;
        layoutConstraintState.circleAngle = layoutConstraintState2.circleAngle;
        layoutConstraintState.editorAbsoluteX = layoutConstraintState2.editorAbsoluteX;
        layoutConstraintState.editorAbsoluteY = layoutConstraintState2.editorAbsoluteY;
        layoutConstraintState.orientation = layoutConstraintState2.orientation;
        layoutConstraintState.leftMargin = layoutConstraintState2.leftMargin;
        layoutConstraintState.rightMargin = layoutConstraintState2.rightMargin;
        layoutConstraintState.topMargin = layoutConstraintState2.topMargin;
        layoutConstraintState.bottomMargin = layoutConstraintState2.bottomMargin;
        layoutConstraintState.endMargin = layoutConstraintState2.endMargin;
        layoutConstraintState.startMargin = layoutConstraintState2.startMargin;
        layoutConstraintState.baselineMargin = layoutConstraintState2.baselineMargin;
        layoutConstraintState.goneLeftMargin = layoutConstraintState2.goneLeftMargin;
        layoutConstraintState.goneTopMargin = layoutConstraintState2.goneTopMargin;
        layoutConstraintState.goneRightMargin = layoutConstraintState2.goneRightMargin;
        layoutConstraintState.goneBottomMargin = layoutConstraintState2.goneBottomMargin;
        layoutConstraintState.goneEndMargin = layoutConstraintState2.goneEndMargin;
        layoutConstraintState.goneStartMargin = layoutConstraintState2.goneStartMargin;
        layoutConstraintState.goneBaselineMargin = layoutConstraintState2.goneBaselineMargin;
        layoutConstraintState.verticalWeight = layoutConstraintState2.verticalWeight;
        layoutConstraintState.horizontalWeight = layoutConstraintState2.horizontalWeight;
        layoutConstraintState.horizontalChainStyle = layoutConstraintState2.horizontalChainStyle;
        layoutConstraintState.verticalChainStyle = layoutConstraintState2.verticalChainStyle;
        layoutConstraintState.widthDefault = layoutConstraintState2.widthDefault;
        layoutConstraintState.heightDefault = layoutConstraintState2.heightDefault;
        layoutConstraintState.widthMax = layoutConstraintState2.widthMax;
        layoutConstraintState.heightMax = layoutConstraintState2.heightMax;
        layoutConstraintState.widthMin = layoutConstraintState2.widthMin;
        layoutConstraintState.heightMin = layoutConstraintState2.heightMin;
        layoutConstraintState.widthPercent = layoutConstraintState2.widthPercent;
        layoutConstraintState.heightPercent = layoutConstraintState2.heightPercent;
        layoutConstraintState.barrierDirection = layoutConstraintState2.barrierDirection;
        layoutConstraintState.barrierMargin = layoutConstraintState2.barrierMargin;
        layoutConstraintState.helperType = layoutConstraintState2.helperType;
        layoutConstraintState.constraintTag = layoutConstraintState2.constraintTag;
        // Reference ids are only copied when no id string stands in for them.
        int[] iArr = layoutConstraintState2.referenceIds;
        // Example: ids {3, 7} with a null id string give the clone a new array {3, 7} that can
        // change without touching the source. The same ids with a non-null id string give the
        // clone null ids plus that string.
        if (iArr != null && layoutConstraintState2.referenceIdString == null) {
            layoutConstraintState.referenceIds = Arrays.copyOf(iArr, iArr.length);
        } else {
            layoutConstraintState.referenceIds = null;
        }
        layoutConstraintState.referenceIdString = layoutConstraintState2.referenceIdString;
        layoutConstraintState.constrainedWidth = layoutConstraintState2.constrainedWidth;
        layoutConstraintState.constrainedHeight = layoutConstraintState2.constrainedHeight;
        layoutConstraintState.barrierAllowsGoneWidgets = layoutConstraintState2.barrierAllowsGoneWidgets;
        layoutConstraintState.wrapBehavior = layoutConstraintState2.wrapBehavior;
        // Only four motion fields are copied; animateCircleAngleTo and the quantize fields keep
        // the constructor defaults in the clone.
        MotionConstraintState motionConstraintState = layoutConstraints.motionSet;
        MotionConstraintState motionConstraintState2 = this.motionSet;
        motionConstraintState.animateRelativeTo = motionConstraintState2.animateRelativeTo;
        motionConstraintState.pathMotionArc = motionConstraintState2.pathMotionArc;
        motionConstraintState.pathRotate = motionConstraintState2.pathRotate;
        motionConstraintState.motionStagger = motionConstraintState2.motionStagger;
        // The property and transform sub-states are copied in full, so a clone reproduces the
        // source's visibility, alpha, progress, visibility mode and every transform value.
        PropertyState propertyState = this.propertySet;
        int i = propertyState.visibility;
        PropertyState propertyState2 = layoutConstraints.propertySet;
        propertyState2.visibility = i;
        propertyState2.alpha = propertyState.alpha;
        propertyState2.progress = propertyState.progress;
        propertyState2.visibilityMode = propertyState.visibilityMode;
        TransformConstraintState transformConstraintState = layoutConstraints.transformSet;
        TransformConstraintState transformConstraintState2 = this.transformSet;
        transformConstraintState.rotation = transformConstraintState2.rotation;
        transformConstraintState.rotationX = transformConstraintState2.rotationX;
        transformConstraintState.rotationY = transformConstraintState2.rotationY;
        transformConstraintState.scaleX = transformConstraintState2.scaleX;
        transformConstraintState.scaleY = transformConstraintState2.scaleY;
        transformConstraintState.pivotX = transformConstraintState2.pivotX;
        transformConstraintState.pivotY = transformConstraintState2.pivotY;
        transformConstraintState.pivotTarget = transformConstraintState2.pivotTarget;
        transformConstraintState.translationX = transformConstraintState2.translationX;
        transformConstraintState.translationY = transformConstraintState2.translationY;
        transformConstraintState.translationZ = transformConstraintState2.translationZ;
        transformConstraintState.applyElevation = transformConstraintState2.applyElevation;
        transformConstraintState.elevation = transformConstraintState2.elevation;
        // revision is copied last as a plain value; the clone does not increase it.
        layoutConstraints.revision = this.revision;
        return layoutConstraints;
    }
}
