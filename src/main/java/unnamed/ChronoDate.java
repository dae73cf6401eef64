/*
 * Abstract date base that is a threeten Temporal, TemporalAdjuster, Comparable and Serializable;
 * its static initializer sets ZERO to 0 and builds a formatter for years of 4 to 10 digits.
 */
package unnamed;

import java.io.Serializable;

import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalAdjuster;

public abstract class ChronoDate extends BaseContext implements Temporal, TemporalAdjuster, Comparable, Serializable {
    public static final int ZERO;

    static {
        ZERO = 0;
        DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
        formatterBuilder.appendValue(ChronoField.YEAR, 4, 10, 5);
        formatterBuilder.toFormatter();
    }
}
