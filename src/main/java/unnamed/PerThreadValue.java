/*
 * ThreadLocal that gives each thread its own instance, chosen by kind: 0 yields a strict GMT
 * HTTP-date formatter, and any other kind yields a Random.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class PerThreadValue extends ThreadLocal {
    public final int kind;

    public PerThreadValue(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                // SimpleDateFormat is not thread-safe, so each thread gets its own formatter.
                DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(TimeZones.gmtZone);
                return format;
            default:
                return new Random();
        }
    }
}
