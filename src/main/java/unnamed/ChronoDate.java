package unnamed;

import java.io.Serializable;

public abstract class ChronoDate extends BaseContext implements se1, ue1, Comparable, Serializable {
    /**
     * Always 0, set in the static block.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        ks formatterBuilder = new ks();
        formatterBuilder.appendValue(vh.YEAR, 4, 10, 5);
        formatterBuilder.toFormatter();
    }
}
