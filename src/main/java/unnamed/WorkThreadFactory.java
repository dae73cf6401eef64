/*
 * Creates threads named by a prefix picked at construction plus a counter. The counter starts at 1
 * and is updated atomically, so concurrent newThread calls get distinct numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {
   public final boolean useWmPrefix;
   public final AtomicInteger threadCount = new AtomicInteger(0);

   public WorkThreadFactory(boolean useWmPrefix) {
      this.useWmPrefix = useWmPrefix;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      String name;
      if (this.useWmPrefix) {
         name = "WM.task-";
      } else {
         name = "androidx.work-";
      }

      // For example, the third thread from a factory with useWmPrefix true is named WM.task-3.
      name = new StringBuilder(name).append(this.threadCount.incrementAndGet()).toString();
      return new Thread(runnable, name);
   }
}
