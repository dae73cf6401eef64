/*
 * Base holder for an insertion-ordered extras map that subclasses read through get. Two instances
 * are equal when their maps are equal, whatever their concrete subclass.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class CreationExtras {

    public final LinkedHashMap extras;

    public CreationExtras() {
        this.extras = new LinkedHashMap();
    }

    public abstract Object get(ComponentRegistry key);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CreationExtras && CoroutineUtils.areEqual(this.extras, ((CreationExtras) obj).extras);
    }

    @Override
    public int hashCode() {
        return this.extras.hashCode();
    }

    @Override
    public String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}
