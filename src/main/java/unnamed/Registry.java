/*
 * Process-wide singleton holding two untyped mutable lists, listeners and pending.
 */
package unnamed;

import java.util.ArrayList;

public final class Registry {

    public static final Registry INSTANCE = new Registry();

    public final ArrayList listeners = new ArrayList();

    public final ArrayList pending = new ArrayList();

}
