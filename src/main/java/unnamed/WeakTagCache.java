/*
 * Singleton exposing a static WeakHashMap whose entries vanish once their keys are unreachable.
 */
package unnamed;

import java.util.WeakHashMap;

public final class WeakTagCache {
    public static final WeakTagCache INSTANCE = new WeakTagCache();
    public static final WeakHashMap cache = new WeakHashMap();
}
