/*
 * A lifecycle source that also exposes its saved-state registry.
 */
package unnamed;

public interface SavedStateOwner extends LifecycleSource {
    StateRegistry getSavedStateRegistry();
}
