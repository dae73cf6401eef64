/*
 * Every RetryPolicy instance equals every other, and hashCode comes from the class name, so equal
 * instances share one hash.
 */
package unnamed;

public final class RetryPolicy extends WorkerExecutors {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && RetryPolicy.class == obj.getClass();
    }

    @Override
    public final int hashCode() {
        return RetryPolicy.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
