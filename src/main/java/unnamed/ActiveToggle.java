/*
 * Tracks one observer's active flag and keeps a count of active toggles in owner.skipSlots, adding
 * one on activation and subtracting one on deactivation; a toggle that becomes active is then
 * passed to owner.dispatchTo.
 */
package unnamed;

public final class ActiveToggle {
   public final ObserverRegistry owner;
   public int slot;
   public final AppSettings observer;
   public boolean active;

   public ActiveToggle(ObserverRegistry owner, AppSettings observer) {
      this.owner = owner;
      this.slot = -1;
      this.observer = observer;
   }

   public final void setActive(boolean active) {
      if (active != this.active) {
         this.active = active;
         int delta = active ? 1 : -1;
         ObserverRegistry owner = this.owner;
         int previous = owner.skipSlots;
         owner.skipSlots = delta + previous;
         // The dispatched flag keeps nested calls from running the settle loop again, and it is
         // cleared in finally even if the loop throws.
         if (!owner.dispatched) {
            owner.dispatched = true;
            try {
               // settle until the count stops changing
               while (true) {
                  int current = owner.skipSlots;
                  if (previous == current) {
                     break;
                  }
                  previous = current;
               }
            } finally {
               owner.dispatched = false;
            }
         }
         if (this.active) {
            owner.dispatchTo(this);
         }
      }
   }
}
