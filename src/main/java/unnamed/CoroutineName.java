/*
 * Immutable coroutine context element that carries a string name and is registered under the
 * shared Key. Equality, hashing and the "CoroutineName(...)" text all come from that name alone.
 */
package unnamed;

public final class CoroutineName extends ContextElementBase {
    public static final CoroutineHelpers Key = new CoroutineHelpers(0);

    public final String name;

    public CoroutineName(String str) {
        super(Key);
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CoroutineName)) {
            return false;
        } else {
            CoroutineName other = (CoroutineName) obj;
            return CoroutineUtils.areEqual(this.name, other.name);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only the name, which matches equals, so two elements with equal names give equal
        // hashes.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelpers.appendAndBuild(new StringBuilder("CoroutineName("), this.name, ')');
    }
}
