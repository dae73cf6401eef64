/*
 * Filename filter whose rule is fixed by the integer given at construction. The rules are a prefix
 * test for "aqs." names, prefix tests for "event" names, or a case-insensitive heap-dump suffix
 * test. One instance applies the same rule to every name it is asked about.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class CrashFileFilter implements FilenameFilter {
    /**
     * Picks the rule in accept: 0, 1 and 2 select prefix tests, and any other value falls to the
     * heap-dump suffix test.
     */
    public final int filterType;

    public CrashFileFilter(int i) {
        this.filterType = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.filterType) {
            case 0:
                return str.startsWith("aqs.");
            case 1: {
                Charset charset = CrashlyticsReportPersistence.e;
                return str.startsWith("event");
            }
            case 2: {
                Charset charset = CrashlyticsReportPersistence.e;
                // A name such as "event5_" is rejected here, although type 1 would accept it.
                if (!str.startsWith("event") || str.endsWith("_")) {
                    return false;
                }
                return true;
            }
            default:
                // Lowercasing first means "Dump.HPROF" matches as well as "dump.hprof".
                return str.toLowerCase().endsWith(".hprof") || str.toLowerCase().endsWith(".perfetto-java-heap-dump");
        }
    }
}
