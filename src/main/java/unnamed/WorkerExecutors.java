/*
 * Returns a new WorkResult wrapping WorkData.EMPTY on every call.
 */
package unnamed;

public abstract class WorkerExecutors {
   public static WorkResult createDefaultExecutor() {
      return new WorkResult(WorkData.EMPTY);
   }
}
