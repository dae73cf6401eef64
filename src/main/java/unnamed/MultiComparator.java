package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

/**
 * The variant picks the ordering: 0 newest file first, 1 file names descending, 2 name prefixes
 * ascending, 3 byte arrays, any other custom attributes.
 */
public final class MultiComparator implements Comparator {

    public final int anIntForGettingSwitched;

    public MultiComparator(int i) {
        this.anIntForGettingSwitched = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Charset charset = null;
        switch(this.anIntForGettingSwitched) {
            case 0: {
                File sharableName = (File)obj;
                // The arguments are swapped, so a larger lastModified sorts first.
                return Long.compare(((File)obj2).lastModified(), sharableName.lastModified());
            }
            case 1: {
                File sharableName = (File)obj;
                File sharableName2 = (File)obj2;
                charset = CrashlyticsReportPersistence.e;
                // The arguments are swapped, so names sort in reverse lexicographic order.
                return sharableName2.getName().compareTo(sharableName.getName());
            }
            case 2: {
                File sharableName = (File)obj;
                File sharableName2 = (File)obj2;
                charset = CrashlyticsReportPersistence.e;
                // Only the first f characters are compared, so every name must be at least that
                // long.
                return sharableName.getName().substring(0, CrashlyticsReportPersistence.f).compareTo(sharableName2.getName().substring(0, CrashlyticsReportPersistence.f));
            }
            case 3: {
                byte[] bArr = (byte[])obj;
                byte[] bArr2 = (byte[])obj2;
                int i = 0;
                // A shorter array always sorts first. Equal lengths compare signed bytes, so 0x80
                // (-128) sorts before 0x01.
                if(bArr.length != bArr2.length) {
                    i = bArr.length - bArr2.length;
                } else {
                    for(int i2 = 0; i2 < bArr.length; ++i2) {
                        byte b = bArr[i2];
                        byte b2 = bArr2[i2];
                        if(b != b2) {
                            i = b - b2;
                            break;
                        }
                    }
                }

                return i;
            }
        }

        // Any other variant orders custom attributes by the strings b() returns.
        CrashlyticsReport.CustomAttribute sharable = (CrashlyticsReport.CustomAttribute)obj;
        CrashlyticsReport.CustomAttribute sharable2 = (CrashlyticsReport.CustomAttribute)obj2;
        return sharable.b().compareTo(sharable2.b());
    }

}
