/*
 * Default execute forwards each runnable to the executor field of HandlerExecutor, so implementers
 * must be HandlerExecutor instances or the cast throws ClassCastException.
 */
package unnamed;

public interface ExecutorDelegate {
    default void execute(Runnable runnable){
        ((HandlerExecutor) this).executor.execute(runnable);
    }
}
