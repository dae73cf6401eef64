/*
 * Forwards accessibility touch-exploration state changes to a wrapped delegate. equals and
 * hashCode come from the delegate, so a newly built wrapper around the same delegate compares
 * equal to an earlier one.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final com.google.android.material.textfield.g delegate;

        public TouchExplorationListener(com.google.android.material.textfield.g delegate) {
            this.delegate = delegate;
        }


        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof TouchExplorationListener)) {
                return false;
            }

            TouchExplorationListener listener = (TouchExplorationListener) o;
            // This compares the wrapped delegates and not the wrapper instances, which lets a new
            // wrapper match one built earlier for the same delegate.
            return delegate.equals(listener.delegate);
        }

        @Override
        public int hashCode() {
            return delegate.hashCode();
        }


        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            // The enabled flag is passed unchanged to the delegate on every state change.
            delegate.a(enabled);
        }
}
