/*
 * Caches the first object its provider produces and returns that object on every later get, using
 * double-checked locking over volatile fields. UNINITIALIZED marks the empty state, and the
 * provider is dropped after the first successful creation. If provider.get throws, instance stays
 * UNINITIALIZED and the provider is kept, so the next get tries again.
 */
package unnamed;

import com.google.firebase.perf.FirebasePerformance_Factory;

public final class ScopedProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile FirebasePerformance_Factory provider;
    public volatile Object instance;

    @Override
    public final Object get() {
        Object result;
        Object cached = this.instance;
        Object uninitialized = UNINITIALIZED;
        // The fast path reads the volatile field without locking; only the first calls take the
        // lock.
        if (cached == uninitialized) {
            synchronized (this) {
                result = this.instance;
                if (result == uninitialized) {
                    result = this.provider.get();
                    // A reread is needed because the lock is reentrant: a nested get on the same
                    // thread may already have stored a value. The same result is kept, but a
                    // different one throws.
                    Object currentInstance = this.instance;
                    if (currentInstance == uninitialized || currentInstance == result) {
                        this.instance = result;
                        this.provider = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                }
            }
            return result;
        }
        return cached;
    }
}
