/*
 * Abstract callback for window insets animations. Subclasses handle the prepare, start, progress,
 * bounds and end events, and each instance carries an untyped tag.
 */
package unnamed;

import java.util.List;

public abstract class InsetsAnimationCallback {

    public Object tag;

    public abstract void onPrepare(final ParameterStore store);

    public abstract String getName();

    public abstract void onStart();

    public abstract void onEnd();

    public abstract WindowInsetsCompat onProgress(final WindowInsetsCompat insets, final List animations);

    public abstract ActionModeRequest onBounds(final ActionModeRequest request);

}
