/*
 * Abstract base that holds a non-null StateTracker for subclasses. Subclasses supply a kind number
 * and two boolean checks, one on a WorkRecord and one on any object.
 */
package unnamed;

import java.util.Objects;

public abstract class FilterBase {
    public final StateTracker config;

    public FilterBase(StateTracker config) {
        Objects.requireNonNull(config);
        this.config = config;
    }

    public abstract int getKind();

    public abstract boolean process(WorkRecord feature);

    public abstract boolean accept(Object cursor);
}
