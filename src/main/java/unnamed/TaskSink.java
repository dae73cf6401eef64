/*
 * Abstract sink that dispatches a task with a TaggedHolder and can be cancelled.
 */
package unnamed;

public abstract class TaskSink {
    public abstract void dispatch(Object task, TaggedHolder entry);
    public abstract void cancel();
}
