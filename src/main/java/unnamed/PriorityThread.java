/*
 * Thread named fonts-androidx that sets its own process priority to 10, background, when it starts
 * and before running its task.
 */
package unnamed;

public final class PriorityThread extends Thread {

    public PriorityThread(Runnable r) {
        super(r, "fonts-androidx");
        this.priority = 10;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }

    public final int priority;
}
