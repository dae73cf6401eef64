/*
 * Function that maps a DynamicScheme to a result chosen by the kind index fixed at construction.
 * Most kinds either return null or throw NullPointerException through throw null. Kind 8 alone
 * returns the result of MaterialDynamicColors.c() and does not read the scheme. Each call first
 * casts its argument, so a non-null argument of another type fails with ClassCastException before
 * the switch.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeColorMapper implements Function {
    public final int kind;

    public SchemeColorMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (kind) {
            case 0:
                // Kinds 0, 2, 5, 7, 10, 12, 17, 19, 21 and 28 throw NullPointerException without
                // reading the scheme, so even a valid scheme fails.
                throw null;

            case 1: {
                // getClass throws NullPointerException for a null scheme. A non-null scheme gets
                // null back, and this pattern repeats for kinds 1, 3, 6, 9, 11, 13, 14, 16, 18,
                // 20, 22, 25 and 27.
                dynamicScheme.getClass();
                return null;
            }

            case 2:
                throw null;

            case 3: {
                dynamicScheme.getClass();
                return null;
            }

            case 4: {
                // Kinds 4, 15, 23, 24 and 26 check the scheme for null and then throw anyway, so
                // they fail for every input.
                dynamicScheme.getClass();
                throw null;
            }

            case 5:
                throw null;

            case 6: {
                dynamicScheme.getClass();
                return null;
            }

            case 7:
                throw null;

            case 8: {
                // The only branch whose result comes from a call. It ignores the argument
                // entirely, so a null scheme is accepted here.
                return MaterialDynamicColors.c();
            }

            case 9: {
                dynamicScheme.getClass();
                return null;
            }

            case 10:
                throw null;

            case 11: {
                dynamicScheme.getClass();
                return null;
            }

            case 12:
                throw null;

            case 13: {
                dynamicScheme.getClass();
                return null;
            }

            case 14: {
                dynamicScheme.getClass();
                return null;
            }

            case 15: {
                dynamicScheme.getClass();
                throw null;
            }

            case 16: {
                dynamicScheme.getClass();
                return null;
            }

            case 17:
                throw null;

            case 18: {
                dynamicScheme.getClass();
                return null;
            }

            case 19:
                throw null;

            case 20: {
                dynamicScheme.getClass();
                return null;
            }

            case 21:
                throw null;

            case 22: {
                dynamicScheme.getClass();
                return null;
            }

            case 23: {
                dynamicScheme.getClass();
                throw null;
            }

            case 24: {
                dynamicScheme.getClass();
                throw null;
            }

            case 25: {
                dynamicScheme.getClass();
                return null;
            }

            case 26: {
                dynamicScheme.getClass();
                throw null;
            }

            case 27: {
                dynamicScheme.getClass();
                return null;
            }

            case 28:
                throw null;

            // Kinds above 28 or below 0 behave like the null-checking kinds that return null.
            default:{
                dynamicScheme.getClass();
                return null;
            }
        }
    }

    /**
     * Only kind is stored, so an instance built here acts exactly like one built with the same
     * kind through the single-argument constructor.
     */
    public SchemeColorMapper(MaterialDynamicColors colors, int i) {
        this.kind = i;
    }
}
