/*
 * Value key made of a typeface, a family name and a style. equals compares all three, allowing
 * nulls through Objects.equals, and hashCode hashes the same three, so equal keys hash alike in
 * hash-based maps.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

public final class TypefaceCacheKey {
    public final Typeface typeface;
    public final String familyName;
    public final int style;

    public TypefaceCacheKey(Typeface typeface, String str, int n) {
        this.typeface = typeface;
        this.familyName = str;
        this.style = n;
    }

    @Override
    public final boolean equals(Object obj) {
        TypefaceCacheKey key;
        if (!(obj instanceof TypefaceCacheKey)) {
            return false;
        }
        // The int style is compared first; the object comparisons run only when the styles match.
        if (this.style != (key = (TypefaceCacheKey) obj).style || !Objects.equals(this.typeface, key.typeface) || !Objects.equals(this.familyName, key.familyName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.typeface, this.familyName, this.style);
    }
}
