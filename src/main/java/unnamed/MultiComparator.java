/*
 * Comparator whose ordering is picked by an int at construction. 0 orders files newest first by
 * modification time, 1 orders files by name in reverse, and 2 orders files by a fixed-length name
 * prefix. 3 orders byte arrays by length, then by content. Any other value compares Crashlytics
 * custom attributes through the compareTo of their b() results.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class MultiComparator implements Comparator {

    public final int anIntForGettingSwitched;

    public MultiComparator(int variant) {
        this.anIntForGettingSwitched = variant;
    }

    @Override
    public final int compare(Object first, Object second) {
        Charset charset = null;
        switch(this.anIntForGettingSwitched) {
            case 0: {
                File firstFile = (File)first;
                // second is compared against first, so a file modified at 200 sorts before one
                // modified at 100.
                return Long.compare(((File)second).lastModified(), firstFile.lastModified());
            }
            case 1: {
                File firstFile = (File)first;
                File secondFile = (File)second;
                charset = CrashlyticsReportPersistence.e;
                // Reversed name order: "b" sorts before "a".
                return secondFile.getName().compareTo(firstFile.getName());
            }
            case 2: {
                File firstFile = (File)first;
                File secondFile = (File)second;
                charset = CrashlyticsReportPersistence.e;
                // Only the first CrashlyticsReportPersistence.f characters are compared; a shorter
                // name makes substring throw StringIndexOutOfBoundsException.
                return firstFile.getName().substring(0, CrashlyticsReportPersistence.f).compareTo(secondFile.getName().substring(0, CrashlyticsReportPersistence.f));
            }
            case 3: {
                byte[] firstBytes = (byte[])first;
                byte[] secondBytes = (byte[])second;
                int result = 0;
                // Length decides first, so a 3-byte array sorts before a 4-byte array whatever
                // their contents.
                if(firstBytes.length != secondBytes.length) {
                    result = firstBytes.length - secondBytes.length;
                } else {
                    for(int index = 0; index < firstBytes.length; ++index) {
                        byte firstByte = firstBytes[index];
                        byte secondByte = secondBytes[index];
                        if(firstByte != secondByte) {
                            // Bytes are signed, so 0x80 (-128) sorts below 0x01; arrays of equal
                            // length and content give 0.
                            result = firstByte - secondByte;
                            break;
                        }
                    }
                }

                return result;
            }
        }

        // Reached by every value outside 0 to 3; arguments of any other type throw
        // ClassCastException.
        CrashlyticsReport.CustomAttribute firstAttribute = (CrashlyticsReport.CustomAttribute)first;
        CrashlyticsReport.CustomAttribute secondAttribute = (CrashlyticsReport.CustomAttribute)second;
        return firstAttribute.b().compareTo(secondAttribute.b());
    }

}
