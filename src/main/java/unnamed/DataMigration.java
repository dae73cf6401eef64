/*
 * Migration contract whose three steps each take a Continuation and return Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DataMigration {
    Object migrate(Object obj, Continuation cont);
    Object shouldMigrate(Object obj, Continuation cont);
    Object cleanUp(Continuation cont);
}
