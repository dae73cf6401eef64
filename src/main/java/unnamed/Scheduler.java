package unnamed;

/**
 * dispatch runs a task after delayMillis; scheduleDelayed also takes an execution context.
 */
public interface Scheduler {
    void dispatch(long delayMillis, Task2 task2);

    ProtoListCache scheduleDelayed(long delayMillis, Runnable runnable, ExecContext execContext);
}
