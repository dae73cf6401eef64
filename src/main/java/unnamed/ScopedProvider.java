package unnamed;

import com.google.firebase.perf.FirebasePerformance_Factory;

public final class ScopedProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile FirebasePerformance_Factory provider;
    public volatile Object instance;

    @Override
    public final Object get() {
        Object obj;
        Object obj2 = this.instance;
        Object obj3 = UNINITIALIZED;
        // Double-checked locking: the volatile read skips the lock once an instance is set.
        if (obj2 == obj3) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj3) {
                    obj = this.provider.get();
                    Object obj4 = this.instance;
                    // A recursive get() inside provider.get() may already have stored a value;
                    // that value is accepted only if it is the same object.
                    if (obj4 == obj3 || obj4 == obj) {
                        this.instance = obj;
                        // The provider is dropped after the first success, so it runs at most
                        // once.
                        this.provider = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj4 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                }
            }
            return obj;
        }
        return obj2;
    }
}
