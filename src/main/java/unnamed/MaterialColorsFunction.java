/*
 * Maps every input to an outcome chosen only by the integer kind stored at construction, since
 * apply never reads its argument. Both constructors just store that kind, so one instance behaves
 * the same on every call.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * The behavior is fixed by kind at construction. Only kind 5 returns a color. Some kinds return
 * null, and the rest, including unknown kinds, throw a NullPointerException.
 */
public final class MaterialColorsFunction implements Function {
    /**
     * Set once by either constructor and read only by apply's switch.
     */
    public final int kind;

    public MaterialColorsFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument obj is never consulted: kind 1 returns null and kind 0 throws, whatever obj
        // is.
        switch (this.kind) {
            case 0:
                throw null;
            case 1:
                return null;
            case 2:
                throw null;
            case 3:
                return null;
            case 4:
                throw null;
            case 5:
                // Calls the static c without passing obj.
                return MaterialDynamicColors.c();
            case 6:
                return null;
            case 7:
                throw null;
            case 8:
                return null;
            case 9:
                throw null;
            case 10:
                return null;
            case 11:
                return null;
            case 12:
                throw null;
            case 13:
                return null;
            case 14:
                throw null;
            case 15:
                return null;
            case 16:
                throw null;
            case 17:
                return null;
            case 18:
                throw null;
            case 19:
                return null;
            case 20:
                throw null;
            case 21:
                throw null;
            case 22:
                return null;
            case 23:
                throw null;
            case 24:
                return null;
            case 25:
                throw null;
            case 26:
                return null;
            case 27:
                throw null;
            case 28:
                return null;
            // Negative kinds and kinds above 28 land here and throw.
            default:
                throw null;
        }
    }

    /**
     * The MaterialDynamicColors argument is neither stored nor used; only i matters.
     */
    public MaterialColorsFunction(MaterialDynamicColors materialDynamicColors, int i) {
        this.kind = i;
    }
}
