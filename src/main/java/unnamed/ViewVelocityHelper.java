package unnamed;

import android.view.View;

public abstract class ViewVelocityHelper {

    /*
     * Sets the frame content velocity, ignoring runtimes that lack the API.
     */
    public static void setContentVelocity(View v, float velocity) {
        try {
            // Any LinkageError is swallowed, not only a missing method, so the call silently
            // becomes a no-op.
            v.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
        }
    }
}
