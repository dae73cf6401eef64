/*
 * Keeps AutoCloseable resources, some under string keys and some in an unkeyed collection, and
 * closes them when the holder is cleared. After clearing, each resource passed to an add method is
 * closed at once instead of stored. Reads and writes of the map and collection go through
 * impl.lock. The closed flag is read and set outside that lock. onCleared is the subclass hook
 * that runs after the closing step.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;

public abstract class CloseableHolder {
   @Nullable
   private final CloseableMap impl = new CloseableMap();

   /**
    * Storing under a key that already holds a resource replaces it. put returns the old value,
    * which is closed after the lock is released. For a new key that value is null.
    */
   public final void addCloseable(@NonNull String key, @NonNull AutoCloseable closeable) {
      CloseableMap impl = this.impl;
      if(impl != null) {
         if(impl.closed) {
            CloseableMap.closeSafely(closeable);
         } else {
            Object obj = impl.lock;
            synchronized (obj) {
               obj = (AutoCloseable)impl.keyToCloseable.put(key, closeable);
            }

            CloseableMap.closeSafely((AutoCloseable)obj);
         }
      }
   }

   /**
    * closed is set before the lock is taken, so a later add closes its resource instead of storing
    * it. Only the unkeyed collection is emptied; keyed entries stay reachable through
    * getCloseable. onCleared runs on every call, including when the holder was already cleared.
    */
   public final void clear$lifecycle_viewmodel() {
      CloseableMap impl = this.impl;
      if(impl != null && !impl.closed) {
         impl.closed = true;
         synchronized (impl.lock) {
            for (AutoCloseable c : impl.keyToCloseable.values()) {
               CloseableMap.closeSafely(c);
            }

            for (AutoCloseable c : impl.closeables) {
               CloseableMap.closeSafely(c);
            }

            impl.closeables.clear();
         }
      }

      this.onCleared();
   }

   /**
    * Returns null when the key has no entry. The cast to T is unchecked, so a wrong type fails at
    * the caller's assignment, not here.
    */
   public final <T extends AutoCloseable> T getCloseable(@NonNull String key) {
      CloseableMap impl = this.impl;
      if (impl != null) {
         synchronized (impl.lock) {
            return (T) impl.keyToCloseable.get(key);
         }
      } else {
         return null;
      }
   }

   public void onCleared() {
   }

   public void addCloseable(@NonNull AutoCloseable closeable) {
      CloseableMap impl = this.impl;
      if(impl != null) {
         if(impl.closed) {
            CloseableMap.closeSafely(closeable);
         } else {
            synchronized (impl.lock) {
               impl.closeables.add(closeable);
            }
         }
      }
   }

   public void addCloseable(@NonNull Closeable closeable) {
      CloseableMap impl = this.impl;
      if(impl != null) {
         if(impl.closed) {
            CloseableMap.closeSafely(closeable);
         } else {
            synchronized (impl.lock) {
               impl.closeables.add(closeable);
            }
         }
      }
   }
}
