/*
 * Lets layout code measure and position views along one axis without knowing which axis it is.
 * Subclasses supply the start, end, size, padding, mode and margin queries. The helper also keeps
 * a lastMeasure value and a scratch object whose type depends on the constructor used.
 * createHelper builds an OrientationHelperImpl for orientation 0 or 1 and reports any other value
 * as invalid.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {

    public final Object layoutManager;

    /**
     * The RecyclerView constructor sets this to Integer.MIN_VALUE, and the MeasureOwner
     * constructor sets it to 0. Subclasses must read it according to which constructor built them.
     */
    public int lastMeasure;

    /**
     * This is a Rect for the RecyclerView path and a TextMeasurer for the MeasureOwner path, so
     * users must cast it to the type their constructor created.
     */
    public final Object scratch ;

    public OrientationHelper(androidx.recyclerview.widget.e layoutManager) {
        lastMeasure = Integer.MIN_VALUE;
        scratch = new Rect();
        this.layoutManager = layoutManager;
    }


    public OrientationHelper(MeasureOwner baseTimeline) {
        lastMeasure = 0;
        scratch = new TextMeasurer();
        this.layoutManager = baseTimeline;
    }

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getEnd();

    public abstract int getTotalSpace();

    public abstract int getEndPadding();

    public abstract int getMode();

    public abstract int getModeInOther();

    public abstract int getMarginStart(View view);

    public abstract int getMarginEnd(View view);

    public abstract void setOffset(int offset);

    public static OrientationHelper createHelper(androidx.recyclerview.widget.e layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return new OrientationHelperImpl(layoutManager, 0);
            case 1:
                return new OrientationHelperImpl(layoutManager, 1);
        }
        // Only 0 and 1 are accepted. Any other value is reported as an error, and null is returned
        // if the report does not throw.
        ErrorLog.throwIllegalArgumentMessage("invalid orientation");
        return null;
    }

}
