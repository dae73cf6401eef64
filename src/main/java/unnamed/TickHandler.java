/*
 * Tick listener that forwards every onTick call to the TickReceiver given at construction.
 */
package unnamed;

public final class TickHandler extends TickListener {
    public final TickReceiver receiver;

    public TickHandler(TickReceiver tickReceiver) {
        this.receiver = tickReceiver;
    }

    @Override
    public final void onTick() {
        this.receiver.tick();
    }
}
