/*
 * Predicate that casts each tested object to File and reports whether it exists.
 */
package unnamed;

import java.io.File;
import java.util.function.Predicate;

// Lambda: File.exists() predicate
public final class FileExistsPredicate implements Predicate {
    @Override
    public final boolean test(Object object) {
        return ((File) object).exists();
    }
}
