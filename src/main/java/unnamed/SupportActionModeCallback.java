/*
 * Notified when a support action mode starts or finishes, and asked to supply one when a window
 * starts it.
 */
package unnamed;

public interface SupportActionModeCallback {
    void onSupportActionModeFinished(ActionModeHandle actionModeHandle);

    void onSupportActionModeStarted(ActionModeHandle actionModeHandle);

    ActionModeHandle onWindowStartingSupportActionMode(ActionModeListener callback);
}
