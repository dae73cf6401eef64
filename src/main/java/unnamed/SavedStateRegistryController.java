/*
 * Attaches a saved state registry to its owner once, and only while the owner's lifecycle is still
 * INITIALIZED. performRestore runs the init callback, adds a lifecycle observer, then sets
 * isRestored. A second call, or any call after initialization, goes to
 * ModelFactory.throwIllegalStateMessage instead.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class SavedStateRegistryController {
    public final ComponentRegistry components;
    public final SavedStateOwner owner;
    public final InitCallback initializer;
    public Bundle restoredState = null;
    public boolean hasRestored;
    public boolean allowRestore = true;
    public final LinkedHashMap providers = new LinkedHashMap();
    public boolean isRestored = false;

    public SavedStateRegistryController(SavedStateOwner owner, InitCallback initCallback) {
        this.owner = owner;
        this.initializer = initCallback;
        this.components = new ComponentRegistry(7);
    }

    public final void performRestore() {
        boolean initializing;
        SavedStateOwner savedStateOwner = this.owner;
        // The owner's lifecycle is cast to LifecycleRegistry so its state field can be read
        // directly.
        if (((LifecycleRegistry) savedStateOwner.getLifecycle()).state == LifecycleState.INITIALIZED) {
            initializing = true;
        } else {
            initializing = false;
        }
        if (initializing) {
            if (!this.isRestored) {
                this.initializer.invoke();
                savedStateOwner.getLifecycle().addObserver(new LifecycleObserver(this, 2));
                // isRestored is set only after the callback and the observer. If the callback
                // throws, the controller stays unattached and a later call can try again.
                this.isRestored = true;
                return;
            }
            ModelFactory.throwIllegalStateMessage("SavedStateRegistry was already attached.");
            return;
        }
        ModelFactory.throwIllegalStateMessage("Restarter must be created only during owner's initialization stage");
    }
}
