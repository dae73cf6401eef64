/*
 * A single Function whose behaviour is picked by selector. Selector 0 turns a Crashlytics File
 * into an Optional of ProfilingManagerInfo, and returns an empty Optional when reading fails. The
 * DynamicScheme selectors back Material dynamic colours: 21 returns the neutral palette, 22
 * returns a tone, and 28 builds the background DynamicColor from 21 and 22. The
 * MaterialDynamicColors constructor ignores its argument and fixes the selector at 28.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Optional;
import java.util.function.Function;

/**
 * Raw Function, so inputs and outputs are Object and every branch casts.
 */
public final class SchemeColorFunction implements Function {
    /**
     * Fixed at construction, it chooses the branch in apply for the whole life of the instance.
     */
    public final int selector;

    /**
     * Any int is accepted; values outside 0 to 28 go to the default branch.
     */
    public SchemeColorFunction(int i) {
        this.selector = i;
    }

    /**
     * The argument is neither stored nor read; only the selector 28 is kept.
     */
    public SchemeColorFunction(MaterialDynamicColors materialDynamicColors) {
        this.selector = 28;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                // obj must be a File here; any other type throws ClassCastException before the
                // try.
                File file = (File) obj;
                try {
                    CrashlyticsReportJsonTransform crashlyticsReportJsonTransform = CrashlyticsReportPersistence.g;
                    String str = CrashlyticsReportPersistence.f(file);
                    CrashlyticsReport.ProfilingManagerInfo profilingManagerInfo;
                    // The string from f feeds a JsonReader that try-with-resources closes even
                    // when h throws.
                    try (JsonReader jsonReader = new JsonReader(new StringReader(str))) {
                        profilingManagerInfo = CrashlyticsReportJsonTransform.h(jsonReader);
                    } catch (IllegalStateException e) {
                        throw new IOException(e);
                    }
                    return Optional.of(profilingManagerInfo);
                } catch (IOException e) {
                    Logger.a.f("Unable to read the Profiling Manager file ", e);
                    return Optional.empty();
                }
            case 1:
                ((DynamicScheme) obj).getClass();
                return null;
            case 2:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 3:
                ((DynamicScheme) obj).getClass();
                return null;
            case 4:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 5:
                ((DynamicScheme) obj).getClass();
                return null;
            case 6:
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                throw null;
            case 7:
                ((DynamicScheme) obj).getClass();
                return null;
            case 8:
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj;
                throw null;
            case 9:
                ((DynamicScheme) obj).getClass();
                return null;
            case 10:
                DynamicScheme dynamicScheme3 = (DynamicScheme) obj;
                throw null;
            case 11:
                ((DynamicScheme) obj).getClass();
                return null;
            case 12:
                DynamicScheme dynamicScheme4 = (DynamicScheme) obj;
                throw null;
            case 13:
                ((DynamicScheme) obj).getClass();
                return null;
            case 14:
                DynamicScheme dynamicScheme5 = (DynamicScheme) obj;
                throw null;
            case 15:
                DynamicScheme dynamicScheme6 = (DynamicScheme) obj;
                throw null;
            case 16:
                ((DynamicScheme) obj).getClass();
                return null;
            case 17:
                DynamicScheme dynamicScheme7 = (DynamicScheme) obj;
                throw null;
            case 18:
                DynamicScheme dynamicScheme8 = (DynamicScheme) obj;
                throw null;
            case 19:
                ((DynamicScheme) obj).getClass();
                return null;
            case 20:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 21:
                // Returns the scheme's neutralPalette field as it is; this is the palette function
                // of the background colour built by selector 28.
                return ((DynamicScheme) obj).neutralPalette;
            case 22:
                DynamicScheme dynamicScheme9 = (DynamicScheme) obj;
                // The tone depends on the scheme's darkness: isDark true gives 6.0 and false gives
                // 98.0, boxed as Double because apply returns Object.
                return dynamicScheme9.isDark ? 6.0 : 98.0;
            case 23:
                ((DynamicScheme) obj).getClass();
                return null;
            case 24:
                ((DynamicScheme) obj).getClass();
                return null;
            case 25:
                DynamicScheme dynamicScheme10 = (DynamicScheme) obj;
                throw null;
            case 26:
                ((DynamicScheme) obj).getClass();
                return null;
            case 27:
                DynamicScheme dynamicScheme11 = (DynamicScheme) obj;
                throw null;
            case 28:
                DynamicScheme dynamicScheme12 = (DynamicScheme) obj;
                // Selector 21 supplies the neutral palette and 22 the tone (6 when dark, 98 when
                // light), and true marks this colour as a background. Each call builds a new pair
                // of functions.
                return new DynamicColor("background", new SchemeColorFunction(21), new SchemeColorFunction(22), true, null, null, null);
            default:
                ((DynamicScheme) obj).getClass();
                return null;
        }
    }
}
